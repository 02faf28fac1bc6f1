/*
 * Holds the shared screen scale and logical screen size, and runs one frame of the app per
 * GameLoop call. Each frame first updates the task manager and then the UI, and on every second
 * frame it also draws them. Create stores the Config that GetMaxFPS reads, Start and Destory set
 * the running flag, and Destory also shuts down tasks and UI widgets.
 */
package brirovel;

import brirovel.draw.RenderList;
import brirovel.gui.UIManager;
import brirovel.task.TaskManager;
import brirovel.task.conf.Config;

public class HAApp implements IHAApp
{
	/**
	 * Per-axis scale factors, 1.0 until SetScreenRatio replaces both; they are static, so every
	 * instance and caller sees one shared pair.
	 */
	public static float SCREEN_RATIO_WID    = 1.0f;
	public static float SCREEN_RATIO_HEI    = 1.0f;
	
	/**
	 * Logical screen size, 480 by 320 until SetScreenLogicSize replaces it.
	 */
	public static float SCREEN_LOGIC_WID    = 480.0f;
	public static float SCREEN_LOGIC_HEI    = 320.0f;
	
	public static void SetScreenRatio(float widRatio, float heiRatio)
	{
		SCREEN_RATIO_WID = widRatio;
		SCREEN_RATIO_HEI = heiRatio;
	}
	
	public static void SetScreenLogicSize(float wid, float hei)
	{
		SCREEN_LOGIC_WID = wid;
		SCREEN_LOGIC_HEI = hei;
	}
	
	
	
	/**
	 * Stays null until Create runs, so calling GetMaxFPS before Create throws a
	 * NullPointerException.
	 */
	private Config  m_config       = null;
	
	private boolean m_isRunning    = false;	
	private boolean m_needRander   = false;
	private int       m_loopCount  = 0;
	
	public HAApp()
	{
	}
	
	/**
	 * Update always runs and drawing only runs on even counts, so counts 0, 1 and 2 give draw,
	 * skip and draw.
	 */
	public void GameLoop(float dt)
	{
		main(dt);
		
		{
			// only every second frame is drawn
			if((m_loopCount%2) == 0)
			{
				draw(dt);
			}
		}

		++m_loopCount;
		// Resetting to 0 at Integer.MAX_VALUE keeps the increment from overflowing into negative
		// values, whose remainder would be -1 instead of 1.
		if(m_loopCount >= Integer.MAX_VALUE)
		{
			m_loopCount = 0;
		}
	}
	public boolean NeedRender()
	{
		return m_needRander;
	}
	
	public boolean Create(Config conf)
	{
		m_config = conf;
		
		return true;
	}
	public int GetMaxFPS()
	{
		return m_config._maxFPS;
	}
	
	/**
	 * Tasks quit and widgets are cleared before the flag drops, so IsRunning still reports true
	 * during that teardown.
	 */
	public void Destory()
	{
		TaskManager.Singleton().Quit();
		UIManager.Singleton().CleanWidget();
		
		m_isRunning = false;
	}
	public void Start()
	{
		m_isRunning = true;
		System.out.println("[--------------- Game Loop Start ---------------]");
	}
	public boolean IsRunning()
	{
		return m_isRunning;
	}
	
	protected void main(float ms)
	{
		TaskManager.Singleton().Main(ms);
		UIManager.Singleton().UIMain(ms);
	}
	
	/**
	 * RenderList is cleared first so the frame starts from an empty list, and tasks draw before
	 * the UI so UI entries follow task entries.
	 */
	protected synchronized void draw(float ms)
	{
		RenderList.Clear();
		
		TaskManager.Singleton().Draw(ms);
		UIManager.Singleton().UIDraw();		
	}
	
	
}
