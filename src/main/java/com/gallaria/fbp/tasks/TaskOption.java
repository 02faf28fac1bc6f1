/*
 * Options screen: vBegin builds the background, a main-menu button and two check boxes, one for
 * music and one for sound effects. Each check box is set from the current GameSound state, and
 * everything sits under one UI root that vEnd detaches. Check box changes reach onCheckBoxCheck,
 * which turns the matching GameSound setting on or off. The main-menu button returns to the main
 * menu.
 */
package com.gallaria.fbp.tasks;

import com.gallaria.fbp.GameSound;
import com.gallaria.fbp.R;
import com.gallaria.fbp.TaskEnum;
import com.gallaria.fbp.TaskSet;

import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;
import brirovel.gui.UIButton;
import brirovel.gui.UICheckBox;
import brirovel.gui.UIManager;
import brirovel.gui.UIWidget;
import brirovel.gui.uievent.IButtonCallback;
import brirovel.gui.uievent.ICheckBoxCallback;

public class TaskOption extends BasicTask implements IButtonCallback, ICheckBoxCallback{

		protected Sprite			m_bg = null;
		protected UIWidget			m_uiRoot = null;
		protected UIButton			m_mainMenu = null;
		protected UIButton			m_twitterLogout = null;
		
		protected UIButton			m_twitterLogin = null;
		protected UIButton			m_fbLogin = null;
		protected UIButton			m_fbLogout = null;
		
		protected UICheckBox  	    m_cbBGM = null;
        protected UICheckBox  	    m_cbSfx = null;
		
	public TaskOption(TaskEnum name){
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
		
	    // Any Exception thrown by the click sound or by starting the main menu is caught and
	    // dropped, so none escapes this callback.
	    try{
	    	
	        GameSound.PlaySfxBtnClick();
	        if (btn == m_mainMenu)
	        {
	            TaskSet._taskMainMenu.Start();
	        }
	    }catch(Exception e){
	        
	    }
	    
	}
	
    @Override
    public void onCheckBoxCheck(UICheckBox cb)
    {
        // The two checks are independent ifs; a check box other than these two is ignored.
        if(cb == m_cbBGM)
        {
            GameSound.PlaySfxBtnClick();
            if(m_cbBGM.IsChecked())
                GameSound.TurnOnBMG();
            else
                GameSound.TurnOffBMG();
        }
        
        // Unlike the music box, here the click is played after the setting changes, so it is
        // issued under the new sound-effects setting.
        if(cb == m_cbSfx)
        {
            if(m_cbSfx.IsChecked())
                GameSound.TurnOnSound();
            else
                GameSound.TurnOffSound();
            
            GameSound.PlaySfxBtnClick();
        }
        
    }
	
	@Override
	public void vBegin(){
		//create the background
		m_bg = SpriteFactory.Singleton().CreateSprite(R.drawable.outgame);
		// Selects the options region of the shared outgame sheet.
		m_bg.SetUV(0, 643, 480, 320);
		
		m_uiRoot = new UIWidget();
		
		//create the widgets (button) on the background
		m_mainMenu = new UIButton(R.drawable.ingame2,843, 205, 843, 238, 99, 32);
		m_mainMenu.SetPos(335, 263);
		m_mainMenu.SetCallback(this);
		m_mainMenu.SetParent(m_uiRoot);
		
		m_cbBGM = new UICheckBox(R.drawable.ingame2,963, 930, 963, 894, 51, 35);
        m_cbBGM.SetPos(145, 54);
        m_cbBGM.SetCallback(this);
        // Syncs the box with GameSound's current music state each time the screen is built.
        m_cbBGM.Check(GameSound.isBGMOn());
        m_cbBGM.SetParent(m_uiRoot);
        
        m_cbSfx = new UICheckBox(R.drawable.ingame2,963, 865, 963, 836, 47, 28);
        m_cbSfx.SetPos(135, 114);
        m_cbSfx.SetCallback(this);
        m_cbSfx.Check(GameSound.isSoundOn());
        m_cbSfx.SetParent(m_uiRoot);
		
		// add root ui widget to UIManager, so that please remember to free it
		UIManager.Singleton().AddToRoot(m_uiRoot);
	}
	
	public void vEnd(){
		m_uiRoot.SetParent(null);
	}
	
	public void vDestroy() {
		
	}
	
	public void vMain(float elapsed){
	}

	public void vDraw(float elapsed) {
		m_bg.Draw();
	}
	
	public void onAuthDone(){
		m_fbLogin.Show(false);
		m_fbLogout.Show(true);
	}
	
}
