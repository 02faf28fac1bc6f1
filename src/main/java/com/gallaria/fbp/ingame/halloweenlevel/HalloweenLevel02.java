/*
 * Forms a curtain from ten vertical strips of one board image, each strip widening and narrowing
 * on a sine wave. Each strip's phase is 0.5 ahead of the strip to its left. Main recomputes every
 * strip's rounded x, y and width into three parallel arrays, Draw stretches each strip sprite to
 * its width, and IsCollide tests a ball against rectangles built from the same arrays. The arrays
 * stay zero until the first Main call.
 */
package com.gallaria.fbp.ingame.halloweenlevel;

import com.gallaria.fbp.R;
import com.gallaria.fbp.ingame.classiclevel.BlockLevel;

import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;

public class HalloweenLevel02 extends BlockLevel {

	protected static float RATIO = 0.0025f;
	
	protected Sprite[] m_boards = null;
	protected int[] m_posXList = null;
	protected int[] m_posYList = null;
	protected int[] m_widList = null;
	/**
	 * Must not exceed 10, the fixed length of the arrays; IsCollide also loops over exactly 10
	 * strips.
	 */
	protected int _colNum = 10;
	
	protected float _w;
	protected float _h;
	protected float _y0 = 40;
	
	public HalloweenLevel02()
	{
		m_boards = new Sprite[10];
		m_posXList = new int[10];
		m_posYList = new int[10];
		m_widList = new int[10];
		
		int u = 0;
		
		// Each column is 19.5 wide and 280 high; the UV uses the truncated width of 19, so strip j
		// starts at u = 19j.
		_w = 195.0f / _colNum;
		_h = 320.0f - _y0;
		
		for (int j = 0; j < _colNum; j++)
		{
			m_boards[j] = SpriteFactory.Singleton().CreateSprite(R.drawable.halloweenlvboard);
			m_boards[j].SetUV(u, 50, (int)_w, (int)_h);
			m_boards[j].SetAnchor(0, 0);
			u += (int)_w;
		}
		
		m_curTime = 0;
	}

	@Override
	public boolean IsCollide(float x, float y, float r) {
		for (int i = 0; i < 10; i++)
		{
			if (isCollideBlock(m_posXList[i], 0, m_widList[i], 254, x, y, r)) return true;
		}
		
		return false;
	}

	@Override
	public void Draw(float x, float y, float alpha) {
		for (int i = 0; i < _colNum; i++)
		{
			Sprite subboard = m_boards[i];
			subboard.SetSize(m_widList[i], _h);
			subboard.Draw(m_posXList[i] + x, m_posYList[i] + y);
		}
	}

	@Override
	public void Destory() {
	}

	@Override
	public void Main(float dt) {
		m_curTime += RATIO * dt;

		float f = m_curTime + 3.1416f;
		float w,x,y;
		for (int j = 0; j < _colNum; j++)
		{
			// Width oscillates between about -0.02 and 0.98 of _w, and the negative part is
			// clamped to 0, so a strip can vanish. For example, strip 0 at m_curTime 0 has f = π,
			// giving w 9.36 and x 5.07, which are stored as 9 and 5.
			w = (float)(_w * (Math.sin(f) * 0.5 + 0.48));
			
			w = w > 0 ? w : 0;
			
			x = (j + 0.5f) * _w - w * 0.5f;
			// The _h terms cancel, so every strip's top is _y0, which is 40.
			y = _h * 0.5f - _h * 0.5f + _y0;
			
			// Adding 0.5 before the int cast rounds these non-negative values to the nearest
			// integer.
			m_posXList[j] = (int)(x + 0.5f);
			m_posYList[j] = (int)(y + 0.5f);
			m_widList[j] = (int)(w + 0.5f);

			f += 0.5f;
		}
	}

	@Override
	public void SetCurrentTime(float time) {
		m_curTime = RATIO * time;
	}


}
