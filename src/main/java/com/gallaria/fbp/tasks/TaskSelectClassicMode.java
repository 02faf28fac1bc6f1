/*
 * Builds and runs the classic-mode level selection screen. vBegin creates the background sprites
 * and a LevelPagesClassicMode page set. It also makes a back button and a reverse checkbox under a
 * new UI root that it registers with UIManager. vDraw paints the normal or the reverse background
 * according to m_isReverse, then draws the pages. Touch events go to the pages, and an enabled
 * level they report starts TaskSet._taskInGame in classic mode. m_isReverse is never reset in
 * vBegin, so it carries over between visits and is read by TaskSelectMode through isReverse().
 */
package com.gallaria.fbp.tasks;

import ad.AdManager;

import com.gallaria.fbp.GameRecord;
import com.gallaria.fbp.GameSound;
import com.gallaria.fbp.R;
import com.gallaria.fbp.TaskEnum;
import com.gallaria.fbp.TaskSet;
import com.gallaria.fbp.levelpages.LevelPagesClassicMode;

import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;
import brirovel.events.TouchEvent;
import brirovel.gui.UIButton;
import brirovel.gui.UICheckBox;
import brirovel.gui.UIManager;
import brirovel.gui.UIWidget;
import brirovel.gui.uievent.IButtonCallback;
import brirovel.gui.uievent.ICheckBoxCallback;

import java.util.Vector;

public class TaskSelectClassicMode extends BasicTask 
	implements IButtonCallback,ICheckBoxCallback {
	static final int LEVEL_NUM = 18;
	
	protected Sprite m_bgBottom = null;
	protected Sprite m_bgBottomLeft = null;
	protected Sprite m_bgLeft = null;
	protected Sprite m_bgTop = null;
	protected Sprite m_bgMid = null;
	
	protected Sprite m_bgLeftR = null;
	protected Sprite m_bgTopR = null;
	protected Sprite m_bgMidR = null;
	
	protected Sprite m_cbReverseCheck = null;
	protected UIWidget m_uiRoot = null;
	protected UIButton m_btnBack = null;
	protected UICheckBox m_cbReverse = null;
	
	protected LevelPagesClassicMode m_pages = null;
	protected boolean m_isReverse = false;
	
	public TaskSelectClassicMode(TaskEnum name) {
		m_taskName = name;
	}
	
	public void vBegin() {
		m_cbReverseCheck = SpriteFactory.Singleton().CreateSprite(R.drawable.ingame2);
		m_cbReverseCheck.SetUV(326, 962, 19, 19);

		//only easy mode all pass
		boolean allPass = true;
		// The loop checks the ten entries 1, 4, …, 28, three apart, and stops at the first one
		// GameRecord reports as not passed; if 7 is not passed, allPass is false after three
		// checks.
		int []easy = {1,4,7,10,13, 16, 19, 22, 25, 28};
		for(int i=0; i<10; i++) {
			if(!GameRecord.Singleton().isPassed(easy[i])) {
				allPass = false;
				break;
			}
		}

		// Both branches cut a 480x73 region, so the layout in vDraw stays the same and only the
		// source image changes with allPass.
		if(allPass) {
			m_bgBottom = SpriteFactory.Singleton().CreateSprite(R.drawable.ingame2);
			m_bgBottom.SetUV(0, 568, 480, 73);
		}
		else {
			m_bgBottom = SpriteFactory.Singleton().CreateSprite(R.drawable.outgame);
			m_bgBottom.SetUV(481, 568, 480, 73);
		}
		
		m_bgBottomLeft = SpriteFactory.Singleton().CreateSprite(R.drawable.ingame2);
		m_bgBottomLeft.SetUV(0, 568, 63, 73);
		
		m_bgLeftR = SpriteFactory.Singleton().CreateSprite(R.drawable.outgame);
		m_bgLeftR.SetUV(756, 0, 62, 247);
		
		m_bgTopR = SpriteFactory.Singleton().CreateSprite(R.drawable.outgame);
		m_bgTopR.SetUV(0, 990, 419, 34);
		
		m_bgMidR = SpriteFactory.Singleton().CreateSprite(R.drawable.outgame);
		m_bgMidR.SetUV(1018, 0, 1, 213);
		
		m_bgLeft = SpriteFactory.Singleton().CreateSprite(R.drawable.ingame2);
		m_bgLeft.SetUV(0, 321, 62, 247);
		
		m_bgTop = SpriteFactory.Singleton().CreateSprite(R.drawable.ingame2);
		m_bgTop.SetUV(61, 321, 419, 34);
		
		m_bgMid = SpriteFactory.Singleton().CreateSprite(R.drawable.ingame2);
		m_bgMid.SetUV(61, 355, 1, 213);
		
		m_pages = new LevelPagesClassicMode();
		m_pages.ShowUI(true);
		
		m_btnBack = new UIButton(R.drawable.ingame2, 
				610, 60, 610, 93, 99, 32);
		m_btnBack.SetPos(335, 263);
		m_btnBack.SetCallback(this);
		
		m_cbReverse = new UICheckBox(R.drawable.ingame2, 
				351, 119, 0, 284, 115, 27);
		m_cbReverse.SetPos(188,267);
		m_cbReverse.SetCallback(this);
		// The checkbox is hidden until allPass holds; a reverse state left over from an earlier
		// visit is shown again as checked.
		m_cbReverse.Show(allPass);
		if(m_isReverse)
			m_cbReverse.Check(true);
		
		// Parenting both widgets to one root lets vEnd remove them together by detaching that
		// root.
		m_uiRoot = new UIWidget();
		m_btnBack.SetParent(m_uiRoot);
		m_cbReverse.SetParent(m_uiRoot);
		UIManager.Singleton().AddToRoot(m_uiRoot);
	}
	
	public void vMain(float elapsed) {
		super.vMain(elapsed);
	}
	
	public void vDraw(float elapsed) {
		// The bottom strip starts at y=247, the height of the left pieces, so it sits directly
		// below them; the 63-wide bottom-left piece is then drawn over its left edge.
		m_bgBottom.Draw(0, 247);
		m_bgBottomLeft.Draw(0, 247);
		
		if(m_isReverse) {
			m_bgLeftR.Draw(0, 0);
			// The 1-pixel-wide middle slice is stretched to 420x213 at (61,34), filling the area
			// right of the left piece and below the 34-tall top strip.
			m_bgMidR.Draw(61, 34, 420, 213);
			m_bgTopR.Draw(62, 0);
		}
		else {
			m_bgLeft.Draw(0, 0);
			m_bgMid.Draw(61, 34, 420, 213);
			m_bgTop.Draw(62, 0);
		}
		
		m_pages.Draw();
	}
	
	public void vEnd() {
		m_uiRoot.SetParent(null);
		m_pages.ShowUI(false);
		AdManager.Singleton().ShowAd(true);
	}

	public void onButtonDown(UIButton btn) {
		
	}

	public void onButtonUp(UIButton btn) {
		
	}

	public void onButtonClick(UIButton btn) {
		if(btn == m_btnBack) {
			TaskSet._taskSelectMode.Start();
			GameSound.PlaySfxBtnClick();
		}
	}
	
	/**
	 * m_isReverse switches the background drawn by vDraw straight away and the classic button art
	 * the next time TaskSelectMode begins.
	 */
	public void onCheckBoxCheck(UICheckBox checkbox) {
		if(checkbox.IsChecked())
			m_isReverse = true;
		else
			m_isReverse = false;
	}
	
	public boolean isReverse() {
		return m_isReverse;
	}

	public boolean vOnTouchEvent(Vector<TouchEvent> events) {
		
		// Only the first event in the batch is examined.
		TouchEvent evt = events.get(0);
		if(m_pages != null) {
			int level = m_pages.onEvent(evt);
			// Only a positive level number that the pages also report as enabled starts a game;
			// the mode and level are set on the in-game task before Start.
			if(level > 0 && m_pages.isEnable(level)) {
				GameSound.PlaySfxBtnClick();
				TaskSet._taskInGame.SetMode(TaskInGame.CLASSIC_MODE);
				TaskSet._taskInGame.SetLevelToLoad(level); 
				TaskSet._taskInGame.Start();
				TaskSet._taskInGame.SetCurrentPage(m_pages);
			}
		}
		
		// Always returns false, whatever the pages did with the event.
		return false;
	}
	
	protected void HackOpenReverseMode()
	{
	}
}
