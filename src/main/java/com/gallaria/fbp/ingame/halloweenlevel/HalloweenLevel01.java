/*
 * Makes two sprites bob up and down on sine waves of different speed, phase and amplitude, and
 * tests a ball circle against their bitmaps. Main advances a scaled clock and recomputes both draw
 * positions, which Draw reads. IsCollide uses the fixed rest positions 54 and 187 rather than
 * these bobbing values. The constructor does not call Main, so both positions stay at zero until
 * the first update.
 */
package com.gallaria.fbp.ingame.halloweenlevel;

import android.graphics.Bitmap;

import com.gallaria.fbp.R;
import com.gallaria.fbp.ingame.classiclevel.BlockLevel;

import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;

public class HalloweenLevel01 extends BlockLevel {

	protected static float RATIO = 0.003f;
	protected Sprite m_obj1 = null;
	protected Sprite m_obj2 = null;
	protected Bitmap m_bmpObj1 = null;
	protected Bitmap m_bmpObj2 = null;
	
	protected float m_obj1X = 0;
	protected float m_obj1Y = 0;
	protected float m_obj2X = 0;
	protected float m_obj2Y = 0;
	
	public HalloweenLevel01()
	{
		m_curTime = 0;
		
		m_obj1 = SpriteFactory.Singleton().CreateSprite(R.drawable.halloween);
		m_obj1.SetUV(384, 322, 125, 106);
		m_obj1.SetAnchor(0.0f, 0.0f);
		
		m_obj2 = SpriteFactory.Singleton().CreateSprite(R.drawable.halloween);
		m_obj2.SetUV(390, 428, 121, 71);
		m_obj2.SetAnchor(0.0f, 0.0f);
		
		m_bmpObj1 = SpriteFactory.Singleton().GetBitmap(R.drawable.halloween, 384, 322, 125, 106);
		m_bmpObj2 = SpriteFactory.Singleton().GetBitmap(R.drawable.halloween, 390, 428, 121, 71);
	}

	@Override
	public boolean IsCollide(float x, float y, float r) {
		// The bounding block gates the pixel test, and && short-circuits, so the bitmap is only
		// read when the circle is near the object.
		if (isCollideBlock(0, 54, 125, 106, x, y, r) && isCollideBmp(m_bmpObj1, x, y - 54, r))
		{
			return true;
		}
		else if (isCollideBlock(74, 187, 121, 71, x, y, r) && isCollideBmp(m_bmpObj2, x - 74, y - 187, r))
		{
			return true;
		}
		
		return false;
	}

	@Override
	public void Draw(float x, float y, float alpha) {
		m_obj1.Draw(m_obj1X + x, m_obj1Y + y);
		m_obj2.Draw(m_obj2X + x, m_obj2Y + y);
	}

	@Override
	public void Destory() {
		m_bmpObj1.recycle();
		m_bmpObj2.recycle();
	}

	@Override
	public void Main(float dt) {
		// m_curTime is kept in scaled units, since RATIO is applied as time accumulates, unlike
		// the classic levels.
		m_curTime += RATIO * dt;
		m_obj1X = 0;
		// The first sprite swings 6 pixels about 54; for example, m_curTime π/2 gives 60.
		m_obj1Y = 54.0f + (float)Math.sin(m_curTime) * 6;
		
		m_obj2X = 74.0f;
		// The second sprite moves with half the amplitude, a 1.2 times faster wave and a phase
		// lead of 1, so the two never move in lockstep.
		m_obj2Y = 187.0f + (float)Math.sin(m_curTime * 1.2f + 1) * 3;
	}

	@Override
	public void SetCurrentTime(float time) {
		// Stores scaled time to match the units Main accumulates in.
		m_curTime = RATIO * time;
	}
	
}
