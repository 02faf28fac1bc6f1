/*
 * Scrolls three rows of thin bars horizontally in a repeating band. The top and bottom rows move
 * one way and the middle row moves the other. Main derives every x from one phase value d and
 * fixes the y of each row. IsCollide and Draw then walk the nine entries. Rows sit at y 90, 160
 * and 230.
 */
package com.gallaria.fbp.ingame.classiclevel;

import com.gallaria.fbp.R;

import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;

public class ClassicLevel14 extends BlockLevel 
{
	protected final static int BLOCK_WID = 75;
	protected final static int BLOCK_HEI = 9;
	protected final static int STEP_X = 30;
	protected final static int STEP_Y = 70;
	protected final static int INIT_Y = 90;
	
	protected Sprite m_bars = null;
	protected int[] m_blockX = null;
	protected int[] m_blockY = null;
	
	public ClassicLevel14()
	{
		m_bars = SpriteFactory.Singleton().CreateSprite(R.drawable.classiccom);
		m_bars.SetUV(3, 124, 75, 9);
	
		m_blockX = new int[9];
		m_blockY = new int[9];
		
		m_curTime = 0.0f;
		Main(0.0f);
	}
	
	@Override
	public boolean IsCollide(float ballX, float ballY, float ballRadius) 
	{		
		for (int i=0; i<9; ++i)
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
		for (int i=0; i<9; ++i)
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
		// Bars in a row are spaced 105 px (75 wide plus a 30 gap). Wrapping d at 105 jumps each
		// bar by exactly one spacing, so the scroll looks continuous.
		final int TM = STEP_X + BLOCK_WID;
		int d = (int)(m_curTime * 0.07) % TM;
		int pos1 = d;
		int pos2 = 195 - d;
		
		for (int i=0; i<3; ++i)
		{
			// Example: d=0 gives the top and bottom rows x = -15, 90, 195 and the middle row x =
			// -105, 0, 105. As d grows, the outer rows move left and the middle row moves right.
			m_blockX[i*3] = pos2 + (i-2) * TM;
			m_blockY[i*3] = INIT_Y;
			
			m_blockX[i*3 + 1] = pos1 + (i-1) * TM;
			m_blockY[i*3 + 1] = INIT_Y + STEP_Y;
			
			m_blockX[i*3 + 2] = pos2 + (i-2) * TM;
			m_blockY[i*3 + 2] = INIT_Y + (STEP_Y << 1);
		}
		
		m_curTime += deltaTime;
	}

	@Override
	public void SetCurrentTime(float time) 
	{
		// Stores raw time; the 0.07 speed factor is applied in Main.
		m_curTime = time;
	}
}
