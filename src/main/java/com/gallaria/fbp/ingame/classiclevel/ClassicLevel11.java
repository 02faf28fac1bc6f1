/*
 * Animates eleven rows of bar pairs that slide sideways together, each row 0.8 rad ahead of the
 * last. Because the right bar is always a fixed distance from the left one, each row keeps a
 * constant-width opening that moves left and right. The constructor runs Main(0) so IsCollide and
 * Draw have positions at once. Rows start at y=49 and are 20 px apart.
 */
package com.gallaria.fbp.ingame.classiclevel;

import com.gallaria.fbp.R;

import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;

public class ClassicLevel11 extends BlockLevel 
{
	protected final static int BLOCK_WID = 96;
	protected final static int BLOCK_HEI = 20;
	protected final static float ANGLE_RATIO = 0.006f;
	
	protected Sprite m_leftBar = null;
	protected Sprite m_rightBar = null;
	
	protected int[] m_leftBlocks = null;
	protected int[] m_rightBlocks = null;
	
	public ClassicLevel11()
	{
		m_leftBar = SpriteFactory.Singleton().CreateSprite(R.drawable.classiccom);
		m_leftBar.SetUV(99, 0, 96, 21);
		
		m_rightBar = SpriteFactory.Singleton().CreateSprite(R.drawable.classiccom);
		m_rightBar.SetUV(99, 22, 96, 21);
	
		m_leftBlocks = new int[11];
		m_rightBlocks = new int[11];
		
		m_curTime = 0.0f;
		Main(0.0f);
	}
	
	@Override
	public boolean IsCollide(float ballX, float ballY, float ballRadius) 
	{
		for (int i=0; i<11; ++i)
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
		for (int i=0; i<11; ++i)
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
		for (int i=0; i<11; ++i)
		{
			// An amplitude of 48 keeps the left bar's x between -96 and 0.
			m_leftBlocks[i] = (int)(Math.sin(m_curTime + i * 0.8) * 48) - 48;
			// 2*96+2 = 194, so the opening between bars is always 194-96 = 98 px. Example:
			// left=-48 gives right=146, an opening from 48 to 146.
			final int block_offset = BLOCK_WID * 2 + 2;
			m_rightBlocks[i] = m_leftBlocks[i] + block_offset;
		}
		m_curTime += deltaTime * ANGLE_RATIO;
	}

	@Override
	public void SetCurrentTime(float time) 
	{
		m_curTime = ANGLE_RATIO * time;
	}
}
