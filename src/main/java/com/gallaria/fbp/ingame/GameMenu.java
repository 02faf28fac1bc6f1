/*
 * Builds the in-level menu as one widget tree added to the UIManager root. The root draws a
 * "PAUSED" or "CLEARED" title, faded by m_alpha, and two buttons sit under it, both reporting to
 * TaskSet._taskInGame. onButtonClick maps either button, by identity, to its action on that same
 * task. Show toggles the tree, SetAlpha followed by repeated Main calls fades the title in, and
 * Destory detaches the tree.
 */
package com.gallaria.fbp.ingame;

import com.gallaria.fbp.GameSound;
import com.gallaria.fbp.R;
import com.gallaria.fbp.TaskSet;

import brirovel.draw.Color;
import brirovel.draw.Font;
import brirovel.draw.SpriteFactory;
import brirovel.gui.UIButton;
import brirovel.gui.UIManager;
import brirovel.gui.UIWidget;

/**
 * The menu of a level: a title, main menu and level select.
 */
public class GameMenu {
	protected UIWidget m_uiRoot;
	protected UIButton m_btnMainMenu;
	protected UIButton m_btnSelectLevel;
	protected Font m_font = SpriteFactory.Singleton().CreateFont("impact23.fnt", R.drawable.impact23_0);
	protected Color m_titleColor = new Color(255, 255, 255, 255);
	protected float m_alpha = 1.0f;
	protected boolean m_isWin = false;
	
	public GameMenu() {
		// the root draws the title, fading in
		m_uiRoot = new UIWidget() {
			@Override
			protected void DrawSelf() {
				// Turns alpha 0..1 into 0..255, truncated, so 0.5 gives 127.
				m_titleColor._a = (int)(m_alpha * 255);
				m_font.DrawText(m_isWin ? "CLEARED" : "PAUSED", 205, 32, 1.0f, m_titleColor);
			}
		};
		
		m_btnMainMenu = new UIButton(R.drawable.ingame2, 843, 205, 843, 238, 99, 32);
		m_btnMainMenu.SetPos(190, 56);
		// Both buttons share one callback, so onButtonClick has to tell them apart.
		m_btnMainMenu.SetCallback(TaskSet._taskInGame);
		m_btnMainMenu.SetParent(m_uiRoot);
		
		m_btnSelectLevel = new UIButton(R.drawable.ingame2, 610, 60, 610, 93, 99, 32);
		m_btnSelectLevel.SetPos(190, 92);
		m_btnSelectLevel.SetCallback(TaskSet._taskInGame);
		m_btnSelectLevel.SetParent(m_uiRoot);
		
		UIManager.Singleton().AddToRoot(m_uiRoot);
	}
	
	// true for its own buttons
	public boolean onButtonClick(UIButton btn) {
		// Buttons are compared by reference, so only these two objects match; any other button
		// returns false.
		if (btn == m_btnMainMenu) {
			TaskSet._taskInGame.onBtnMainMenu();
			return true;
		}
		if (btn == m_btnSelectLevel) {
			TaskSet._taskInGame.onBtnSelectLevel();
			return true;
		}
		return false;
	}
	
	public void Show(boolean isShow, boolean isSfx) {
		m_uiRoot.Show(isShow);
		// The slide sound plays on hiding as well as on showing, whenever isSfx is set.
		if (isSfx)
			GameSound.PlaySfxSlide();
	}
	
	public boolean IsShow() {
		return m_uiRoot.IsShow();
	}
	
	public void SetAlpha(float a) {
		m_alpha = a;
	}
	
	public void Main(float dt) {
		// Raises alpha by dt/300 and caps it at 1: from 0, three calls with dt 100 reach 1.
		m_alpha = Math.min(1.0f, m_alpha + dt / 300.0f);
	}
	
	// the title for a cleared level
	public void SetWinMode(boolean flag) {
		m_isWin = true;
	}
	
	// the title for a pause
	public void SetNormalMode() {
		m_isWin = false;
	}
	
	public void Destory() {
		// Detaching the root takes the menu out of the tree it joined in the constructor.
		m_uiRoot.SetParent(null);
	}
}
