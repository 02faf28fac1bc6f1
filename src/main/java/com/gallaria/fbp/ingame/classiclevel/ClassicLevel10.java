/*
 * Animates eleven rows of bar pairs that slide horizontally on a sine wave. Each row is 0.8 rad
 * ahead of the previous one, giving a snaking pattern. Main rebuilds both x arrays from m_curTime
 * and then advances it, and IsCollide and Draw read those arrays. The constructor's Main(0) fills
 * the arrays before first use.
 */
package com.gallaria.fbp.ingame.classiclevel;

import com.gallaria.fbp.R;

import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;

public class ClassicLevel10 extends BlockLevel 
{
	protected final static int BLOCK_WID = 97;
	protected final static int BLOCK_HEI = 20;
	protected final static float ANGLE_RATIO = 0.005f;
	
	protected Sprite m_leftBar = null;
	protected Sprite m_rightBar = null;
	
	protected int[] m_leftBlocks = null;
	protected int[] m_rightBlocks = null;
	
	public ClassicLevel10()
	{
		m_leftBar = SpriteFactory.Singleton().CreateSprite(R.drawable.classiccom);
		m_leftBar.SetUV(0, 0, 97, 21);
		
		m_rightBar = SpriteFactory.Singleton().CreateSprite(R.drawable.classiccom);
		m_rightBar.SetUV(0, 22, 97, 21);
	
		m_leftBlocks = new int[11];
		m_rightBlocks = new int[11];
		
		m_curTime = 0.0f;
		Main(0.0f);
	}
	
	@Override
	public boolean IsCollide(float ballX, float ballY, float ballRadius) 
	{		
		// Row i sits at y = 49 + 20i, so the eleven rows span y 49 to 269. The first hit returns
		// at once.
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
			// The left bar's x runs from -48 to 0. The right bar starts at 95 - left, so the pair
			// move in opposite directions and the gap opens and closes. Example: left=-24 gives
			// right=119, so the opening runs from x 73 to 119, 46 px wide; at left=0 the bars
			// overlap by 2 px.
			m_leftBlocks[i] = (int)(Math.sin(m_curTime+i * 0.8) * 24) - 24;
			m_rightBlocks[i] = 95 - m_leftBlocks[i];
		}
		m_curTime += deltaTime * ANGLE_RATIO;
	}

	@Override
	public void SetCurrentTime(float time) 
	{
		// The time is scaled by the same ANGLE_RATIO as Main's increment, so callers pass raw time
		// in deltaTime units.
		m_curTime = ANGLE_RATIO * time;
	}
}
