/*
 * Animates five sprites cut from one sheet. Four of them drift right to left on a repeating loop
 * while bobbing up and down, and the fifth waits at x=190 and now and then sweeps across. Main
 * recomputes each piece's offset in m_posX/m_posY from the accumulated scaled time. Draw and
 * IsCollide both read those same offsets, so the hit test matches the last update. Index i in the
 * position, size, sprite and bitmap arrays refers to the same piece throughout.
 */
package com.gallaria.fbp.ingame.halloweenlevel;

import android.graphics.Bitmap;

import com.gallaria.fbp.R;
import com.gallaria.fbp.TaskSet;
import com.gallaria.fbp.ingame.classiclevel.BlockLevel;

import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;
import brirovel.util.UtilFunc;

/**
 * 怪物.
 */
public class HalloweenLevel03 extends BlockLevel 
{
	/**
	 * Main adds RATIO*dt to m_curTime, and SetCurrentTime uses the same factor. Seeking to T
	 * therefore gives the same time as Main calls whose dt values sum to T starting from zero.
	 */
	protected static float RATIO = 0.0048f;

	protected float _t = 0;
	
	protected Sprite m_cmp1 = null;
	protected Sprite m_cmp2 = null;
	protected Sprite m_cmp3 = null;
	protected Sprite m_cmp4 = null;
	protected Sprite m_cmp5 = null;
	
	protected Bitmap m_bmpCmp1 = null;
	protected Bitmap m_bmpCmp2 = null;
	protected Bitmap m_bmpCmp3 = null;
	protected Bitmap m_bmpCmp4 = null;
	protected Bitmap m_bmpCmp5 = null;
	
	/**
	 * These are level-local top-left offsets, rewritten on every Main call. The widths and heights
	 * below equal each sprite's UV rectangle.
	 */
	protected float[] m_posX = null;
	protected float[] m_posY = null;
	protected float[] m_wids = null;
	protected float[] m_heis = null;
	
	public HalloweenLevel03()
	{
		m_curTime = 0;
		m_cmp1 = SpriteFactory.Singleton().CreateSprite(R.drawable.halloweenlvghost);
		m_cmp1.SetUV(0, 0, 115, 124);
		m_cmp2 = SpriteFactory.Singleton().CreateSprite(R.drawable.halloweenlvghost);
		m_cmp2.SetUV(0, 125, 38, 45);
		m_cmp3 = SpriteFactory.Singleton().CreateSprite(R.drawable.halloweenlvghost);
		m_cmp3.SetUV(180, 145, 75, 94);
		m_cmp4 = SpriteFactory.Singleton().CreateSprite(R.drawable.halloweenlvghost);
		// Pieces 2 and 4 use the same sheet region and size.
		m_cmp4.SetUV(0, 125, 38, 45);
		m_cmp5 = SpriteFactory.Singleton().CreateSprite(R.drawable.halloweenlvghost);
		m_cmp5.SetUV(116, 0, 126, 137);
		
		m_posX = new float[5];
		m_posY = new float[5];
		m_wids = new float[5];
		m_heis = new float[5];
		
		m_wids[0] = 115;
		m_wids[1] = 38;
		m_wids[2] = 75;
		m_wids[3] = 38;
		m_wids[4] = 126;
		
		m_heis[0] = 124;
		m_heis[1] = 45;
		m_heis[2] = 94;
		m_heis[3] = 45;
		m_heis[4] = 137;
		
		m_bmpCmp1 = SpriteFactory.Singleton().GetBitmap(R.drawable.halloweenlvghost, 0, 0, 115, 124);
		m_bmpCmp2 = SpriteFactory.Singleton().GetBitmap(R.drawable.halloweenlvghost, 0, 125, 38, 45);
		m_bmpCmp3 = SpriteFactory.Singleton().GetBitmap(R.drawable.halloweenlvghost, 180, 145, 75, 94);
		m_bmpCmp4 = SpriteFactory.Singleton().GetBitmap(R.drawable.halloweenlvghost, 0, 125, 38, 45);
		m_bmpCmp5 = SpriteFactory.Singleton().GetBitmap(R.drawable.halloweenlvghost, 116, 0, 126, 137);
		
		_t = 0;
	}

	
	public boolean IsCollide(float x, float y, float r)
	{
		Bitmap[] bmps = { m_bmpCmp1, m_bmpCmp2, m_bmpCmp3, m_bmpCmp4, m_bmpCmp5 };

		for (int i = 0; i < 5; ++i)
		{
			// A cheap rectangle test runs first. Only when it overlaps is the piece's bitmap
			// checked, with the point shifted into that piece's local coordinates.
			if (isCollideBlock((int)m_posX[i], (int)m_posY[i], (int)m_wids[i], (int)m_heis[i], (int)x, (int)y, (int)r))
			{
				if (isCollideBmp(bmps[i], x - m_posX[i], y - m_posY[i], r))
					return true;
			}
		}

		return false;
    }
	
	
	public void Draw(float x, float y, float alpha)
	{
		Sprite[] sprs = { m_cmp1, m_cmp2, m_cmp3, m_cmp4, m_cmp5 };
		
		for (int i = 0; i < 5; ++i)
		{
			// Each piece is drawn at its stored size, offset by the level origin.
			sprs[i].Draw(m_posX[i] + x, m_posY[i] + y, m_wids[i], m_heis[i]);			
		}
	}

	
	public void Destory()
	{
		m_bmpCmp1.recycle();
		m_bmpCmp2.recycle();
		m_bmpCmp3.recycle();
		m_bmpCmp4.recycle();
		m_bmpCmp5.recycle();
	}

	
	public void Main(float dt)
	{
		m_curTime += RATIO * dt;
		
		if (!TaskSet._taskInGame.IsReplay() && !TaskSet._taskInGame.IsRunning())
			_t = 0;
		else
			_t += 0.08f;
		
		float t = m_curTime;
		
		// x = 200 - ((curTime + 1000) * 20 mod 330), so the piece moves left 20 units per scaled
		// time unit and wraps every 330. At curTime 0, 20000 mod 330 = 200, which gives x = 0.
		t += 1000;
		t = 20 * t;
		t = UtilFunc.Fmod(t, 330);
		t = -t + 200;
		m_posX[0] = t;
		m_posY[0] = 140 + (float)(6 * Math.sin(m_curTime));
		
		t = m_curTime;
		t += 1000;
		// The subtracted phases 130, 200 and 250 spread the pieces along the same loop. At curTime
		// 0, pieces 1, 2 and 3 start at x = 130, 200 and -80.
		t = 20 * t - 130;
		t = UtilFunc.Fmod(t, 330);
		t = -t + 200;
		m_posX[1] = t;
		m_posY[1] = 120 + (float)(3 * Math.sin(m_curTime * 1.8f + 1));
		
		t = m_curTime;
		t += 1000;
		t = 20 * t - 200;
		t = UtilFunc.Fmod(t, 330);
		t = -t + 200;
		m_posX[2] = t;
		m_posY[2] = 170 + (float)(3 * Math.sin(m_curTime * 1.5f + 1));
		
		t = m_curTime;
		t += 1000;
		t = 20 * t - 250;
		t = UtilFunc.Fmod(t, 330);
		t = -t + 200;
		m_posX[3] = t;
		m_posY[3] = 90 + (float)(3 * Math.sin(m_curTime * 1.8f + 1));
		
		t = m_curTime; 
		// Dividing by RATIO recovers the unscaled time, so the fifth piece runs on a 5000-unit
		// cycle of raw time.
		t /= RATIO;
		t = UtilFunc.Fmod(t, 5000);
		float duration = 800;
		// During raw time 3000 to 3800 the piece moves linearly from x=190 to x=-130. For example,
		// raw 3400 gives a fraction of 0.5 and x = 30. Outside that window the piece waits at 190.
		if (t >= 3000 && t <= duration + 3000)
		{
			t -= 3000;
			t /= duration;
			m_posX[4] = (1 - t) * 320 - 130;
			m_posY[4] = 70;
		}
		else
		{
			m_posX[4] = 190;
			m_posY[4] = 70;
		}
	}


	public void SetCurrentTime(float time) 
	{
		m_curTime = RATIO * time;
	}
}
