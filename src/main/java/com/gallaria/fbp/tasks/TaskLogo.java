/*
 * Splash screen: it shows the logo and, once the counter passes 5000, starts the main menu and
 * sets the game-started flag.
 */
package com.gallaria.fbp.tasks;

import com.gallaria.fbp.GlobalWork;
import com.gallaria.fbp.R;
import com.gallaria.fbp.TaskEnum;
import com.gallaria.fbp.TaskSet;

import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;

public class TaskLogo extends BasicTask
{
	protected Sprite			m_bg = null;
	protected float                 m_time;
	
	public TaskLogo(TaskEnum name){
		m_taskName = name;
	}
	
	@Override
	public void vBegin()
	{
		m_bg = SpriteFactory.Singleton().CreateSprite(R.drawable.logo);
		m_bg.SetUV(0, 0, 480, 320);
		m_time = 0;
	}
	
	@Override
	public void vEnd()
	{
	}
	
	@Override
	public void vMain(float elapsed)
	{
	    // Advances by a fixed 33 per call, ignoring elapsed, so 5000 is first exceeded on call 152
	    // (152 × 33 = 5016).
	    m_time += 33.0f;
	    if(m_time > 5000.0f)
	    {
	        TaskSet._taskMainMenu.Start();
	        GlobalWork._gameStarted =true;
	    }
	}

	@Override
	public void vDraw(float elapsed)
	{
		m_bg.Draw();
	}
}
