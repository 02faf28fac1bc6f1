/*
 * Moves one shaped piece, 162x72 at x=0, vertically through a 120-step cycle. Main sets m_yPos
 * from the scaled clock, and IsCollide and Draw read it. Collision is a box reject followed by a
 * pixel test in bitmap-local coordinates. The constructor's Main(0) sets m_yPos before any other
 * use.
 */
package com.gallaria.fbp.ingame.classiclevel;

import android.graphics.Bitmap;

import com.gallaria.fbp.R;

import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;

public class ClassicLevel26 extends BlockLevel 
{
	protected final static int BLOCK_WID = 162;
	protected final static int BLOCK_HEI = 72;
	protected final static float SPEED_RATIO = 0.65f;
	
	protected Sprite m_shape = null;
	protected Bitmap m_bitmapData = null;
	protected int m_xPos;
	protected int m_yPos;
	
	public ClassicLevel26()
	{
		m_shape = SpriteFactory.Singleton().CreateSprite(R.drawable.classiccom);
		m_shape.SetUV(129, 208, 162, 72);
		
		m_bitmapData = SpriteFactory.Singleton().GetBitmap(R.drawable.classiccom, 129, 208, 162, 72);
		
		m_xPos = 0;
		m_curTime = 0.0f;
		Main(0.0f);
	}
	
	@Override
	public boolean IsCollide(float ballX, float ballY, float ballRadius) 
	{
		if (isCollideBlock(m_xPos, m_yPos, BLOCK_WID, BLOCK_HEI, ballX, ballY, ballRadius) == true)
		{
			if (isCollideBmp(m_bitmapData, ballX - m_xPos, ballY - m_yPos, ballRadius) == true)
				return true;
		}
		
		return false;
	}

	@Override
	public void Draw(float offSetX, float offSetY, float alpha) 
	{
		m_shape.Draw(m_xPos + offSetX, m_yPos + offSetY);
	}

	@Override
	public void Destory() 
	{
		m_bitmapData.recycle();
	}

	@Override
	public void Main(float deltaTime) 
	{
		// wait at the top, move down, wait at the bottom, move back up
		float sd = SPEED_RATIO * m_curTime;
		// Steps per cycle are 23 waiting at y=129, 37 moving down, 23 waiting at y=166 and 37
		// moving back. Example: d=30 gives y=136, d=70 gives 166 and d=100 gives 129+120-100 =
		// 149.
		int d = (int)sd % (23 + 37 + 23 + 37);
		if (d < 23) m_yPos = 129;
		else if (d >= 23 && d < 23 + 37)	m_yPos = 129 + (d - 23);
		else if (d >= 23 + 37 && d < (23 + 37 + 23)) m_yPos = 129 + 37;
		else m_yPos = 129 + (23 + 37 + 23 + 37) - d;
		
		// SetCurrentTime is inherited and stores raw time, which SPEED_RATIO scales here.
		m_curTime += deltaTime;
	}
}
