/*
 * Moves five columns of tall thin bars up and down. Each column has three bars stacked 135 px
 * apart, leaving 33 px gaps. Neighbouring columns move in opposite directions. Main derives one
 * vertical offset from the clock and applies it with alternating sign, then advances the clock.
 * IsCollide and Draw scan all fifteen bars.
 */
package com.gallaria.fbp.ingame.classiclevel;

import com.gallaria.fbp.R;

import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;

public class ClassicLevel21 extends BlockLevel 
{
	protected final static int STEP_X = 32;
	protected final static int INIT_X = 28;
	protected final static int INIT_Y = -5;
	protected final static int BLOCK_WID = 11;
	protected final static int BLOCK_HEI = 102;
	protected final static int STEP_Y = 135;
	protected final static float ANGLE_RATIO = 0.003f;
	
	protected Sprite m_bars = null;
	protected int[] m_blockX = null;
	protected int[] m_blockY = null;
	
	public ClassicLevel21()
	{
		m_bars = SpriteFactory.Singleton().CreateSprite(R.drawable.classiccom);
		m_bars.SetUV(184, 48, 11, 102);
	
		m_blockX = new int[15];
		m_blockY = new int[15];
		
		m_curTime = 0.0f;
		Main(0.0f);
	}
	
	@Override
	public boolean IsCollide(float ballX, float ballY, float ballRadius) 
	{		
		for (int i=0; i<15; ++i)
		{
			if (isCollideBlock(m_blockX[i], m_blockY[i], BLOCK_WID, BLOCK_HEI, ballX, ballY, ballRadius) == true)
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public void Draw(float offSetX, float offSetY, float alpha) 
	{
		for (int i=0; i<15; ++i)
		{
			m_bars.Draw(m_blockX[i] + offSetX, m_blockY[i] + offSetY);
		}
	}

	@Override
	public void Destory() 
	{
	}

	@Override
	public void Main(float deltaTime) 
	{
		float degree = m_curTime * ANGLE_RATIO;
		// The offset swings between -21 and +21 px.
		float offY = (float)(21 * Math.sin(degree));
		
		for (int i=0; i<5; ++i)
		{
			float ftm = offY;
			// Even columns (x 28, 92, 156) use -offY and odd columns (60, 124) use +offY. Example:
			// offY=10.5 puts the top bar of column 0 at y=-15 and of column 1 at y=5, since the
			// cast truncates toward zero.
			if (i % 2 == 0)
			{
				ftm = -offY;
			}
			
			m_blockX[i*3] = INIT_X + i * STEP_X;
			m_blockY[i*3] = (int)ftm + INIT_Y;
					
			m_blockX[i*3+1] = INIT_X + i * STEP_X;
			m_blockY[i*3+1] = (int)ftm + INIT_Y + STEP_Y;
					
			m_blockX[i*3+2] = INIT_X + i * STEP_X;
			m_blockY[i*3+2] = (int)ftm + INIT_Y + (STEP_Y<<1);
		}
		
		m_curTime += deltaTime;
	}

	@Override
	public void SetCurrentTime(float time) 
	{
		// Stores raw time; ANGLE_RATIO is applied in Main.
		m_curTime = time;
	}
}
