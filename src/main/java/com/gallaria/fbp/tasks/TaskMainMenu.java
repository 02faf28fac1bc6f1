/*
 * Main menu screen. vBegin builds the background and five buttons under one UI root registered
 * with the UI manager. It also starts menu music, resets a frame counter and asks the ad manager
 * to show ads; vEnd detaches the root. onButtonClick plays a click sound and then does one of two
 * things. It may start another task (mode select, options or extras). Otherwise it posts a
 * string-keyed Message to the activity's handler, for the leaderboard or more games. Each action
 * logs an analytics event. SubmitScore uses the same message path after storing the score in
 * GlobalWork.
 */
package com.gallaria.fbp.tasks;

import ad.AdManager;

import android.os.Handler;
import android.os.Message;

import com.apsalar.sdk.Apsalar;
import com.gallaria.fbp.FingerbalanceActivity;
import com.gallaria.fbp.GameSound;
import com.gallaria.fbp.GlobalWork;
import com.gallaria.fbp.R;
import com.gallaria.fbp.TaskEnum;
import com.gallaria.fbp.TaskSet;
import com.umeng.analytics.MobclickAgent;

import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;
import brirovel.gui.UIButton;
import brirovel.gui.UIManager;
import brirovel.gui.UIWidget;
import brirovel.gui.uievent.IButtonCallback;

public class TaskMainMenu extends BasicTask implements IButtonCallback{

	protected Sprite			m_bg = null;
	protected UIWidget			m_uiRoot = null;
	
	//ui buttons
	protected UIButton			m_btnStart = null;
	protected UIButton			m_btnScore = null;
	protected UIButton			m_btnOption = null;
	protected UIButton			m_btnMoreGame = null;
	protected UIButton			m_btnExtra = null;
	protected UIButton			m_btnShop = null;	
	protected UIButton          m_btnPocketChange=null;  
		
	/**
	 * Counts vMain calls since the last vBegin, which resets it to zero.
	 */
	protected long              m_frame=0;
	
	public TaskMainMenu(TaskEnum name){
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
		
		GameSound.PlaySfxBtnClick();
		
		// A click on a button matching none of these branches still plays the sound but does
		// nothing else.
		if (btn == m_btnStart)
		{
			TaskSet._taskSelectMode.Start();
			
			Apsalar.event("MenuPlay");
			MobclickAgent.onEvent(FingerbalanceActivity.app, "MenuPlay");
		}
		else if (btn == m_btnScore)
		{
			showLeaderboard();
			
			Apsalar.event("MenuScores");
			MobclickAgent.onEvent(FingerbalanceActivity.app, "MenuScores");
		}
		else if (btn == m_btnOption)
		{
			TaskSet._taskOption.Start();
			
			Apsalar.event("MenuOptions");
			MobclickAgent.onEvent(FingerbalanceActivity.app, "MenuOptions");
		}
		else if (btn == m_btnMoreGame)
		{
			showMoreGame();
			
			Apsalar.event("MenuMoreGames");
			MobclickAgent.onEvent(FingerbalanceActivity.app, "MenuMoreGames");
		}
		else if (btn == m_btnExtra)
		{
			TaskSet._taskAbout.Start();
			
			Apsalar.event("MenuExtras");
			MobclickAgent.onEvent(FingerbalanceActivity.app, "MenuExtras");
		}
	}
	
	@Override
	public void vBegin()
	{
		//create the background
		m_bg = SpriteFactory.Singleton().CreateSprite(R.drawable.outgame);
		m_bg.SetUV(0, 0, 480, 320);
		
		m_uiRoot = new UIWidget();
		
		//create the widgets (button) on the background
		m_btnStart = new UIButton(R.drawable.ingame2,843, 0, 843, 58, 99, 57);
		m_btnStart.SetPos(61, 206);
		m_btnStart.SetCallback(this);
		m_btnStart.SetParent(m_uiRoot);
		
		m_btnScore = new UIButton(R.drawable.ingame2,950, 0, 950, 28, 71, 27);
		m_btnScore.SetPos(267, 185);
		m_btnScore.SetCallback(this);
		m_btnScore.SetParent(m_uiRoot);
		
		m_btnOption = new UIButton(R.drawable.ingame2,947, 211, 947, 238, 74, 26);
		m_btnOption.SetPos(212, 241);
		m_btnOption.SetCallback(this);
		m_btnOption.SetParent(m_uiRoot);
		
		m_btnMoreGame = new UIButton(R.drawable.ingame2,843, 117, 843, 161, 82, 43);
		m_btnMoreGame.SetPos(344, 217);
		m_btnMoreGame.SetCallback(this);
		m_btnMoreGame.SetParent(m_uiRoot);
		
		m_btnExtra = new UIButton(R.drawable.ingame2,946, 56, 945, 94, 76, 36);
		m_btnExtra.SetPos(358, 173);
		m_btnExtra.SetCallback(this);
		m_btnExtra.SetParent(m_uiRoot);
		
		// add root ui widget to UIManager, so that please remember to free it
		UIManager.Singleton().AddToRoot(m_uiRoot);
		
		GameSound.PlayMenuBGM();
		
		m_frame=0;
        AdManager.Singleton().ShowAd(true);
        
        AdManager.Singleton().ShowFullScreenAd(1);
	}
	
	@Override
	public void vEnd() {
		m_uiRoot.SetParent(null);
	}
	
	@Override
	public void vDestroy() {
		
	}
	
	@Override
	public void vMain(float elapsed){
	    m_frame++;
	}

	@Override
	public void vDraw(float elapsed) {
		m_bg.Draw();
	}
	
	protected void showMoreGame()
	{
        // Like showLeaderboard and SubmitScore, this hands the work to the activity: a new Message
        // whose obj is a string key is sent to its handler, and the handler's code decides what
        // the key does.
        Handler handler = FingerbalanceActivity.app.getHandler();
        Message msg = new Message();
        msg.obj = "more_game";
        handler.sendMessage(msg);
	}	
	
	public void showLeaderboard() {
        Handler handler = FingerbalanceActivity.app.getHandler();
        Message msg = new Message();
        msg.obj = "show_leaderboard";
        handler.sendMessage(msg);
    }
	
	public void SubmitScore(int score) {
	    // The score travels through GlobalWork, not the Message, so it must be stored before the
	    // message is sent; a handler reading _submitScore then sees this value.
	    GlobalWork._submitScore = score;
        Handler handler = FingerbalanceActivity.app.getHandler();
        Message msg = new Message();
        msg.obj = "submit_score";
        handler.sendMessage(msg);
    }
}
