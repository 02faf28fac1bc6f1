/*
 * Draws a top piece and a skeleton piece that both shake by small random offsets on every Main
 * call. The skeleton also swings vertically on a clipped sine of the scaled time. Positions are
 * kept in fields so that Draw and IsCollide use the same offsets from the last update.
 */
package com.gallaria.fbp.ingame.halloweenlevel;

import android.graphics.Bitmap;

import com.gallaria.fbp.R;
import com.gallaria.fbp.ingame.classiclevel.BlockLevel;

import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;
import brirovel.util.UtilFunc;

/**
 * 骷髅.
 */
public class HalloweenLevel07 extends BlockLevel 
{
	protected static float RATIO = 0.0018f;

	protected Sprite m_imgCompTop = null;
	protected Sprite m_imgComp = null;
	protected Bitmap m_bmpCompTop = null;
	protected Bitmap m_bmpComp = null;
	protected float m_topX;
	protected float m_topY;
	protected float m_cmpX;
	protected float m_cmpY;
	
	public HalloweenLevel07()
	{
		m_curTime = 0;
		m_imgCompTop = SpriteFactory.Singleton().CreateSprite(R.drawable.halloween); 
		m_imgCompTop.SetUV(0, 343, 195, 168);
		m_imgComp = SpriteFactory.Singleton().CreateSprite(R.drawable.halloweenlvskeleton); 
		m_imgComp.SetUV(0, 0, 195, 250);
		m_bmpCompTop = SpriteFactory.Singleton().GetBitmap(R.drawable.halloween, 0, 343, 195, 168);
		m_bmpComp = SpriteFactory.Singleton().GetBitmap(R.drawable.halloweenlvskeleton, 0, 0, 195, 250);
	}

	
	public boolean IsCollide(float x, float y, float r)
	{
		return isCollideBmp(m_bmpCompTop, x - m_topX, y - m_topY, r)
				|| isCollideBmp(m_bmpComp, x - m_cmpX, y - m_cmpY, r);
    }
	
	
	public void Draw(float x, float y, float alpha)
	{
		m_imgCompTop.Draw(x + m_topX, y + m_topY);
		m_imgComp.Draw(x + m_cmpX, y + m_cmpY);
	}

	
	public void Destory()
	{
		m_bmpCompTop.recycle();
		m_bmpComp.recycle();
	}

	
	public void Main(float dt)
	{
		m_curTime += RATIO * dt;
		
		// The top piece shakes within x in (-1, 0] and y in (-2, 0].
		m_topX = (float)Math.random() * -1;
		m_topY = (float)Math.random() * -2;

		m_cmpX = (float)Math.random() * -2;
		// Skeleton y is 90, plus jitter in [-2, 2), plus 60*sin clamped to ±30. The clamp holds it
		// near 60 or 120 whenever |sin| is at least 0.5. For example, curTime pi/2 gives 60, which
		// is clamped to 30, so y is about 120.
		m_cmpY = (float)Math.random() * 4 - 2 + 90 + UtilFunc.Clamp(60 * (float)Math.sin(m_curTime), -30, 30);
	}


	public void SetCurrentTime(float time) 
	{
		m_curTime = RATIO * time;
	}
}
