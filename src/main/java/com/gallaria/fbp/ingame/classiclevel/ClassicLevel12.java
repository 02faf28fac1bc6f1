/*
 * Animates six rows of 36 px tall bar pairs. Even and odd rows move in antiphase, because
 * sin(t+PI) = -sin(t), so neighbouring rows alternate between open and closed. Main writes both
 * rows of each pair per loop step, three steps in all, and then advances the clock. IsCollide and
 * Draw place row i at y = 49 + 36i.
 */
package com.gallaria.fbp.ingame.classiclevel;

import com.gallaria.fbp.R;

import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;

public class ClassicLevel12 extends BlockLevel 
{
	protected final static int BLOCK_WID = 98;
	protected final static int BLOCK_HEI = 36;
	protected final static float ANGLE_RATIO = 0.005f;
	
	protected Sprite m_leftBar = null;
	protected Sprite m_rightBar = null;
	
	protected int[] m_leftBlocks = null;
	protected int[] m_rightBlocks = null;
	
	public ClassicLevel12()
	{
		m_leftBar = SpriteFactory.Singleton().CreateSprite(R.drawable.classiccom);
		m_leftBar.SetUV(0, 45, 98, 37);
		
		m_rightBar = SpriteFactory.Singleton().CreateSprite(R.drawable.classiccom);
		m_rightBar.SetUV(0, 83, 98, 37);
	
		m_leftBlocks = new int[6];
		m_rightBlocks = new int[6];
		
		m_curTime = 0.0f;
		Main(0.0f);
	}
	
	@Override
	public boolean IsCollide(float ballX, float ballY, float ballRadius) 
	{
		for (int i=0; i<6; ++i)
		{
			int posY = 49 + i * BLOCK_HEI;
			
			if (isCollideBlock(m_leftBlocks[i], posY, BLOCK_WID, BLOCK_HEI, ballX, ballY, ballRadius) == true)
			{
				return true;
			}
			if (isCollideBlock(m_rightBlocks[i], posY, BLOCK_WID, BLOCK_HEI, ballX, ballY, ballRadius) == true)
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public void Draw(float offSetX, float offSetY, float alpha) 
	{
		for (int i=0; i<6; ++i)
		{
			m_leftBar.Draw(m_leftBlocks[i] + offSetX, 49 + i * BLOCK_HEI + offSetY);
			m_rightBar.Draw(m_rightBlocks[i] + offSetX, 49 + i * BLOCK_HEI + offSetY);
		}
	}

	@Override
	public void Destory() 
	{
	}

	@Override
	public void Main(float deltaTime) 
	{
		for (int i=0; i<3; ++i)
		{
			// Left x spans -136 to 0; the right bar starts at 96 - left. Example: sin=0.5 gives
			// even left=-34 and right=130, a 66 px opening; the odd row then gets left=-102 and
			// right=198, a 202 px opening.
			m_leftBlocks[i*2] = (int)(Math.sin(m_curTime) * 68) - 68;
			m_rightBlocks[i*2] = 96 - m_leftBlocks[i*2];
			
			m_leftBlocks[i*2 + 1] = (int)(Math.sin(m_curTime+Math.PI) * 68) - 68;
			m_rightBlocks[i*2 + 1] = 96 - m_leftBlocks[i*2 + 1];
		}
		m_curTime += deltaTime * ANGLE_RATIO;
	}

	@Override
	public void SetCurrentTime(float time) 
	{
		// The input is raw time; it is scaled by the same ANGLE_RATIO that Main uses.
		m_curTime = ANGLE_RATIO * time;
	}

}
