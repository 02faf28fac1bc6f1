/*
 * Rotates four copies of one square block image at the same rate but with fixed phase offsets of
 * 0, 0.3, 0.6 and 0.9, and tests a ball circle against each of them. Main derives m_angle from the
 * accumulated time. Draw and IsCollide add the same per-copy offset to it, so each copy's drawn
 * rotation matches its collision test. Each 86-pixel rectangle's centre lines up with a Draw
 * position; for example, corner (12,93) gives centre (55,136).
 */
package com.gallaria.fbp.ingame.classiclevel;

import android.graphics.Bitmap;

import com.gallaria.fbp.R;
import com.gallaria.fbp.physic.Vec2;

import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;

public class ClassicLevel30 extends BlockLevel {
	protected static final float ANGLE_RATIO = 0.001f;
	protected static final int BLOCK_WID = 86;
	protected static final int BLOCK_HEI = 86;
	
	protected Sprite m_rotateBlock = null;
	protected Bitmap m_bitmapData = null;
	protected float m_angle = 0;
	
	public ClassicLevel30()
	{
		m_rotateBlock = SpriteFactory.Singleton().CreateSprite(R.drawable.classiccom2);
		m_rotateBlock.SetUV(25, 245, 86, 86);
		m_rotateBlock.SetAnchor(BLOCK_WID * 0.5f, BLOCK_HEI * 0.5f);
		
		m_bitmapData = SpriteFactory.Singleton().GetBitmap(R.drawable.classiccom2, 25, 245, 86, 86);
		
		m_curTime = 0.0f;
		m_angle = 0.0f;
		Main(0.0f);
	}

	@Override
	public boolean IsCollide(float x, float y, float r) {
		// first
		int x1 = 12;
		int y1 = 93;
		if (isCollideBlock(x1, y1, BLOCK_WID, BLOCK_HEI, x, y, r))
		{
			Vec2 newPos = rotatePoint(x1, y1, BLOCK_WID, BLOCK_HEI, x, y, m_angle);
			if (isCollideBmp(m_bitmapData, newPos.x - x1, newPos.y - y1, r)) return true;
		}
		
		// second
		x1 = 95;
		y1 = 45;
		if (isCollideBlock(x1, y1, BLOCK_WID, BLOCK_HEI, x, y, r))
		{
			// The 0.3 offset must match the angle used for this copy in Draw; changing one without
			// the other misaligns the hit area from the image.
			Vec2 newPos = rotatePoint(x1, y1, BLOCK_WID, BLOCK_HEI, x, y, m_angle + 0.3f);
			if (isCollideBmp(m_bitmapData, newPos.x - x1, newPos.y - y1, r)) return true;
		}
		
		// third
		x1 = 12;
		y1 = 189;
		if (isCollideBlock(x1, y1, BLOCK_WID, BLOCK_HEI, x, y, r))
		{
			Vec2 newPos = rotatePoint(x1, y1, BLOCK_WID, BLOCK_HEI, x, y, m_angle + 0.6f);
			if (isCollideBmp(m_bitmapData, newPos.x - x1, newPos.y - y1, r)) return true;
		}
		
		// fourth
		x1 = 94;
		// Corner (94,141) sits one pixel left of the second copy's 95, matching this copy's Draw x
		// of 137 rather than 138.
		y1 = 141;
		if (isCollideBlock(x1, y1, BLOCK_WID, BLOCK_HEI, x, y, r))
		{
			Vec2 newPos = rotatePoint(x1, y1, BLOCK_WID, BLOCK_HEI, x, y, m_angle + 0.9f);
			if (isCollideBmp(m_bitmapData, newPos.x - x1, newPos.y - y1, r)) return true;
		}
		
		return false;
	}

	@Override
	public void Draw(float x, float y, float alpha) {
		m_rotateBlock.Draw(x + 55.0f, y + 136, m_angle);
		m_rotateBlock.Draw(x + 138.0f, y + 88, m_angle + 0.3f);
		m_rotateBlock.Draw(x + 55.0f, y + 232, m_angle + 0.6f);
		m_rotateBlock.Draw(x + 137.0f, y + 184, m_angle + 0.9f);
	}

	@Override
	public void Destory() {
		m_bitmapData.recycle();
	}

	@Override
	public void Main(float dt) {
		// For example, m_curTime 500 gives m_angle -0.5, so the four copies sit at -0.5, -0.2, 0.1
		// and 0.4.
		m_angle = -m_curTime * ANGLE_RATIO;
		m_curTime += dt;
	}
}
