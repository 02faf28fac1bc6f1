/*
 * Runs the mode selection screen. vBegin builds background sprites and a UI root holding back,
 * tutorial, casual, classic and bat buttons, and registers that root with UIManager. onButtonClick
 * plays the click sound and then starts the matching task, shows a shop box or opens the tutorial
 * link in the browser. The classic button art depends on TaskSelectClassicMode.isReverse(), and
 * whether the bat button is unlocked depends on GameRecord entry 115. Both are read again on every
 * vBegin.
 */
package com.gallaria.fbp.tasks;

import android.content.Intent;
import android.net.Uri;

import com.gallaria.fbp.FingerbalanceActivity;
import com.gallaria.fbp.GameRecord;
import com.gallaria.fbp.GameSound;
import com.gallaria.fbp.GlobalWork;
import com.gallaria.fbp.R;
import com.gallaria.fbp.TaskEnum;
import com.gallaria.fbp.TaskSet;

import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;
import brirovel.events.TouchEvent;
import brirovel.gui.UIButton;
import brirovel.gui.UIManager;
import brirovel.gui.UIWidget;
import brirovel.gui.uievent.IButtonCallback;
import brirovel.util.UtilFunc;

import java.util.Vector;

public class TaskSelectMode extends BasicTask 
       implements IButtonCallback {
	final protected float  MIN_X = -100;
	final protected float  MAX_X = 80; 
	protected Sprite m_bgBottom = null;
	protected Sprite m_bgTop = null;
	
	protected Sprite m_modelLabel = null;
	protected Sprite m_casualMark = null;
	protected Sprite m_classicMark = null;
	
	protected UIWidget m_uiRoot = null;
	protected UIButton m_btnBack = null;
	
	protected UIButton m_btnCasualMode = null;
	protected UIButton m_btnClassicMode = null;
	protected UIButton m_btnUserMode = null;
	
	protected UIButton m_btnBat = null;
	protected UIButton m_btnToturial = null;
	
	protected boolean m_isCasualMarkShow = true;
	protected boolean m_isClassicMarkShow = true;
	
	protected boolean m_isHalloweenUnlock = false;
	/**
	 * The casual button is placed at m_btnGrpX and the classic button one m_btnStepX further
	 * right; with the defaults that is x=80 and x=260, both at y=66.
	 */
	protected float m_btnGrpX = 80;
	protected float m_btnStepX = 180;
	
	public TaskSelectMode(TaskEnum name) {
		m_taskName = name;
	}

	public void onButtonDown(UIButton btn) {
	
	}

	public void onButtonUp(UIButton btn) {

	}

	public void onButtonClick(UIButton btn) {
		// The sound plays for every click, even one that matches no branch; the buttons are
		// distinct objects, so at most one of the following tests matches.
		GameSound.PlaySfxBtnClick();
		
		if (btn == m_btnBack) {
			TaskSet._taskMainMenu.Start();
		}
		
		if(btn == m_btnCasualMode) {
			TaskSet._taskSelectCasualMode.Start();
		}
		
		if(btn == m_btnClassicMode) {
			TaskSet._taskSelectClassicMode.Start();
		}
		
		if(btn == m_btnBat) {
			// The locked bat button does not start the task and only shows a shop box built from
			// string resources.
			if(m_isHalloweenUnlock) {
				TaskSet._taskHalloween.Start();
			}
			else {
				UtilFunc.ShowShopBox(R.string.TEXT_UNLOCK_LEVEL, 
						R.string.TEXT_LOCK_HALLOWEEN_PACKAGE, 
						R.string.BTN_OK); 
			}
		}
		
		if(btn == m_btnToturial) {
			// The tutorial link is opened as an ACTION_VIEW intent through the running activity.
			Intent myIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(GlobalWork.Toturial_URL));
			FingerbalanceActivity.app.startActivity(myIntent);
		}
	}

	public boolean vOnTouchEvent(Vector<TouchEvent> events) {
		
		return false;
	}


	public void vBegin() {
		m_bgBottom = SpriteFactory.Singleton().CreateSprite(R.drawable.outgame);
		m_bgBottom.SetUV(481, 573, 480, 68);
		
		m_bgTop = SpriteFactory.Singleton().CreateSprite(R.drawable.outgame);
		m_bgTop.SetUV(1022, 0, 1, 252);
		
		m_modelLabel = SpriteFactory.Singleton().CreateSprite(R.drawable.outgame);
		m_modelLabel.SetUV(53, 964, 50, 17);
		
		m_casualMark = SpriteFactory.Singleton().CreateSprite(R.drawable.ingame2);
		m_casualMark.SetUV(321, 0, 57, 57);
		
		m_classicMark = SpriteFactory.Singleton().CreateSprite(R.drawable.ingame2);
		m_classicMark.SetUV(321, 58, 57, 57);
		
		m_uiRoot = new UIWidget();
		
		m_btnBack = new UIButton(R.drawable.ingame2, 
				610, 60, 610, 93, 99, 32);
		m_btnBack.SetPos(335, 263);
		m_btnBack.SetCallback(this);
		m_btnBack.SetParent(m_uiRoot);
		
		
		m_btnToturial = new UIButton(R.drawable.ingame3, 
				265, 341, 265, 375, 119, 29);
		m_btnToturial.SetPos(5, 0);
		m_btnToturial.SetCallback(this);
		m_btnToturial.SetParent(m_uiRoot);
		
		int x = (int)m_btnGrpX;
		m_btnCasualMode = new UIButton(R.drawable.ingame2, 
				0, 127, 325, 165, 155, 155);
		m_btnCasualMode.SetPos(x, 66);
		m_btnCasualMode.SetCallback(this);
		m_btnCasualMode.UnBlockEvent(true);
		m_btnCasualMode.SetParent(m_uiRoot);
		
		x += m_btnStepX;
		
		// In reverse mode the classic button takes its art from ingame3 and gets its own pressed
		// region, which is 151 high instead of 155.
		if(TaskSet._taskSelectClassicMode.isReverse()) {
			m_btnClassicMode = new UIButton(R.drawable.ingame3, 
					0, 0, 0, 156, 155, 155);
			m_btnClassicMode.SetDownUV(0, 156, 155, 151);
		}
		else {
			m_btnClassicMode = new UIButton(R.drawable.ingame2, 
					165, 0, 168, 165, 155, 155);
		}
		m_btnClassicMode.SetPos(x, 66);
		m_btnClassicMode.SetCallback(this);
		m_btnClassicMode.UnBlockEvent(true);
		m_btnClassicMode.SetParent(m_uiRoot);
		
		UIManager.Singleton().AddToRoot(m_uiRoot);
		
		// The unlock state is taken again from GameRecord on each visit, so passing entry 115
		// takes effect the next time this screen begins.
		m_isHalloweenUnlock = GameRecord.Singleton().isPassed(115);
		if(m_isHalloweenUnlock) {
			m_btnBat = new UIButton(R.drawable.ingame3, 
					189, 364, 189, 364, 59, 63); 
			m_btnBat.SetPos(395, 0);
		}
		else {
			m_btnBat = new UIButton(R.drawable.ingame3, 
					135, 364, 135, 364, 50, 63); 
			m_btnBat.SetPos(400, 0);
		}
		
		m_btnBat.SetCallback(this);
		m_btnBat.SetParent(m_uiRoot);
		
	}
    
	public void vEnd() {
		// Detaching the root takes every button of this screen out of the UIManager tree in one
		// step.
		m_uiRoot.SetParent(null);
	}

	public void vDestroy() {
		
	}

	public void vMain(float elapsed) {
	
		
	}

	public void vDraw(float elapsed) {
		m_bgBottom.Draw(0, 252);
		// The 1-pixel-wide top slice is stretched to 480x252, and the bottom strip is drawn
		// directly below it at y=252.
		m_bgTop.Draw(0, 0, 480, 252);
		m_modelLabel.Draw(59, 301);
	}
}
