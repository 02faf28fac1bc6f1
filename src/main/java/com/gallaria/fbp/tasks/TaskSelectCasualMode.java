package com.gallaria.fbp.tasks;

import com.gallaria.fbp.GameSound;
import com.gallaria.fbp.R;
import com.gallaria.fbp.TaskEnum;
import com.gallaria.fbp.TaskSet;
import com.gallaria.fbp.levelpages.LevelPagesCasualMode;

import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;
import brirovel.events.TouchEvent;
import brirovel.gui.UIButton;
import brirovel.gui.UIManager;
import brirovel.gui.UIWidget;
import brirovel.gui.uievent.IButtonCallback;

import java.util.Vector;

/**
 * Casual level select. An enabled level picked here starts the in-game task in casual mode.
 */
public class TaskSelectCasualMode extends BasicTask implements IButtonCallback{

	static final int LEVEL_NUM = 18;
	
	protected Sprite			m_bg = null;	
	protected Sprite            m_bgMid=null;
	
	protected UIWidget			m_uiRoot = null;
	protected UIButton          m_btnBack=null;	
	
	protected LevelPagesCasualMode m_pages = null;
	
	public TaskSelectCasualMode(TaskEnum name){
		m_taskName = name;
	}
	
	@Override
	public void onButtonDown(UIButton btn) {
		
	}

	@Override
	public void onButtonUp(UIButton btn) {
		
	}

	@Override
	public void onButtonClick(UIButton btn) {
		
		if(btn == m_btnBack){
			GameSound.PlaySfxBtnClick();
			TaskSet._taskSelectMode.Start();
		}
		
	}
		
	
	@Override
	public boolean vOnTouchEvent(Vector<TouchEvent> events) {
		// Only the first event is read. An empty vector throws here before the null check below.
		TouchEvent evt = events.get(0);
		
		if(m_pages != null){
			// A positive result is a level number. Zero or less means no level was hit.
			int level = m_pages.onEvent(evt);
			if(level > 0){
				if(m_pages.IsEnable(level)){
					GameSound.PlaySfxBtnClick();
					TaskSet._taskInGame.SetMode(TaskInGame.CASUAL_MODE);
					TaskSet._taskInGame.SetLevelToLoad(level);
					TaskSet._taskInGame.Start();
					TaskSet._taskInGame.SetCurrentPage(m_pages);				
				}
			}
		}
		
		return false;
	}

	
	@Override
	public void vBegin(){
		//create the background
		
		m_bg = SpriteFactory.Singleton().CreateSprite(R.drawable.outgame);
		m_bg.SetUV(481, 573, 480, 68);
		m_bgMid = SpriteFactory.Singleton().CreateSprite(R.drawable.outgame);
		m_bgMid.SetUV(481, 321, 480, 252);
		
		m_pages = new LevelPagesCasualMode();
		// The page UI shown here is hidden again in vEnd. Keep the two calls paired.
		m_pages.ShowUI(true);
		
		// The back button is attached to the root only after the root is created below.
		m_btnBack = new UIButton(R.drawable.ingame2,610, 60, 610, 93, 99, 32);
		m_btnBack.SetPos(335, 263);
		m_btnBack.SetCallback(this);
		
		//create a ui root, which attached all ui widgets (button in the story)
		m_uiRoot = new UIWidget();
		
		//set root ui widget to ingame ui widget
		m_btnBack.SetParent(m_uiRoot);
		
		// add root ui widget to UIManager, so that please remember to free it
		UIManager.Singleton().AddToRoot(m_uiRoot);
	}

	@Override
	public void vEnd() {
		m_uiRoot.SetParent(null);
		m_pages.ShowUI(false);
	}
	
	@Override
	public void vMain(float elapsed){
	}

	@Override
	public void vDraw(float elapsed) {
		// The 68-high strip drawn at y 252 sits below the 252-high middle image, filling 320 rows.
		m_bg.Draw(0.0f,252.0f);
		m_bgMid.Draw(0.0f,0.0f,480.0f,252.0f);
		
		m_pages.Draw();
	}
}
