/*
 * Scrolls a column of five identical cloud platforms downward, alternating between two horizontal
 * tracks. Main rebuilds every cloud position from the scaled time. Draw and IsCollide both offset
 * the single shared bitmap by those positions.
 */
package com.gallaria.fbp.ingame.halloweenlevel;

import android.graphics.Bitmap;

import com.gallaria.fbp.R;
import com.gallaria.fbp.ingame.classiclevel.BlockLevel;

import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;

public class HalloweenLevel06 extends BlockLevel 
{
	protected static float RATIO = 0.03f;

	protected float[] m_cloudX = null;
	protected float[] m_cloudY = null;
	protected float _stepY = 80;
	protected float _y0;
	protected boolean _leftFirst;
	protected int m_cloudCnt = 5;
	protected Sprite m_imgCloud = SpriteFactory.Singleton().CreateSprite(R.drawable.halloween); 
	protected Bitmap m_bmpCloud = null;
	
	public HalloweenLevel06()
	{
		m_imgCloud.SetUV(0, 321, 147, 21);
		m_bmpCloud = SpriteFactory.Singleton().GetBitmap(R.drawable.halloween, 0, 321, 147, 21);
		
		m_cloudX = new float[m_cloudCnt];
		m_cloudY = new float[m_cloudCnt];
		m_curTime = 0;
	}

	
	public boolean IsCollide(float x, float y, float r)
	{
		for (int i = 0; i < m_cloudCnt; ++i)
		{
			if (isCollideBmp(m_bmpCloud, x - m_cloudX[i], y - m_cloudY[i], r))
				return true;
		}
		return false;
    }
	
	
	public void Draw(float x, float y, float alpha)
	{
		for (int i = 0; i < m_cloudCnt; ++i)
		{
			m_imgCloud.Draw(m_cloudX[i] + x, m_cloudY[i] + y);
		}
	}

	
	public void Destory()
	{
		m_bmpCloud.recycle();
	}

	
	public void Main(float dt)
	{
		m_curTime += RATIO * dt;
		
		_y0 = m_curTime;
		_leftFirst = true;
		// Reduces the time to its remainder within one 80-unit step and flips the starting track
		// once per whole step. The flip keeps each cloud on the same track as it passes into the
		// next slot, so the motion stays continuous across the wrap.
		while(_y0 >= _stepY)
		{
			_y0 -= _stepY;
			_leftFirst = !_leftFirst;
		}
		float y = _y0;
		boolean b = _leftFirst;
		// Clouds sit 80 apart from y0 downward. When the flag is true a cloud uses x = 40 + y/4,
		// otherwise x = -y/4. For example, time 100 gives y0 = 20 with the flag false, so cloud 0
		// is at (-5, 20) and cloud 1 at (65, 100).
		for (int i = 0; i < m_cloudCnt; ++i)
		{
			float dx = 0.25f; 
			if (b)
			{
				m_cloudX[i] = 40 + y * dx;
				m_cloudY[i] = y;
			}
			else
			{
				m_cloudX[i] = 0 - y * dx;
				m_cloudY[i] = y;
			}
			
			b = !b;
			y += _stepY;
		}
	}


	public void SetCurrentTime(float time) 
	{
		m_curTime = RATIO * time;
	}
}
