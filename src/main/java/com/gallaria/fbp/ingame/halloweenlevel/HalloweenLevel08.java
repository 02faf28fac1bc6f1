/*
 * Draws a brain image that pulses slightly in size about its center. Main computes the scale from
 * the scaled time.
 */
package com.gallaria.fbp.ingame.halloweenlevel;

import android.graphics.Bitmap;

import com.gallaria.fbp.R;
import com.gallaria.fbp.ingame.classiclevel.BlockLevel;

import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;

/**
 * 脑袋.
 */
public class HalloweenLevel08 extends BlockLevel 
{
	protected static float RATIO = 0.012f;

	protected Sprite m_imgBrain = SpriteFactory.Singleton().CreateSprite(R.drawable.halloweenlvbrain);
	protected Bitmap m_bmpBrain = null;
	/**
	 * After Main this ranges from 1.005 to 1.015. Until the first Main it is 0, so Draw renders at
	 * zero size.
	 */
	protected float m_scale;
	
	public HalloweenLevel08()
	{
		m_imgBrain.SetUV(0, 0, 195, 320);
		m_bmpBrain = SpriteFactory.Singleton().GetBitmap(R.drawable.halloweenlvbrain);
		m_curTime = 0;
	}

	
	public boolean IsCollide(float x, float y, float r)
	{
		// Tests the whole unscaled bitmap at the origin, independent of m_scale.
		return isCollideBmp(m_bmpBrain, x, y, r);
    }
	
	
	public void Draw(float x, float y, float alpha)
	{
		float wid = 195;
		float hei = 320;
		float swid = wid * m_scale;
		float shei = hei * m_scale;
		
		// Shifting by half the size change keeps the center fixed. At scale 1.01 the width is
		// 196.95, drawn from x - 0.975.
		m_imgBrain.Draw((float)(x + (wid - swid) * 0.5), (float)(y + (hei - shei) * 0.5), swid, shei);
	}

	
	public void Destory()
	{
		m_bmpBrain.recycle();
	}

	
	public void Main(float dt)
	{
		m_curTime += RATIO * dt;
		m_scale = 1.01f + (float)Math.sin(m_curTime) * .005f;
	}


	public void SetCurrentTime(float time) 
	{
		m_curTime = RATIO * time;
	}
}
