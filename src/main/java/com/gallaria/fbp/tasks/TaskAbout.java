/*
 * Extras screen: vBegin builds a background and three buttons under one UI root registered with
 * the UI manager, and vEnd detaches that root. Clicks arrive through onButtonClick. It plays a
 * click sound and then does one of three things: returns to the main menu, opens the Weibo page
 * through a view intent, or posts a "rating" message to the activity's handler. The Weibo and
 * rating choices also log analytics events.
 */
package com.gallaria.fbp.tasks;

import android.content.Intent;
import android.net.Uri;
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

public class TaskAbout extends BasicTask implements IButtonCallback{

	protected Sprite			m_bg = null;
	protected UIWidget			m_uiRoot = null;
	protected UIButton			m_mainMenu = null;
	protected UIButton			m_followUs = null;
	protected UIButton			m_rate = null;
	

	public TaskAbout(TaskEnum name){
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
		
		// Buttons are told apart by identity, against the fields set in vBegin.
		if (btn == m_mainMenu)
		{
			TaskSet._taskMainMenu.Start();
		}
		else if (btn == m_followUs)
		{
			openWeiboPage();
			
			Apsalar.event("ExtrasWeibo");
			MobclickAgent.onEvent(FingerbalanceActivity.app, "ExtrasWeibo");
		}
		else if (btn == m_rate)
		{
	        // The rating action is not performed here: a Message carrying the string key "rating"
	        // is posted to the activity's handler, which decides what to do with it.
	        Handler handler = FingerbalanceActivity.app.getHandler();
	        Message msg = new Message();
	        msg.obj = "rating";
	        handler.sendMessage(msg);
	        
			Apsalar.event("ExtraRate");
			MobclickAgent.onEvent(FingerbalanceActivity.app, "ExtraRate");
		}
	}
	
	@Override
	public void vBegin(){
		//create the background
		m_bg = SpriteFactory.Singleton().CreateSprite(R.drawable.outgame);
		// Selects the About region of the shared outgame sheet; the main menu and options screens
		// use other regions of the same image.
		m_bg.SetUV(0, 322, 480, 320);
		
		m_uiRoot = new UIWidget();
		
		//create the widgets (button) on the background
		m_mainMenu = new UIButton(R.drawable.ingame2,843, 205, 843, 238, 99, 32);
		m_mainMenu.SetPos(335, 263);
		m_mainMenu.SetCallback(this);
		m_mainMenu.SetParent(m_uiRoot);
		
		m_followUs = new UIButton(R.drawable.ingame2,964, 678, 962, 702, 60, 23);
		m_followUs.SetPos(328, 52);
		m_followUs.SetCallback(this);
		m_followUs.SetParent(m_uiRoot);
		
		m_rate = new UIButton(R.drawable.ingame2,964, 726, 962, 750, 60, 23);
		m_rate.SetPos(398, 52);
		m_rate.SetCallback(this);
		m_rate.SetParent(m_uiRoot);
		
		// add root ui widget to UIManager, so that please remember to free it
		UIManager.Singleton().AddToRoot(m_uiRoot);
	}
	
	public void vEnd() {
		// Detaches the root added in vBegin; vBegin builds a new root and buttons on each call, so
		// the previous set is not left attached.
		m_uiRoot.SetParent(null);
	}
	
	public void vDestroy() {
		
	}
	
	public void vMain(float elapsed){
	}

	public void vDraw(float elapsed) {
		m_bg.Draw();
	}
	
	/**
	 * Builds an ACTION_VIEW intent for the fan page URL held in GlobalWork and starts it from the
	 * activity, the same way openWeiboPage does.
	 */
	protected void openFanPage()
	{
		Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(GlobalWork.FacebookFanPage_URL));
		FingerbalanceActivity.app.startActivity(myIntent);
	}
	
	protected void openWeiboPage()
	{
		Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(GlobalWork.WeiboPage_URL));
		FingerbalanceActivity.app.startActivity(myIntent);
	}
}
