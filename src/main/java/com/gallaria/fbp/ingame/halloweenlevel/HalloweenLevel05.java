/*
 * Shows a fixed cloud and a wolf that rises from below after a short delay, then jitters in place.
 * Main advances the counter _t only while the game is running or replaying, and derives the wolf's
 * vertical offset from it. Draw and IsCollide both apply that offset to the wolf, so the hit test
 * stays aligned with what is drawn.
 */
package com.gallaria.fbp.ingame.halloweenlevel;

import android.graphics.Bitmap;

import com.gallaria.fbp.R;
import com.gallaria.fbp.TaskSet;
import com.gallaria.fbp.ingame.classiclevel.BlockLevel;

import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;

/**
 * 怪物.
 */
public class HalloweenLevel05 extends BlockLevel 
{
	protected static float RATIO = 0.0048f;

	protected Sprite m_imgCloud = null;
	protected Sprite m_imgWolf = null;
	protected Bitmap m_bmpCloud = null;
	protected Bitmap m_bmpWolf = null;
	protected float m_wolfY;
	protected float _t;
	
	public HalloweenLevel05()
	{
		m_curTime = 0;
		m_imgCloud = SpriteFactory.Singleton().CreateSprite(R.drawable.halloweenlvwolf);
		m_imgCloud.SetUV(0, 0, 195, 95);
		m_imgWolf = SpriteFactory.Singleton().CreateSprite(R.drawable.halloweenlvwolf);
		m_imgWolf.SetUV(0, 127, 195, 193);
		m_bmpCloud = SpriteFactory.Singleton().GetBitmap(R.drawable.halloweenlvwolf, 0, 0, 195, 95);
		m_bmpWolf = SpriteFactory.Singleton().GetBitmap(R.drawable.halloweenlvwolf, 0, 127, 195, 193);
		_t = 0;
	}

	
	public boolean IsCollide(float x, float y, float r)
	{
		return isCollideBmp(m_bmpCloud, x, y, r) || isCollideBmp(m_bmpWolf, x, y - m_wolfY, r);
    }
	
	
	public void Draw(float x, float y, float alpha)
	{
		m_imgCloud.Draw(x, y);
		m_imgWolf.Draw(x, y + m_wolfY);
	}

	
	public void Destory()
	{
		m_bmpCloud.recycle();
		m_bmpWolf.recycle();
	}

	
	public void Main(float dt)
	{
		m_curTime += RATIO * dt;
		
		// _t grows by a fixed 16.666666 per Main call regardless of dt. It returns to zero
		// whenever play is neither running nor replaying, which restarts the rise.
		if (!TaskSet._taskInGame.IsReplay() && !TaskSet._taskInGame.IsRunning())
			_t = 0;
		else
			_t += 16.666666f;

		float y;
		float _t1 = 400;
		float _t2 = 1200;
		// Below _t 400 (24 calls) the wolf waits at 320. From 400 to 1200 it rises along a quarter
		// sine to 127; for example, _t 800 gives about 183.5. After that it stays between 127 and
		// 130 with random jitter.
		if (_t < _t1)
			y = 320;
		else if (_t > _t2)
			y = 127 - (float)(Math.random() * -3);
		else
			y = 320 - (float)Math.sin((_t - _t1) / (_t2 - _t1) * 3.1416f * 0.5f) * 193;
		
		m_wolfY = y;
	}


	public void SetCurrentTime(float time) 
	{
		m_curTime = RATIO * time;
	}
}
