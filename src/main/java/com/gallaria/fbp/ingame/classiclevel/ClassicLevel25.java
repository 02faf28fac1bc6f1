/*
 * Slides two shaped walls at y=55 horizontally in opposite directions, by up to 16 px each way.
 * The walls are not rotated, so collision only needs the bounding box and then a pixel test. The
 * ball is made relative to each wall's current top-left corner. Main sets both positions from one
 * sine offset before advancing the clock, and the constructor's Main(0) ensures positions exist
 * for the first frame.
 */
package com.gallaria.fbp.ingame.classiclevel;

import android.graphics.Bitmap;

import com.gallaria.fbp.R;

import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;

public class ClassicLevel25 extends BlockLevel 
{
	protected final static float ANGLE_RATIO = 0.003f;
	protected final static int POS_Y = 55;
	protected final static int L_BLOCK_WID = 126;
	protected final static int L_BLOCK_HEI = 210;
	protected final static int R_BLOCK_WID = 159;
	protected final static int R_BLOCK_HEI = 210;
	
	protected Sprite m_leftShape = null;
	protected Sprite m_rightShape = null;
	
	protected Bitmap m_leftBmp = null;
	protected Bitmap m_rightBmp = null;
	
	protected int m_leftPos;
	protected int m_rightPos;
	
	public ClassicLevel25()
	{
		m_leftShape = SpriteFactory.Singleton().CreateSprite(R.drawable.classiccom);
		m_leftShape.SetUV(218, 300, 126, 210);
		
		m_rightShape = SpriteFactory.Singleton().CreateSprite(R.drawable.classiccom);
		m_rightShape.SetUV(350, 301, 159, 210);
		
		m_leftBmp = SpriteFactory.Singleton().GetBitmap(R.drawable.classiccom, 218, 300, 126, 210);
		m_rightBmp = SpriteFactory.Singleton().GetBitmap(R.drawable.classiccom, 350, 301, 159, 210);
	
		m_curTime = 0.0f;
		Main(0.0f);
	}
	
	@Override
	public boolean IsCollide(float ballX, float ballY, float ballRadius) 
	{
		// && short-circuits, so the per-pixel scan runs only when the box already overlaps.
		if (isCollideBlock(m_leftPos, POS_Y, L_BLOCK_WID, L_BLOCK_HEI, ballX, ballY, ballRadius) == true
				&& isCollideBmp(m_leftBmp, ballX - m_leftPos, ballY - POS_Y, ballRadius) == true)
		{
			return true;
		}
		
		if (isCollideBlock(m_rightPos, POS_Y, R_BLOCK_WID, R_BLOCK_HEI, ballX, ballY, ballRadius) == true
				&& isCollideBmp(m_rightBmp, ballX - m_rightPos, ballY - POS_Y, ballRadius) == true)
		{
			return true;
		}
		
		return false;
	}

	@Override
	public void Draw(float offSetX, float offSetY, float alpha)
	{
		m_leftShape.Draw(m_leftPos + offSetX, offSetY + POS_Y);
		m_rightShape.Draw(m_rightPos + offSetX, offSetY + POS_Y);
	}

	@Override
	public void Destory() 
	{
		// Both bitmaps are recycled here, so no IsCollide call may follow.
		m_leftBmp.recycle();
		m_rightBmp.recycle();
	}

	@Override
	public void Main(float deltaTime) 
	{
		float degree = m_curTime * ANGLE_RATIO;
		int offSet = (int)(16 * Math.sin(degree));
		
		// The left wall's x spans -32 to 0 and the right wall's spans 35 to 67. The boxes always
		// overlap horizontally, so the pixel test decides contact. Example: offSet=0 gives left
		// -16..110 and right 51..210.
		m_leftPos = offSet - 16;
		m_rightPos = (57 - 6) - offSet;	
		m_curTime += deltaTime;
	}
}
