/*
 * Draws one disc that rotates steadily with time and tests a ball circle against its pixels. Main
 * sets m_angle from the accumulated time, and Draw and IsCollide both use it, so the drawn
 * rotation matches the collision test.
 */
package com.gallaria.fbp.ingame.classiclevel;

import android.graphics.Bitmap;

import com.gallaria.fbp.R;
import com.gallaria.fbp.physic.Vec2;

import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;

public class ClassicLevel28 extends BlockLevel {
	protected static final float ANGLE_RATIO = 0.0011f;
	protected static final int BLOCK_WID = 192;
	protected static final int BLOCK_HEI = 188;
	
	protected Sprite m_circle = null;
	protected Bitmap m_bitmapData = null;
	protected float m_angle;
	
	public ClassicLevel28()
	{
		m_circle = SpriteFactory.Singleton().CreateSprite(R.drawable.classiccom2);
		m_circle.SetUV(3, 8, 195, 192);
		m_circle.SetAnchor(97.5f, 96.0f);
		
		m_bitmapData = SpriteFactory.Singleton().GetBitmap(R.drawable.classiccom2, 3, 8, 195, 192);
		
		m_curTime = 0.0f;
		m_angle = 0.0f;
		Main(0.0f);
	}

	@Override
	public boolean IsCollide(float x, float y, float r) {
		if (isCollideBlock(0, 71, BLOCK_WID, BLOCK_HEI, x, y, r))
		{
			// The point is rotated by m_angle relative to the block rectangle so it can be tested
			// against the unrotated bitmap.
			Vec2 newPos = rotatePoint(0, 71, BLOCK_WID, BLOCK_HEI, x, y, m_angle);
			// The block top of 71 maps the rotated point into bitmap-local coordinates.
			if (isCollideBmp(m_bitmapData, newPos.x, newPos.y - 71.0f, r)) return true;
		}
		
		return false;
	}

	@Override
	public void Draw(float x, float y, float alpha) {
		// The disc is drawn about its anchor near the image centre; x + 96 matches the horizontal
		// centre of the 192-wide block.
		m_circle.Draw(x + BLOCK_WID * 0.5f, y + 167, m_angle);
	}

	@Override
	public void Destory() {
		m_bitmapData.recycle();
	}

	@Override
	public void Main(float dt) {
		// The angle is computed before time advances; for example, m_curTime 1000 gives m_angle
		// -1.1.
		m_angle = -m_curTime * ANGLE_RATIO;
		m_curTime += dt;
	}
}
