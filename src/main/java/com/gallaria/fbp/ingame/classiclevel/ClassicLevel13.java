/*
 * Draws a rotating disc whose centre is at (95.5,160) in level space. Collision first rejects by
 * the disc's bounding box at (0,64). It then rotates the ball back by the current angle so it can
 * be compared against the unrotated pixel copy of the sprite. Main computes the angle from the
 * clock before advancing it, so the angle lags one frame behind the clock.
 */
package com.gallaria.fbp.ingame.classiclevel;

import android.graphics.Bitmap;

import com.gallaria.fbp.R;
import com.gallaria.fbp.physic.Vec2;

import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;

public class ClassicLevel13 extends BlockLevel 
{
	protected final static float ANGLE_RATIO = 0.001f;
	protected final static int BLOCK_WID = 191;
	protected final static int BLOCK_HEI = 192;
	
	protected Sprite m_circle = null;
	protected Bitmap m_bitmapData = null;
	protected float m_angle;
	
	public ClassicLevel13()
	{
		m_circle = SpriteFactory.Singleton().CreateSprite(R.drawable.classiccom);
		m_circle.SetUV(316, 4, 191, 192);
		// Anchoring at the sprite centre makes Draw at (96,160) cover the same area as the box at
		// (0,64).
		m_circle.SetAnchor(95.5f, 96.0f);
		
		m_bitmapData = SpriteFactory.Singleton().GetBitmap(R.drawable.classiccom, 316, 4, 191, 192);
		
		m_curTime = 0.0f;
		m_angle = 0.0f;
		Main(0.0f);
	}
	
	@Override
	public boolean IsCollide(float ballX, float ballY, float ballRadius) 
	{
		int posY = 64;
		if (isCollideBlock(0, posY, BLOCK_WID, BLOCK_HEI, ballX, ballY, ballRadius) == true)
		{
			// transform the ball position to the valid space
			Vec2 newPos = rotatePoint(0, posY, BLOCK_WID, BLOCK_HEI, ballX, ballY, m_angle);
			
			// collide detect
			if (isCollideBmp(m_bitmapData, newPos.x, newPos.y - posY, ballRadius) == true)
			{
				return true;
			}
		}
		
		return false;
	}

	@Override
	public void Draw(float offSetX, float offSetY, float alpha)
	{
		m_circle.Draw(96 + offSetX, 160 + offSetY, m_angle);
	}

	@Override
	public void Destory() 
	{
		// After this the bitmap is recycled, so IsCollide must not run again.
		m_bitmapData.recycle();
	}

	@Override
	public void Main(float deltaTime) 
	{
		// The inherited SetCurrentTime stores raw time, and the ratio is applied only here.
		m_angle = -m_curTime * ANGLE_RATIO;
		m_curTime += deltaTime;
	}
}
