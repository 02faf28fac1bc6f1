package com.gallaria.fbp.tasks;

import com.gallaria.fbp.GameSound;
import com.gallaria.fbp.R;
import com.gallaria.fbp.TaskEnum;
import com.gallaria.fbp.TaskSet;
import com.gallaria.fbp.levelpages.LevelPageHalloweenMode;

import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;
import brirovel.events.TouchEvent;
import brirovel.gui.UIButton;
import brirovel.gui.UIManager;
import brirovel.gui.UIWidget;
import brirovel.gui.uievent.IButtonCallback;

import java.util.Vector;

/**
 * Level select for Halloween mode. An enabled level picked here starts the in-game task in Halloween mode.
 */
public class TaskHalloween extends BasicTask
implements IButtonCallback{

	protected Sprite			m_bg = null;
	protected Sprite			m_bgMid = null;
	
	protected UIButton          m_btnBack=null;
	protected UIWidget			m_uiRoot = null;
	
	LevelPageHalloweenMode 		m_page = null;


	public TaskHalloween(TaskEnum name){
		m_taskName = name;
	}
	
	@Override
	public void vBegin(){
		//create the widgets (button) on the background
		m_btnBack = new UIButton(R.drawable.ingame2,610, 60, 610, 93, 99, 32);
		// The back button is built before the root exists and is attached to it further down.
		m_btnBack.SetPos(335, 263);
		m_btnBack.SetCallback(this);
				
		m_bg = SpriteFactory.Singleton().CreateSprite(R.drawable.outgame);
		m_bg.SetUV(481, 568, 480, 73);
		m_bgMid = SpriteFactory.Singleton().CreateSprite(R.drawable.halloweenpaid);
		m_bgMid.SetUV(0, 0, 480, 247);
		
		//create a ui root, which attached all ui widgets (button in the story)
		m_uiRoot = new UIWidget();
		//set root ui widget to ingame ui widget
		m_btnBack.SetParent(m_uiRoot);
		// add root ui widget to UIManager, so that please remember to free it
		UIManager.Singleton().AddToRoot(m_uiRoot);
		
		
		m_page = new LevelPageHalloweenMode();
	}
	
	public void vEnd() {
		m_uiRoot.SetParent(null);
	}
	
	public void vMain(float elapsed){
	}

	public void vDraw(float elapsed) {
		// The 73-high strip drawn at y 247 sits directly below the 247-high middle image, filling
		// 320 rows.
		m_bg.Draw(0.0f, 247.0f);
		m_bgMid.Draw(0.0f, 0.0f, 480.0f, 247.0f);
		m_page.drawPage();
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
            TaskSet._taskSelectMode.Start();     
            GameSound.PlaySfxBtnClick();
        }      
    }

    @Override
    public boolean vOnTouchEvent(Vector<TouchEvent> events) {
        // The page is null until vBegin has run.
        if(m_page != null){
            int theLevel = m_page.onInjectEvent(events);
            // Only positive results are levels. Zero or less means the touch hit no level.
            if(theLevel > 0){
                if (m_page.IsEnable(theLevel)) {
                    GameSound.PlaySfxBtnClick();
                    // The mode, level and page are all set on the same in-game task that Start
                    // launches.
                    TaskSet._taskInGame.SetMode(TaskInGame.HALLOWEEN_MODE);
                    TaskSet._taskInGame.SetLevelToLoad(theLevel);
                    TaskSet._taskInGame.Start();
                    TaskSet._taskInGame.SetCurrentPage(m_page);    
                }
            }
        }
        
        // This always reports the touch as unconsumed, whatever the page did with it.
        return false;
    }
}
