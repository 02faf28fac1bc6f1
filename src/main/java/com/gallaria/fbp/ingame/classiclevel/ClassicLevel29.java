/*
 * Places two copies of one block image that rotate together by a shared, time-driven angle, and
 * tests a ball circle against both. Main updates m_angle, which Draw and IsCollide share. Each
 * copy's collision rectangle, at (10,149) and (80,58), is 107 wide and high, so its centre lands
 * on a Draw position, (63,202) or (133,111), up to rounding.
 */
package com.gallaria.fbp.ingame.classiclevel;

import android.graphics.Bitmap;

import com.gallaria.fbp.R;
import com.gallaria.fbp.physic.Vec2;

import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;

public class ClassicLevel29 extends BlockLevel {
	protected static final float ANGLE_RATIO = 0.0011f;
	protected static final int BLOCK_WID = 107;
	protected static final int BLOCK_HEI = 107;
	
	protected Sprite m_rotateBlock = null;
	protected Bitmap m_bitmapData = null;
	protected float m_angle = 0;
	
	public ClassicLevel29()
	{
		m_rotateBlock = SpriteFactory.Singleton().CreateSprite(R.drawable.classiccom2);
		m_rotateBlock.SetUV(30, 388, 107, 107);
		// Anchoring at the centre makes the sprite spin in place instead of about its corner.
		m_rotateBlock.SetAnchor(BLOCK_WID * 0.5f, BLOCK_HEI * 0.5f);
		
		m_bitmapData = SpriteFactory.Singleton().GetBitmap(R.drawable.classiccom2, 30, 388, 107, 107);
		
		m_curTime = 0.0f;
		m_angle = 0.0f;
		Main(0.0f);
	}

	@Override
	public boolean IsCollide(float x, float y, float r) {
		// first
		int x1 = 10;
		int y1 = 149;
		if (isCollideBlock(x1, y1, BLOCK_WID, BLOCK_HEI, x, y, r))
		{
			Vec2 newPos = rotatePoint(x1, y1, BLOCK_WID, BLOCK_HEI, x, y, m_angle);
			// After the point is rotated back by m_angle, the rectangle's corner is subtracted to
			// give bitmap-local coordinates.
			if (isCollideBmp(m_bitmapData, newPos.x - x1, newPos.y - y1, r)) return true;
		}
		
		// second
		x1 = 80;
		y1 = 58;
		if (isCollideBlock(x1, y1, BLOCK_WID, BLOCK_HEI, x, y, r))
		{
			Vec2 newPos = rotatePoint(x1, y1, BLOCK_WID, BLOCK_HEI, x, y, m_angle);
			if (isCollideBmp(m_bitmapData, newPos.x - x1, newPos.y - y1, r)) return true;
		}
				
		return false;
	}

	@Override
	public void Draw(float x, float y, float alpha) {
		m_rotateBlock.Draw(x + 133.0f, y + 111, m_angle);
		m_rotateBlock.Draw(x + 63.0f, y + 202, m_angle);
	}

	@Override
	public void Destory() {
		m_bitmapData.recycle();
	}

	@Override
	public void Main(float dt) {
		m_angle = -m_curTime * ANGLE_RATIO;
		m_curTime += dt;
	}
}
