/*
 * Builds four Blade obstacles with fixed constructor arguments. Collision, drawing, release and
 * per-frame updates are each passed to the four blades in turn, and every update hands them the
 * level's shared scaled time.
 */
package com.gallaria.fbp.ingame.halloweenlevel;

import com.gallaria.fbp.ingame.classiclevel.BlockLevel;

/**
 * 水刀
 */
public class HalloweenLevel04 extends BlockLevel 
{
	/**
	 * Main adds RATIO*dt to m_curTime, and SetCurrentTime uses the same factor, so a seek matches
	 * the accumulated updates.
	 */
	protected static float RATIO = 0.0024f;

	protected Blade _blade1 = null;
	protected Blade _blade2 = null;
	protected Blade _blade3 = null;
	protected Blade _blade4 = null;
	protected float _w = 40;
	protected float _h = 10;
	
	
	public HalloweenLevel04()
	{
		m_curTime = 0;
		_blade1 = new Blade(this, 196, 321, 71, 55, 75, 0, 220, 0.5f, 1.0f);
		_blade2 = new Blade(this, 268, 321, 39, 30, 98, 0, 180, 0.5f, 1.3f);
		_blade3 = new Blade(this, 196, 377, 72, 58, 120, 0, 140, 0.5f, 1.5f);
		_blade4 = new Blade(this, 196, 436, 63, 70, 90, 0, 100, 0.5f, 1.6f);
	}
	

	public boolean IsCollide(float x, float y, float r)
	{
		// The check short-circuits, so the first blade that reports a hit ends it.
		return _blade1.IsCollide(x, y, r) || _blade2.IsCollide(x, y, r) || _blade3.IsCollide(x, y, r) || _blade4.IsCollide(x, y, r);
    }
	
	
	public void Draw(float x, float y, float alpha)
	{
		_blade1.Draw(x, y);
		_blade2.Draw(x, y);
		_blade3.Draw(x, y);
		_blade4.Draw(x, y);
	}

	
	public void Destory()
	{
		_blade1.Release();
		_blade2.Release();
		_blade3.Release();
		_blade4.Release();
	}

	
	public void Main(float dt)
	{
		m_curTime += RATIO * dt;
		
		// Each blade receives the absolute scaled time rather than dt.
		_blade1.main(m_curTime);
		_blade2.main(m_curTime);
		_blade3.main(m_curTime);
		_blade4.main(m_curTime);
	}


	public void SetCurrentTime(float time) 
	{
		m_curTime = RATIO * time;
	}
}
