/*
 * Models a swinging blade used by HalloweenLevel04. main sets a sinusoidal swing angle from
 * elapsed time, and Draw rotates the sprite about a pivot above it. IsCollide rotates the query
 * point back by the same angle before testing the blade bitmap. The pivot is fixed at (85,-27) in
 * level coordinates, and main must run before Draw or IsCollide for them to reflect the current
 * swing.
 */
package com.gallaria.fbp.ingame.halloweenlevel;

import android.graphics.Bitmap;

import com.gallaria.fbp.R;
import com.gallaria.fbp.physic.Vec2;

import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;

class Blade
{
	public Blade(HalloweenLevel04 pLv,int u,int v,int w,int h,float x,float y,float r,
				 float maxAngle,float speed)
	{
		_w = w;
		_h = h;
		_x = x;
		_y = y;
		_r = r;
		_maxA = maxAngle;
		_v = speed;
		
		_pLv = pLv;
		
		m_spr = SpriteFactory.Singleton().CreateSprite(R.drawable.halloween);
		m_spr.SetUV(u, v, _w, _h);
		
		m_bitmapData = SpriteFactory.Singleton().GetBitmap(R.drawable.halloween, u, v, _w, _h);		
	}
	
	public void main(float elapsed)
	{
		// The angle stays within plus or minus _maxA; _v scales how fast the sine advances with
		// elapsed time.
		m_curAng = (float)(Math.sin(elapsed * _v) * _maxA);
	}
	
	public void Release()
	{
		m_bitmapData.recycle();
	}
	
	public void Draw(float x,float y)
	{ 
		// A negative y anchor puts the pivot _r pixels above the sprite's top edge, centred
		// horizontally, so when unrotated the sprite's top-left sits at (85 - _w/2, -27 + _r).
		m_spr.SetAnchor(_w * 0.5f, -_r);
		m_spr.Draw(x+85, y-27, m_curAng);
	}
	
	public boolean IsCollide(float x,float y,float r)
	{
		// A zero-size rectangle at the pivot makes the rotation happen about (85,-27). Subtracting
		// the sprite's unrotated top-left then gives bitmap-local coordinates; for example, _w 40
		// and _r 100 give an origin of (65,73).
		Vec2 pt = _pLv.rotatePoint(85, -27, 0, 0, x, y, m_curAng);
		pt.x -= 85.0 - _w * 0.5;
		pt.y -= -27.0f + _r;
		return _pLv.isCollideBmp(m_bitmapData, pt.x, pt.y, r);
	}
	
	protected float m_curAng = 0;
	
	protected HalloweenLevel04 _pLv;
	protected Sprite m_spr;
	protected float _x,_y;
	protected int _w,_h;
	protected float _r;
	protected float _maxA;
	protected float _v;
	protected Bitmap m_bitmapData;
}
