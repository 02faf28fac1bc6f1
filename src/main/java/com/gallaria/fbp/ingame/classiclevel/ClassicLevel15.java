/*
 * Draws two discs centred on (96,160) that rotate in opposite directions: the big one by m_angle
 * and the small one by -m_angle. For each disc, collision checks the bounding box, undoes that
 * disc's own rotation and tests the pixel copy. The small disc is tested first. If its box
 * overlaps but no solid pixel is hit, the big disc is still tested. Destory recycles both bitmaps,
 * so no collision test may follow it.
 */
package com.gallaria.fbp.ingame.classiclevel;

import android.graphics.Bitmap;

import com.gallaria.fbp.R;
import com.gallaria.fbp.physic.Vec2;

import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;

public class ClassicLevel15 extends BlockLevel 
{
	protected final static float ANGLE_RATIO = 0.0012f;
	
	protected final static int BIG_BLOCK_WID = 192;
	protected final static int BIG_BLOCK_HEI = 188;
	protected final static int SMALL_BLOCK_WID = 104;
	protected final static int SMALL_BLOCK_HEI = 102;
	
	protected Sprite m_bigCircle = null;
	protected Sprite m_smallCircle = null;
	
	protected Bitmap m_smallBmp = null;
	protected Bitmap m_bigBmp = null;
	
	protected float m_angle;
	
	public ClassicLevel15()
	{
		m_bigCircle = SpriteFactory.Singleton().CreateSprite(R.drawable.classiccom2);
		m_bigCircle.SetUV(314, 7, 192, 188);
		m_bigCircle.SetAnchor(96.0f, 94.0f);
		
		m_smallCircle = SpriteFactory.Singleton().CreateSprite(R.drawable.classiccom2);
		m_smallCircle.SetUV(392, 215, 104, 102);
		m_smallCircle.SetAnchor(52.0f, 51.0f);
		
		m_bigBmp = SpriteFactory.Singleton().GetBitmap(R.drawable.classiccom2, 314, 7, 192, 188);
		m_smallBmp = SpriteFactory.Singleton().GetBitmap(R.drawable.classiccom2, 392, 215, 104, 102);
		
		m_curTime = 0.0f;
		m_angle = 0.0f;
		Main(0.0f);
	}
	
	@Override
	public boolean IsCollide(float ballX, float ballY, float ballRadius) 
	{
		// two circles logically overlapping, so test the small one firstly
		if (isCollideBlock(44, 109, SMALL_BLOCK_WID, SMALL_BLOCK_HEI, ballX, ballY, ballRadius) == true)
		{
			// transform the ball position to the valid space
			Vec2 newPos = rotatePoint(44, 109, SMALL_BLOCK_WID, SMALL_BLOCK_HEI, ballX, ballY, -m_angle);
			
			// collide detect
			if (isCollideBmp(m_smallBmp, newPos.x - 44, newPos.y - 109, ballRadius) == true)
			{
				return true;
			}
		}
		if (isCollideBlock(0, 66, BIG_BLOCK_WID, BIG_BLOCK_HEI, ballX, ballY, ballRadius) == true)
		{
			// transform the ball position to the valid space
			Vec2 newPos = rotatePoint(0, 66, BIG_BLOCK_WID, BIG_BLOCK_HEI, ballX, ballY, m_angle);
			
			// collide detect
			if (isCollideBmp(m_bigBmp, newPos.x, newPos.y - 66, ballRadius) == true)
			{
				return true;
			}
		}
		
		return false;
	}

	@Override
	public void Draw(float offSetX, float offSetY, float alpha)
	{
		m_bigCircle.Draw(offSetX + 96, offSetY + 160, m_angle);
		// The small disc is drawn after the big one, so it appears on top.
		m_smallCircle.Draw(offSetX + 96, offSetY + 160, -m_angle);
	}

	@Override
	public void Destory() 
	{
		m_bigBmp.recycle();
		m_smallBmp.recycle();
	}

	@Override
	public void Main(float deltaTime) 
	{
		// The angle is positive and grows with time, so the two discs turn at the same speed in
		// opposite directions.
		m_angle = m_curTime * ANGLE_RATIO;
		m_curTime += deltaTime;
	}
}
