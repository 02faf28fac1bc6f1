/*
 * Animates two pieces cut from one atlas that slide vertically toward each other and back, and
 * tests a ball circle against them. Main turns the accumulated time into a step in a 100-step
 * cycle and sets m_upPos and m_downPos. Draw and IsCollide both read those two offsets, so the
 * drawn pieces and the collision shapes stay in step. The constructor calls Main(0) so the offsets
 * are set before the first Draw or IsCollide, and Destory recycles the two collision bitmaps.
 */
package com.gallaria.fbp.ingame.classiclevel;

import android.graphics.Bitmap;

import com.gallaria.fbp.R;

import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;

public class ClassicLevel27 extends BlockLevel {
	protected static final int U_BLOCK_WID = 126;
	protected static final int U_BLOCK_HEI = 210;
	protected static final int D_BLOCK_WID = 159;
	protected static final int D_BLOCK_HEI = 210;

	protected static final int D_BLOCK_X = 21;
	
	protected static final float SPEED_RATIO = 0.045f;

	protected Sprite m_upShape = null;
	protected Sprite m_downShape = null;
	protected Bitmap m_upBmp = null;
	protected Bitmap m_downBmp = null;
	protected int m_upPos;
	protected int m_downPos;
	
	public ClassicLevel27()
	{
		m_upShape = SpriteFactory.Singleton().CreateSprite(R.drawable.classiccom2);
		m_upShape.SetUV(175, 218, 172, 142);
		m_downShape = SpriteFactory.Singleton().CreateSprite(R.drawable.classiccom2);
		m_downShape.SetUV(329, 359, 174, 145);
		
		m_upBmp = SpriteFactory.Singleton().GetBitmap(R.drawable.classiccom2, 175, 218, 172, 142);
		m_downBmp = SpriteFactory.Singleton().GetBitmap(R.drawable.classiccom2, 329, 359, 174, 145);
		
		m_curTime = 0.0f;
		Main(0.0f);
	}

	@Override
	public boolean IsCollide(float x, float y, float r) {
		// first
		if (isCollideBlock(0, m_upPos, U_BLOCK_WID, U_BLOCK_HEI, x, y, r))
		{
			// The bitmap test works in piece-local coordinates, so the piece's current offset is
			// subtracted; a hit needs both the bounding block and an opaque pixel.
			if (isCollideBmp(m_upBmp, x, y - m_upPos, r)) return true;
		}
		
		// second
		if (isCollideBlock(D_BLOCK_X, m_downPos, D_BLOCK_WID, D_BLOCK_HEI, x, y, r))
		{
			if (isCollideBmp(m_downBmp, x - D_BLOCK_X, y - m_downPos, r)) return true;
		}
		
		return false;
	}

	@Override
	public void Draw(float x, float y, float alpha) {
		m_upShape.Draw(x, y + m_upPos);
		m_downShape.Draw(D_BLOCK_X + x, y + m_downPos);
	}

	@Override
	public void Destory() {
		m_upBmp.recycle();
		m_downBmp.recycle();
	}

	@Override
	public void Main(float dt) {
		float distance = 45.0f;
		
		float angle = m_curTime * SPEED_RATIO;
		// Step in the cycle: for example, m_curTime 1000 gives angle 45 and dis 45, which falls in
		// the closing phase, so m_upPos becomes 67 and m_downPos becomes 138.
		int dis = (int)angle % 100;	// 23 + 27 + 23 + 27;
		if (dis < 23)
		{
			m_upPos = (int)distance;
			m_downPos = 160;
		}
		else if (dis >= 23 && dis < 50)
		{
			m_upPos = dis - 23 + (int)distance;
			m_downPos = 160 - (dis - 23);
		}
		else if (dis >= 50 && dis < 73)
		{
			m_upPos = 72;
			m_downPos = 133;
		}
		else
		{
			// The opening phase mirrors the closing one: dis 73 gives 72 and 133, and dis 99 gives
			// 46 and 159, so the cycle returns smoothly to the start values 45 and 160.
			m_upPos = 100 - dis + (int)distance;
			m_downPos = 160  - (100 - dis);
		}
		
		// Time advances only after the offsets are computed, so each frame shows the state at the
		// start of its interval.
		m_curTime += dt;
	}

}
