/*
 * Runs one level of a balancing game: the player drags the left and right ends of a bar up and
 * down to carry a ball upward through a level image, and the run is timed until the ball passes a
 * top line. SetMode, SetLevelToLoad and SetCurrentPage must be called before the task begins,
 * because vBegin reads the mode and loads m_curLevel, and loading consults the current page. Each
 * frame vMain advances a state machine: READY becomes RUN on the first grab of a bar end, RUN or
 * REPLAY becomes RESET on a goal or a hit, and RESET returns to READY through reset(). Clicking a
 * replay button instead moves READY to REPLAY, which feeds recorded bar positions instead of
 * touches. The bar heights in m_barLeftY and m_barRightY drive the physics bar body, the ball is
 * swept against the level image for hits, and touch input is written to the Replay recorder.
 * GameRecord keeps the saved times, replays and total score, and vDraw renders everything from
 * this same state.
 */
package com.gallaria.fbp.tasks;

import ad.AdManager;

import android.os.Handler;
import android.os.Message;

import com.apsalar.sdk.Apsalar;
import com.gallaria.fbp.FingerbalanceActivity;
import com.gallaria.fbp.GameRecord;
import com.gallaria.fbp.GameSound;
import com.gallaria.fbp.R;
import com.gallaria.fbp.TaskEnum;
import com.gallaria.fbp.TaskSet;
import com.gallaria.fbp.ingame.BarControl;
import com.gallaria.fbp.ingame.Clock;
import com.gallaria.fbp.ingame.GameMenu;
import com.gallaria.fbp.ingame.ImageLevel;
import com.gallaria.fbp.ingame.ImageLevelCasual;
import com.gallaria.fbp.ingame.ImageLevelClassic;
import com.gallaria.fbp.ingame.ImageLevelHalloween;
import com.gallaria.fbp.ingame.InGameCommon;
import com.gallaria.fbp.ingame.InGameRes;
import com.gallaria.fbp.ingame.Instruction;
import com.gallaria.fbp.ingame.LevelInfo;
import com.gallaria.fbp.ingame.Replay;
import com.gallaria.fbp.levelpages.ILevelPages;
import com.gallaria.fbp.levelpages.LevelPagesUserMode;
import com.gallaria.fbp.physic.Vec2;
import com.gallaria.fbp.physic.fbbox2d;
import com.gallaria.fbp.record.Elem;
import com.umeng.analytics.MobclickAgent;

import brirovel.HAApp;
import brirovel.draw.Color;
import brirovel.draw.Font;
import brirovel.draw.MovieClip;
import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;
import brirovel.events.TouchEvent;
import brirovel.gui.UIButton;
import brirovel.gui.UICheckBox;
import brirovel.gui.UIManager;
import brirovel.gui.UIWidget;
import brirovel.gui.uievent.IButtonCallback;
import brirovel.gui.uievent.ICheckBoxCallback;
import brirovel.util.UtilFunc;

import java.util.LinkedList;
import java.util.Vector;

public class TaskInGame extends BasicTask implements IButtonCallback, ICheckBoxCallback    
{
	/**
	 * Shows the attempt time; vMain sets it from m_time after each physics step.
	 */
	protected Clock			 m_clock;
	/**
	 * Milliseconds of the current attempt, advanced by the fixed frame step only in RUN or REPLAY
	 * while not frozen and before the goal.
	 */
	protected float			 m_time;
	/**
	 * Set when the ball first passes TOP_LINE_Y so the goal is handled once per attempt; reset()
	 * clears it.
	 */
	protected boolean		 m_timeStop;
	
	// Replay UI
	protected Replay	 	 m_replay;
	/**
	 * One button per record slot, stacked 29 px apart from y = 64; showReplayButton shows only as
	 * many as there are records.
	 */
	protected UIButton[] 	 m_btnReplay;
	/**
	 * Number of records for the level when the panel was last opened; vDraw draws the replay
	 * marker over this many rows.
	 */
	protected int		 	 m_replayNum;
	/**
	 * Position in the level's record list of the replay being played, or -1 when the clicked
	 * button is not a replay button.
	 */
	protected int 	 	 	 m_replayIndex;
	protected Sprite	 	 m_replayBtnSprite;
	/**
	 * Target state of the sliding record panel; vMain moves m_recordX toward it a little each
	 * frame.
	 */
	protected boolean	 	 m_isReplayShow;
	
	// Game Resource
	protected Sprite 		 m_imgBall;
	protected Sprite 		 m_imgBar;
	protected Sprite 		 m_imgSideBarLeft, m_imgSideBarRight;
	protected Sprite 		 m_imgPinLeft;
	protected Sprite 		 m_imgPinRight;
	protected Sprite 		 m_recordBG;
	protected Sprite 		 m_imgLight1, m_imgLight2;
	/**
	 * Trail the ball by a fraction of the gap each drawn frame, giving the two lights a lagging
	 * glow.
	 */
	protected Vec2    		 m_light1Pos, m_light2Pos;
	protected Sprite 		 m_imgScreen;
	protected Sprite 		 m_imgScreenBall;
	protected Sprite 		 m_imgScreenLine;
	protected Sprite 		 m_bg1, m_bg2, m_bg3;
	protected Sprite 		 m_targetBG;
	protected Sprite         m_imgGoalRay;
	protected Sprite         m_imgLabelGreat;
	protected Sprite         m_imgLabelPass;
	protected Sprite         m_imgLabelFailed;
	protected Sprite         m_imgLabelPaused;
	protected Sprite         m_imgLabelLevelUnlock;
	protected Sprite         m_pLabelGrade;
	protected MovieClip      m_aniBallHide;
	protected MovieClip      m_aniBallShow;
	protected Sprite         m_imgGreatChara;
	protected Sprite         m_imgPassChara;
	protected Sprite		 m_imgNewSign;
	protected Sprite         m_bgSpotLight;
	/**
	 * Rises in RUN and falls otherwise by 0.05 a frame, clamped to 0..1.
	 */
	protected float			 m_BGSpotLightAlpha;
	
	// Text
	protected Font			 m_bigDigitFont;
	protected Font			 m_smallDigitFont;
	
	// Controller and Camera
	protected BarControl	 m_barControl;
	protected float			 m_camScale;
	/**
	 * Ball position at the end of the previous collision sweep and the start of the next one;
	 * reset() puts it at the ball start.
	 */
	protected Vec2    		 m_ballLastPos;
	/**
	 * Vertical offset between the bar's centre line and the physics bar body, recomputed every
	 * frame from the bar tilt.
	 */
	protected float			 m_barYAdj;
	protected float			 m_adjLeftY, 	 m_adjRightY;	// Offset between touch point and pin
	
	protected float			 m_resetLeftY,   m_resetRightY;	// Initial pos when reset
	/**
	 * m_resetRatio is the 0..1 progress of the reset animation; m_charaY is the screen y of the
	 * result character.
	 */
	protected float			 m_resetRatio, m_charaY;

	// Instructions 
	protected Instruction 	 m_instruction;

	// UI control
	protected GameMenu		 m_gameMenu;
	/**
	 * When true, vMain skips level animation, input, bar motion and physics stepping; it follows
	 * the menu in READY and RUN, and goReset sets it.
	 */
	protected boolean	 	 m_freeze;
		
	// Game Data namespace
	protected fbbox2d 		 m_physic;
	
	/**
	 * Ball start position in physics units, set by the mode-specific loaders and used by reset().
	 */
	protected float 		 m_ballStartPosX;
	protected float	 	 	 m_ballStartPosY;
	/**
	 * Set by the collision sweep or by a fall below -100; vMain acts on it at the start of the
	 * next frame.
	 */
	protected boolean		 m_isCollide;
	
	/**
	 * Heights of the two bar ends in physics units; vDraw maps them to screen y with toScreenY.
	 */
	protected float			 m_barLeftY;
	protected float			 m_barRightY;
	
	protected UICheckBox	 m_cbMenu;
	protected UICheckBox	 m_cbRetry;
	protected UIButton		 m_btnLeft;
	protected UIButton		 m_btnRight;
	protected UIButton		 m_btnTicket;
	/**
	 * Hidden until activeHackButton reveals it; checking it sets m_isOmitCollision.
	 */
	protected UICheckBox     m_cbOmitCollision;
	protected UIWidget 		 m_uiRoot;

	// Game Data 
	protected ILevelPages	 m_curPage;

	/**
	 * Milliseconds since goReset, used to time the reset animation.
	 */
	protected float			 m_t;
	/**
	 * The shown score counts up toward m_targetTotalScore by m_totalScoreAddStep each frame
	 * outside RESET.
	 */
	protected int			 m_totalScore;
	protected int			 m_targetTotalScore;
	protected int			 m_lastRank;
	protected Color          m_bgColor;
	
	protected int			 m_curLevel;
	/**
	 * Key into LevelInfo and GameRecord: casual levels add 100, reversed classic levels add 200,
	 * halloween levels add 1000, plain classic levels use the level number, and user mode leaves
	 * the key unchanged.
	 */
	protected int			 m_curLevelAdj;
	protected int			 m_maxLevel;
	/**
	 * Par time in the same units as m_time; finishing under it earns the Great grade.
	 */
	protected float			 m_parTime;
	/**
	 * Where the ball was when the attempt ended, so the hide animation plays there during RESET.
	 */
	protected float			 m_ballClipX,    m_ballClipY;
	protected int			 m_totalScoreAddStep;
	
	/**
	 * loadLevel destroys all three, then the loader for the current mode creates at most one of
	 * them.
	 */
	protected ImageLevel	 m_casualLevel;
	protected ImageLevel	 m_classicLevel;
	protected ImageLevel	 m_halloweenLevel;
	
	/**
	 * True when the reset came from a replay; it selects the failed reset duration and hides the
	 * result character.
	 */
	protected boolean	 	 m_replayWin;
	protected boolean		 m_showInstruction;
	protected boolean		 m_showLvUnlock;
	protected float			 m_btnRightScaleT;
	protected String		 m_compLevelName;
	protected String		 m_compRank;
	protected String		 m_compTotalScore;
	
	/**
	 * True while a finger holds that bar end; cleared on release, on reset, on level load and when
	 * the menu toggles.
	 */
	protected boolean	 	 m_leftTouch,    m_rightTouch;
	/**
	 * One of the *_MODE constants once SetMode has run; 0 before that.
	 */
	protected int			 m_mode;
	/**
	 * One of the STATE_* constants; 0 until vBegin loads a level and reset() sets READY.
	 */
	protected int			 m_state;
 	
	/**
	 * Reversed classic variant: touch x is mirrored and level keys are offset by 200.
	 */
	protected boolean		 m_isReverse;
	
	/**
	 * x of the record panel, from RECORD_X_MIN (fully hidden) to RECORD_X_MAX (fully shown).
	 */
	protected int			 m_recordX;
	protected float			 m_recordSpeed;
	/**
	 * Last known screen point of the touch holding each end; later up and move events are matched
	 * to an end by comparing their previous or current point with these.
	 */
	protected int			 m_leftX,        m_leftY;
	protected int			 m_rightX,       m_rightY;
	
	protected int			 m_frameCount;
	/**
	 * Failed attempts since the level was entered, sent with the pass analytics events.
	 */
	protected int			 m_failTimes;
	/**
	 * When true, the sweep skips testing the level image, but a fall below -100 still ends the
	 * attempt.
	 */
	protected boolean		 m_isOmitCollision;
	
	/**
	 * Current and target y of the level arrow buttons; UpdateBtnsY moves the current y by up to
	 * m_btnMovSpeed px a frame.
	 */
	protected int 			 m_curBtnY;
	protected int 			 m_destBtnY;
	protected int 			 m_btnMovSpeed;
	/**
	 * Taps counted in the hidden hotspot by activeHackButton.
	 */
	protected int 			 m_hackSpotTapCnt;
	
	public final static int  CASUAL_MODE		= 1;
	public final static int  USER_MODE			= 2;
	public final static int  CLASSIC_MODE		= 3;
	public final static int  HALLOWEEN_MODE		= 4;
	
	public final static int  STATE_READY		= 1;
	public final static int  STATE_RUN			= 2;
	public final static int  STATE_REPLAY		= 3;
	public final static int  STATE_RESET		= 4;
	
	protected final static int  RECORD_X_MIN		= -130;
	protected final static int  RECORD_X_MAX		= 0;
	
	/**
	 * Panel speed cap in px per ms and acceleration in px per ms per ms.
	 */
	protected final static float RECORD_SPEED_MAX	= 1.5f;
	protected final static float RECORD_ACC		= 0.01f;
	
	/**
	 * Only sets the input and cheat defaults and the task name; the objects the game uses are
	 * built in vBegin.
	 */
	public TaskInGame(TaskEnum name)
	{
		m_state = 0;
		
		m_leftTouch  = false;
		m_rightTouch = false;
		
		m_mode	 = 0;
		
		m_frameCount = 0;
		
		m_instruction = null;
		m_failTimes = 0;
		
		// Cheat
		m_isOmitCollision = false;
		
		m_curBtnY 		= 1;
		m_destBtnY 		= 1;
		m_btnMovSpeed   = 20;
		m_hackSpotTapCnt =0;
		
		m_taskName = name;
	}
	
	@Override
	public void vBegin() 
	{
		
		System.out.println("[--------------- Core Game Start ---------------]");
		
		// Parent of every widget made here, so detaching it in vEnd removes them all from the UI
		// manager.
		m_uiRoot = new UIWidget();
		
		// Must run before loadLevel, which reads ball positions and par times from LevelInfo.
		LevelInfo.Initial();
		
		m_instruction = new Instruction();
		
		m_compLevelName = "";
		m_compRank		= "";
		m_compTotalScore= "";

		m_leftTouch  = false;
		m_rightTouch = false;
		m_isReverse  = false;
		// Game mode
		if (m_mode == TaskInGame.CLASSIC_MODE && TaskSet._taskSelectClassicMode.isReverse())
		{
			m_isReverse = true;
		}

		m_gameMenu = new GameMenu();
		
		m_showInstruction = false;

		m_replay   = new Replay();
		m_physic   = new fbbox2d();
		m_physic.Create();
		m_ballLastPos = new Vec2();
		m_clock = new Clock(19, 8);
		m_time = 0.0f;

		// The replay buttons are stacked from y = 64 with 29 px spacing, matching the row spacing
		// vDraw uses for the record list.
		int y = 64;
		int dy = 29;
		m_btnReplay = new UIButton[InGameCommon.RECORD_NUM_PER_LEVEL];
		for (int i=0; i<InGameCommon.RECORD_NUM_PER_LEVEL; i++)
		{
			// All three texture corners are equal, so the button looks the same whether idle,
			// pressed or disabled.
			m_btnReplay[i] = addButton(R.drawable.ingame2, 481, 208, 481, 208, 481, 208, 1, 1, 0, y, m_uiRoot);
			y += dy;
			
			// Overrides the 1 by 1 size passed to addButton.
			m_btnReplay[i].SetSize(120,30);
			
			m_btnReplay[i].Show(false);
		}
		m_replayBtnSprite = InGameRes.GetReplayBtnSprite();

		
		m_smallDigitFont = SpriteFactory.Singleton().CreateFont("ni7seg2.fnt",R.drawable.ni7seg2);	
		m_bigDigitFont   = SpriteFactory.Singleton().CreateFont("ni7seg1.fnt",R.drawable.ni7seg1);	
		
		// Camera  
		
		m_barControl = new BarControl();
		
		m_camScale = InGameCommon.CAMERA_SCALE;
		
		// Draw part
		if (m_mode == TaskInGame.CLASSIC_MODE)
			m_maxLevel = 30;
		else if (m_mode == TaskInGame.CASUAL_MODE)
			m_maxLevel = 30;
		else if (m_mode == TaskInGame.HALLOWEEN_MODE)
			m_maxLevel = 8;
		else if (m_mode == TaskInGame.USER_MODE)
			m_maxLevel = LevelPagesUserMode.GetLevelNum();
		
		// Resources
		m_bg1		= InGameRes.GetBG1(m_mode, m_isReverse);
		m_bg2		= InGameRes.GetBG2(m_mode, m_isReverse);
		m_bg3		= InGameRes.GetBG3(m_mode, m_isReverse);
	
		m_bgSpotLight   	= InGameRes.GetBGSpotLight();
		m_imgBall    		= InGameRes.GetBallImg();
		m_imgSideBarLeft 	= InGameRes.GetSideBarLeftImg();
		m_imgSideBarRight 	= InGameRes.GetSideBarRightImg();
		m_imgGoalRay 		= InGameRes.GetGoalRay();
		m_imgBar     		= InGameRes.GetBarImg();
		m_imgPinLeft 		= InGameRes.GetPinLeftImg();
		m_imgPinRight    	= InGameRes.GetPinRightImg(); 
		m_recordBG			= InGameRes.GetRedordBG();
		m_imgLight1  		= InGameRes.GetLight1Img();
		m_imgLight2  		= InGameRes.GetLight2Img();
		
		m_imgScreen     	= InGameRes.GetScreenImg();
		m_imgScreenBall  	= InGameRes.GetScreenBall();
		m_imgScreenLine    	= InGameRes.GetScreenLine();
		
		m_targetBG     		= InGameRes.GetTargetBG();
		m_imgLabelGreat 	= InGameRes.GetLabelGreat();
		m_imgLabelPass 		= InGameRes.GetLabelPass();
		m_imgLabelFailed   	= InGameRes.GetLabelFailed();
		
		m_imgLabelPaused    = InGameRes.GetLabelPause();
		m_imgLabelLevelUnlock = InGameRes.GetLabelLevelUnlock();
		
		m_imgGreatChara 	= InGameRes.GetGreatCharaImg();
		m_imgPassChara  	= InGameRes.GetPassCharaImg();
		
		m_imgNewSign   		= InGameRes.GetNewSignImg();
		
		// Actions
		m_aniBallHide	= SpriteFactory.Singleton().CreateMovieClip(R.drawable.ingame2, 34);
		m_aniBallHide.AddFrame(64,  525, 8, 8, 4, 4);
		m_aniBallHide.AddFrame(75,  526, 14, 14, 7, 7);
		m_aniBallHide.AddFrame(94,  526, 18, 18, 9, 9);
		m_aniBallHide.AddFrame(116, 525, 24, 24, 12, 12);
		m_aniBallHide.AddFrame(183, 465, 30, 30, 15, 15);
		m_aniBallHide.AddFrame(214, 465, 38, 38, 19, 19);
		m_aniBallHide.AddFrame(183, 503, 48, 48, 24, 24);
		m_aniBallHide.AddFrame(751, 133, 4, 4, 0, 0);
		
		m_aniBallShow	= SpriteFactory.Singleton().CreateMovieClip(R.drawable.ingame2, 33);
		m_aniBallShow.AddFrame(64,  534, 6, 6, 3, 3);
		m_aniBallShow.AddFrame(64,  541, 23, 10, 11, 5);
		m_aniBallShow.AddFrame(143, 526, 30, 12, 15, 6);
		m_aniBallShow.AddFrame(139, 538, 48, 14, 24, 7);
		m_aniBallShow.AddFrame(64,  554, 68, 12, 34, 6);
		m_aniBallShow.AddFrame(132, 552, 125, 14, 63, 7);
		m_aniBallShow.AddFrame(810, 245, 14, 14, 7, 7);

		// UI Elements
		
		m_cbMenu 		= addCheckBox(R.drawable.ingame2, 516, 261, 625, 261, 108, 29, 186,   0, m_uiRoot);
		m_cbRetry 	 	= addCheckBox(R.drawable.ingame2, 734, 261, 734, 261, 108, 29, 186,   0, m_uiRoot);
		m_btnLeft   	= addButton(R.drawable.ingame2,   764, 205, 764, 204, 920, 272,   33, 26, 148,   1, m_uiRoot);
		m_btnRight   	= addButton(R.drawable.ingame2,   803, 205, 803, 204, 956, 272,   33, 26, 300,   1, m_uiRoot);
		m_btnTicket     = addButton(R.drawable.ingame2,   431, 356, 456, 356,  24, 109,    0,   0, 456, 103, m_uiRoot);
		// The collision cheat box stays hidden until the tap sequence in activeHackButton.
		m_cbOmitCollision = addCheckBox(R.drawable.ingame2, 963, 930, 963, 894, 51, 35, 415, 142, m_uiRoot); 
		m_cbOmitCollision.Show(false);
		
		UIManager.Singleton().AddToRoot(m_uiRoot);
		m_cbMenu.Show(true);
		m_cbRetry.Show(false);
		m_btnTicket.Show(false);
		// Starting at y = 1, the closed-menu target from ShowMenu, means UpdateBtnsY has nothing
		// to animate until the menu opens.
		m_curBtnY = 1;
		m_destBtnY = 1;
		SetBtnsYPos(1);
		
		// Core Game
		
		m_recordX     = RECORD_X_MIN;
		m_recordSpeed = 0.0f;
		
		ShowMenu(false, false);
		
		m_BGSpotLightAlpha = 0;
		
		m_pLabelGrade = null;
		m_isReplayShow = false;
		m_showLvUnlock = false;
		m_btnRightScaleT = 0.0f;
		m_light1Pos = new Vec2();
		m_light2Pos = new Vec2();
		
		// The shown and target scores start equal, so no count-up happens on entry.
		m_totalScore 	   = GameRecord.Singleton().GetTotalScore();
		m_targetTotalScore = m_totalScore;
		m_compTotalScore   = ""+m_totalScore;
		
		// Runs after the buttons, physics, clock and instruction exist, because loadLevel enables
		// buttons and calls reset(), which uses all of them.
		loadLevel(m_curLevel);
		GameSound.PlayGameBGM();

		m_bgColor = new Color();
		m_bgColor.Set(180, 180, 180, 255);
		
		// Result logger
		
		m_failTimes	= 0;
		
		// Cheat
		m_isOmitCollision = false;
		
	    // Ads are hidden for the whole game; vEnd shows them again.
	    AdManager.Singleton().ShowAd(false);
	}

	@Override
	public void vEnd() 
	{
		// Detaching the root removes every button and checkbox made in vBegin from the UI.
		m_uiRoot.SetParent(null);
		
		m_gameMenu.Destory();
		m_physic.Destory();
		m_instruction.Destory();

		if (m_casualLevel != null)
			m_casualLevel.Destory();
		if (m_classicLevel != null)
			m_classicLevel.Destory();
		if (m_halloweenLevel != null)
			m_halloweenLevel.Destory();
		
		GameSound.PlayMenuBGM();
		
		AdManager.Singleton().ShowAd(true);
	}

	@Override
	public void vDestroy() 
	{
		
	}

	@Override
	public void vMain(float elapsed) 
	{
		// Fixed time step in milliseconds, independent of elapsed
		float dt = 16.666666f;
		
		//======== Instruction
		m_instruction.Main(dt);
		
		//======== UI Stage
		m_gameMenu.Main(dt);
		
		//======== Common functions
		
		UpdateBtnsY();
		
		//======== Running Stage
		
		if (m_state == TaskInGame.STATE_RUN)
		{
			// The flag comes from the previous frame's sweep; a hit ends the run, counts a play,
			// raises the fail count and shows the Failed label.
			if (m_isCollide)
			{
				goReset();				

				GameRecord.Singleton().AddPlayTimes(m_curLevelAdj);
				GameSound.PlayFail1();

				m_failTimes++;

				m_pLabelGrade = m_imgLabelFailed;
			}
			else
				m_freeze = m_gameMenu.IsShow();
		}
		else if (m_state == TaskInGame.STATE_REPLAY)
		{
			// A replay is never paused by the menu; a hit just ends it, with no play or failure
			// recorded.
			m_freeze = false;
			
			if (m_isCollide)
			{
				m_leftTouch = false;
				m_rightTouch = false;
				goReset();
			}
		}
		else if (m_state == TaskInGame.STATE_READY)
		{
			m_freeze = m_gameMenu.IsShow();
		}
		else if (m_state == TaskInGame.STATE_RESET)
		{
			// The pass duration applies unless the attempt failed or was a replay.
			m_t += dt;

			if (m_pLabelGrade != m_imgLabelFailed && !m_replayWin)
				m_resetRatio = m_t / InGameCommon.PASS_RESET_TIME;
			else
				m_resetRatio = m_t / InGameCommon.FAILED_RESET_TIME;
			
			// reset() switches the state to READY, so this branch finishes the animation and the
			// next frame leaves RESET.
			if (m_resetRatio > 1.0f)
			{
				m_resetRatio = 1.0f;
				reset();

				if (m_isReplayShow)
				{
					if (null == GameRecord.Singleton().GetRecords(m_curLevelAdj) 
							|| GameRecord.Singleton().GetRecords(m_curLevelAdj).isEmpty())
						m_instruction.SetState(Instruction.STATE_NONE);
					else
						m_instruction.SetState(Instruction.STATE_REPLAY_PANEL);
				}

				GameSound.PlayWin2();

				// Reopens the menu after the animation if the retry box is shown or the menu box
				// is checked, with alpha restarting from 0.
				if (m_cbRetry.IsShow() || m_cbMenu.IsChecked())
				{
					m_gameMenu.SetAlpha(0.0f);
					ShowMenu(true, false);
					showReplayButton(true);
				}
			}
			
			// Cosine easing from 0 to 1: a ratio of 0.25 gives u ≈ 0.146 and 0.5 gives 0.5, so the
			// bars move slowly at both ends back to the resting height under the ball start.
			float u = (float)(-0.5 * Math.cos(m_resetRatio * Math.PI) + 0.5);
			
			float Y = m_ballStartPosY - InGameCommon.BALL_RADIUS - InGameCommon.BAR_HALF_HEIGHT;
			m_barLeftY  = UtilFunc.Lerp(m_resetLeftY, Y, u);
			m_barRightY = UtilFunc.Lerp(m_resetRightY, Y, u);

			// The character rises with sin of the ratio: at 0.5 the factor is min(1.6, 1) = 1, so
			// y = 320 - 237 = 83, and at 0 it is -0.2, so y ≈ 367.
			m_charaY = 320 - UtilFunc.Min((float)Math.sin(m_resetRatio * 3.141592654f) * 1.8f - .2f, 1.0f) * 237;
		}				
			
		//======== Background Stage
		if (m_state == TaskInGame.STATE_RESET)
		{
			// Brightens by 5 a frame toward 255 during RESET and darkens back toward 180
			// otherwise; the full 75-step range takes 15 frames.
			int c = UtilFunc.Min(255, m_bgColor._r + 5);
			m_bgColor.Set(c, c, c, 255);
		}
		else
		{
			int c = UtilFunc.Max(180, m_bgColor._r - 5);
			m_bgColor.Set(c, c, c, 255);

			// The count-up pauses during RESET and resumes once the level is ready again.
			if (m_totalScore < m_targetTotalScore)
			{
				m_totalScore = UtilFunc.Min(m_totalScore + m_totalScoreAddStep, m_targetTotalScore);
				m_compTotalScore = ""+m_totalScore; 
			}

		}
		
		// BG Spot Light Fade In-Out
		if (m_state == TaskInGame.STATE_RUN)
		{
			// 20 frames fade the spotlight fully in or out.
			m_BGSpotLightAlpha += 0.05f;
			m_BGSpotLightAlpha = UtilFunc.Min(1.0f, m_BGSpotLightAlpha);
		}
		else
		{
			m_BGSpotLightAlpha -= 0.05f;
			// Max with 0 stops the fade at 0 while not running, so it restarts from 0 when
			// running resumes.
			m_BGSpotLightAlpha = UtilFunc.Max(0.0f, m_BGSpotLightAlpha);
		}

		//======== Logic Stage
		if (!m_freeze)
		{
			if (m_casualLevel != null)
			{
				m_casualLevel.Main(dt);
			}
			if (m_classicLevel != null)
			{
				m_classicLevel.Main(dt);
			}
			
			if (m_halloweenLevel != null)
			{
				m_halloweenLevel.Main(dt);
			}
			
			// input control
			if (m_state == TaskInGame.STATE_RUN)
			{
				// Subtracting the grab offset turns the finger y into the screen y the pin should
				// reach, floored at 0.
				int left = (int)(UtilFunc.Max(m_leftY - m_adjLeftY, 0.0f));
				int right = (int)(UtilFunc.Max(m_rightY - m_adjRightY, 0.0f));
				
				m_barControl.LeftTouch(m_leftTouch, left);
				m_barControl.RightTouch(m_rightTouch, right);
				
				// 9999 marks a released end in the replay; playback treats any value above 320 as
				// released.
				if (m_leftTouch)
					m_replay.WriteLeft((short)left);
				else
					m_replay.WriteLeft((short)9999);
				
				if (m_rightTouch)
					m_replay.WriteRight((short)right);
				else
					m_replay.WriteRight((short)9999);
				
				if (m_casualLevel != null || m_classicLevel != null || m_halloweenLevel != null)
				{

					// The ball is swept from the last position in steps of 2*d = 12 units, testing
					// a circle of radius 6 at each step. For a move of 30 units it tests at 12 and
					// 24 units along and then at the current position. The 145 shift matches the x
					// at which the level image is drawn.
					Vec2 ballPos = m_physic.GetBallPos();
					Vec2 dir = ballPos.sub(m_ballLastPos);

					float len = dir.length();
					dir.normalize();
					
					float d = 6;
					float delta = 2 * d;
					dir.mulLocal(delta);					
					
					// Falling below -100 ends the run even with the collision cheat on.
					if (m_physic.GetBallPos().y < -100.0f)
						m_isCollide = true;
					else if (!m_isOmitCollision)	// cheat
					{
						
						if (m_casualLevel != null)
						{
							for(; delta < len; delta += 2 * d)
							{
								m_ballLastPos.addLocal(dir);
								m_isCollide = m_casualLevel.IsCollide(toScreenX(m_ballLastPos.x) - 145, 
										 toScreenY(m_ballLastPos.y), d);
							}
							m_isCollide = m_casualLevel.IsCollide(toScreenX(ballPos.x) - 145, 
																 toScreenY(ballPos.y), d);
						}
						else if (m_classicLevel != null)
						{
							for(; delta < len; delta += 2 * d)
							{
								m_ballLastPos.addLocal(dir);
								m_isCollide = m_classicLevel.IsCollide(toScreenX(m_ballLastPos.x) - 145, 
										 toScreenY(m_ballLastPos.y), d);
							}
							m_isCollide = m_classicLevel.IsCollide(toScreenX(ballPos.x) - 145, 
																 toScreenY(ballPos.y), d);
						}
						else if (m_halloweenLevel != null)
						{
							for(; delta < len; delta += 2 * d)
							{
								m_ballLastPos.addLocal(dir);
								m_isCollide = m_halloweenLevel.IsCollide(toScreenX(m_ballLastPos.x) - 145, 
										 toScreenY(m_ballLastPos.y), d);
							}
							m_isCollide = m_halloweenLevel.IsCollide(toScreenX(ballPos.x) - 145, 
																 toScreenY(ballPos.y), d);
						}
						else
						{
							throw new Error("[Error]: InGame no mode level exist");
						}
						
						
					}
										
					// The current ball position becomes the start of the next frame's sweep.
					m_ballLastPos = ballPos;					
				}

			}
			else if (m_state == TaskInGame.STATE_REPLAY)	// Read Trace from Recorder
			{
				// Replay frames give the recorded pin targets; values up to 320 count as a held
				// end.
				int l = m_replay.ReadLeft();
				int r = m_replay.ReadRight();
				
				m_leftTouch = (l <= 320);
				m_rightTouch = (r <= 320);

				m_barControl.LeftTouch(m_leftTouch, l);
				m_barControl.RightTouch(m_rightTouch, r);		
			}

			// BarControl turns the held or released targets into speeds per ms, which are applied
			// over the fixed step.
			m_barControl.Update(dt);

			float leftSpeed = m_barControl.GetLeftSpeed();
			float rightSpeed = m_barControl.GetRightSpeed();
			
			float prevLeftY = m_barLeftY;
			float prevRightY = m_barRightY;
			
			m_barLeftY  += leftSpeed * dt;
			m_barRightY += rightSpeed * dt;

			// pin linear velocity
			
			Vec2 LinearVlo = new Vec2();

			LinearVlo.x = 0;
			// The bar body moves at the mean of the two end speeds, times 1000 to turn per ms into
			// per second.
			LinearVlo.y = (leftSpeed + rightSpeed) * 0.5f * 1000.0f;
			m_physic.SetBarLinearVelocity(LinearVlo);
			
			// pin rotational velocity
			Vec2 p1 = new Vec2();
			Vec2 p2 = new Vec2();
			p1.x = InGameCommon.FIELD_WIDTH;
			p2.x = InGameCommon.FIELD_WIDTH;
			p1.y = prevRightY - prevLeftY;
			p2.y = m_barRightY - m_barLeftY;
			p1.normalize();
			p2.normalize();
			
			m_physic.SetBarAngularVelocity(UtilFunc.SignedAngle2D(p1, p2) / (dt / 1000.0f));
		}
		
		// Update pin physic
		Vec2 PinPos = new Vec2();
		PinPos.x = 0;
		PinPos.y = 0.5f * (m_barLeftY + m_barRightY);
		
		// pa is the cosine of the bar tilt, W / sqrt(W^2 + dy^2), so the 8-unit offset grows with
		// tilt: 8 when level and about 11.3 at 45 degrees. vDraw adds it back when drawing the
		// bar.
		float pa = (float)(InGameCommon.FIELD_WIDTH / Math.sqrt(InGameCommon.FIELD_WIDTH * InGameCommon.FIELD_WIDTH + (m_barLeftY - m_barRightY) * (m_barLeftY - m_barRightY)));
		m_barYAdj = 8 / pa;
		
		PinPos.y -= m_barYAdj;
		float PinDeg = (float)Math.atan((m_barRightY - m_barLeftY) / InGameCommon.FIELD_WIDTH);
		
		m_physic.SetBarTransform(PinPos, PinDeg);

		float ballY = m_physic.GetBallPos().y;
			
		// Goal: the ball has passed the top line for the first time this attempt while play is not
		// frozen.
		if (!m_timeStop && !m_freeze && ballY > InGameCommon.TOP_LINE_Y)
		{
			m_timeStop = true;
			
			GameSound.PlayWin2();
				
			if (m_state == TaskInGame.STATE_RUN)
			{
				// Read before AddRecord so the code can tell whether this run is the first pass of
				// the level.
				boolean isPrevPassed = GameRecord.Singleton().isPassed(m_curLevelAdj);
				
				// Stores the time and recorded input; the returned rank is shown as "RANK" plus
				// the number.
				m_lastRank = GameRecord.Singleton().AddRecord(m_curLevelAdj, m_time, m_replay);
				
				m_targetTotalScore = GameRecord.Singleton().GetTotalScore();
				
				TaskSet._taskMainMenu.SubmitScore(m_targetTotalScore);
				
				// The displayed score counts up to the new total over about 50 frames, at least 1 a
				// frame.
				m_totalScoreAddStep = UtilFunc.Max(1, (m_targetTotalScore - m_totalScore)/50);

				m_compRank = "RANK" + m_lastRank;

				m_cbRetry.Check(true);
				m_cbRetry.Show(true);

				// Beating the par time earns Great; otherwise Pass. Both send the level key and
				// the fail count to analytics.
				if (m_time < m_parTime)
				{
					m_pLabelGrade = m_imgLabelGreat;
					GameSound.PlayGreat();
					
					Apsalar.event("PassLevel", ""+m_curLevelAdj, ""+m_failTimes, "Great");
					MobclickAgent.onEvent(FingerbalanceActivity.app,""+m_curLevelAdj,""+m_failTimes);
				}
				else
				{
					m_pLabelGrade = m_imgLabelPass;
					GameSound.PlayPass();
					
					Apsalar.event("PassLevel",""+m_curLevelAdj,""+m_failTimes,"Pass");
					MobclickAgent.onEvent(FingerbalanceActivity.app,""+m_curLevelAdj,""+m_failTimes);
				}
				
				
				// Show level unlock hint
				if (!isPrevPassed)
				{
					if (GameRecord.Singleton().isPassed(m_curLevelAdj) && m_curLevel != m_maxLevel)
					{
						m_showLvUnlock = true;
						
						m_btnRightScaleT = 0.0f;
						m_btnRight.Enable(true);
					}
				}
					
				m_replayWin = false;

				// Asks the activity, through its handler, to show a rating prompt after these
				// particular levels.
				if(	(m_mode == CLASSIC_MODE && m_curLevelAdj == 10) || 
						(m_mode == CASUAL_MODE && (m_curLevel == 10 || m_curLevel == 25)))
				{
					Handler handler = FingerbalanceActivity.app.getHandler();
					Message msg = new Message();
					msg.obj = "ask_rating";
					handler.sendMessage(msg);
				}


				if( m_mode ==CASUAL_MODE)
				{
					int maxLevel = 0;
					for (int i = 1; i <= 15; i++)
					{
						if (GameRecord.Singleton().isGreat(100+i))
							maxLevel = i;
						else
							break;
					}
				}
				else if ( m_mode ==CLASSIC_MODE)
				{
					int maxLevel = 0;
					for (int i = 1; i <= 15; i++)
					{
						if (GameRecord.Singleton().isGreat(i))
							maxLevel = i;
						else
							break;
					}
				}
				
				m_gameMenu.SetWinMode(false);
				m_replayWin = false;
				// The grade label stays set through the reset animation so the matching character
				// is drawn.
				goReset();
			}
			else if (m_state == TaskInGame.STATE_REPLAY)
			{
				// A replay that reaches the top ends with the replay reset duration and no record.
				m_leftTouch = false;
				m_rightTouch = false;
				m_replayWin = true;
				goReset();
			}
		}
		
		// update physic
		if (!m_freeze && m_state != TaskInGame.STATE_RESET)
		{
			m_physic.Step(dt / 1000.0f, 10);
			
			if ((m_state == TaskInGame.STATE_RUN || m_state == TaskInGame.STATE_REPLAY) && !m_timeStop)
			{
				m_time += dt;
				m_clock.SetTime((int)m_time);
			}
		}
		
		//======= Draw Part ========//		
		m_aniBallHide.Update(dt);
		m_aniBallShow.Update(dt);
		
		// The right arrow pulses between scale 1 and 1.3, one pulse about every 628 ms (pi /
		// 0.005).
		if (m_state == TaskInGame.STATE_READY && m_showLvUnlock)
		{
			m_btnRightScaleT += 0.005f * dt;
			m_btnRight.SetScale(1.0f + (float)Math.abs(Math.sin(m_btnRightScaleT)) * 0.3f);
		}
		
		// UI part
		if (m_isReplayShow && m_recordX < RECORD_X_MAX)
		{
			m_recordSpeed += RECORD_ACC * dt;
			m_recordSpeed = UtilFunc.Clamp(m_recordSpeed, 0, RECORD_SPEED_MAX);
			m_recordX += (int)(m_recordSpeed * dt);
			m_recordX = UtilFunc.Min(m_recordX, RECORD_X_MAX);
		}
		else if (!m_isReplayShow && m_recordX > RECORD_X_MIN)
		{
			m_recordSpeed -= RECORD_ACC * dt;
			m_recordSpeed = UtilFunc.Clamp(m_recordSpeed, -RECORD_SPEED_MAX, 0);
			m_recordX += (int)(m_recordSpeed * dt);
			m_recordX = UtilFunc.Max(m_recordX, RECORD_X_MIN);
		}
	}

	@Override
	public void vDraw(float elapsed) 
	{
		// Drawing goes back to front: centre background, ball lights, level, side backgrounds,
		// screen panel, pins, par panel, bar, ball, record panel and then the overlays.
		m_bg2.Draw(135, 0);
		
		Vec2 ballPos = m_physic.GetBallPos();

		if (m_state != TaskInGame.STATE_RESET)
		{
			// Light 2 closes 20% of the gap per drawn frame and light 1 closes 30%, so light 2
			// lags further behind the ball.
			m_light2Pos.x = UtilFunc.Lerp(m_light2Pos.x, ballPos.x, 0.2f);
			m_light2Pos.y = UtilFunc.Lerp(m_light2Pos.y, ballPos.y, 0.2f);
			m_imgLight2.Draw(toScreenX(m_light2Pos.x), toScreenY(m_light2Pos.y));

			m_light1Pos.x = UtilFunc.Lerp(m_light1Pos.x, ballPos.x, 0.3f);
			m_light1Pos.y = UtilFunc.Lerp(m_light1Pos.y, ballPos.y, 0.3f);
			m_imgLight1.Draw(toScreenX(m_light1Pos.x), toScreenY(m_light1Pos.y));
		}
		
		//// DRAW TARGET AREA

		
		if (m_cbRetry.IsShow())
		{
		}

		// Any mode other than classic or halloween, including user mode, goes to drawImageLevel,
		// which draws only a casual level.
		if (m_mode == CLASSIC_MODE)
			drawClassicLevel();
		else if (m_mode == HALLOWEEN_MODE)
			drawHalloweenLevel();
		else
			drawImageLevel();
		
		
		//===== Draw the left-right part of screen
		m_bg1.Draw(0, 0);
		m_bg3.Draw(342, 0);

		//===== Draw Screen Elements
		
		m_clock.Draw();
		
		Color color = new Color(2,255, 2, 255);
		
		m_bigDigitFont.DrawText(m_compLevelName, 390, 235, 1.0f, color);

		// The line on the small screen is drawn 90 px long at the inverse bar angle, so it shows
		// the bar tilt.
		float screenRange = 90;
		
		float z = 2 * screenRange;
		
		m_imgScreenLine.SetAnchor(z / 4, 10);

		float agl = m_physic.GetBarAngle();
		
		// In READY, outside halloween mode, the small screen shows the total score instead,
		// shifted left 4 px per digit to stay centred.
		if (m_state != TaskInGame.STATE_READY || m_mode == HALLOWEEN_MODE)
		{
			m_imgScreenLine.Draw(413, 53, screenRange, 20, -agl);
			m_imgScreenBall.Draw(413, 53.5f);
		}
		else
		{		
			m_smallDigitFont.DrawText(m_compTotalScore, 414 -  m_compTotalScore.length() * 4, 46, 1.0f, color);
		}		
		
		// Draw screen frame
		m_imgScreen.Draw(364, 0);

		// Draw left-right bar
		m_imgSideBarLeft.Draw(129, 0);
		m_imgSideBarRight.Draw(336, 0);
		
		m_imgPinLeft.Draw(138, toScreenY(m_barLeftY));
		m_imgPinRight.Draw(343, toScreenY(m_barRightY));
		
		if (m_mode == CLASSIC_MODE || m_mode == CASUAL_MODE || m_mode == HALLOWEEN_MODE)
		{
			//=== Draw par time panel
			float targetX	= RECORD_X_MIN - m_recordX;
			
			m_targetBG.Draw(targetX, 50);
			
			String time = m_clock.ToString((int)m_parTime);
			
			m_bigDigitFont.DrawText(time, targetX + 17, 77, 0.74f, null);
		}
		
		float angle = m_physic.GetBarAngle();
		Vec2 barPos = m_physic.GetBarPos();
		
		float barX = toScreenX(barPos.x);
		// Adding m_barYAdj back undoes the offset applied to the physics body, so the bar image
		// sits on the pins.
		float barY = toScreenY(barPos.y + m_barYAdj);
		
		m_imgBar.Draw(barX, barY, -angle);
		
		// READY plays the appear animation at the ball, RESET plays the vanish animation where the
		// ball ended, and the other states draw the plain ball.
		if (m_state == TaskInGame.STATE_READY)
		{
			m_aniBallShow.SetPos(toScreenX(ballPos.x), toScreenY(ballPos.y));
			m_aniBallShow.Draw();
		}
		else if (m_state == TaskInGame.STATE_RESET)
		{
			m_aniBallHide.SetPos(toScreenX(m_ballClipX), toScreenY(m_ballClipY));
			m_aniBallHide.Draw();
		}
		else
		{
			m_imgBall.Draw(toScreenX(ballPos.x), toScreenY(ballPos.y));
		}
		
		
		//======= Draw Replay Part =======//
		if (m_recordX != RECORD_X_MIN)
		{
			m_recordBG.Draw(m_recordX, 42);

			LinkedList<Elem> records = GameRecord.Singleton().GetRecords(m_curLevelAdj);
			
			if (records != null)
			{
				int px = m_recordX + 37;
				int py = 74;
				int dy = 29;
				int rank = 1;
				// Rows stop at RECORD_NUM_PER_LEVEL, 29 px apart, each showing the rank and the
				// formatted time.
				for (Elem rec: records)
				{
					if (rank > InGameCommon.RECORD_NUM_PER_LEVEL)
						break;
										
					String buf = rank + ". " + m_clock.ToString((int)rec.time);
					
					if (m_state == TaskInGame.STATE_REPLAY && rank - 1 != m_replayIndex)
						m_smallDigitFont.DrawText(buf, px, py, 1.0f, null);
					else
						m_smallDigitFont.DrawText(buf, px, py, 1.0f, null);
					
					py += dy;
					++rank;
				}
			}
			
			// Mark the record being replayed
			if (m_state == TaskInGame.STATE_REPLAY)
			{
				int px = m_recordX + 3;
				int py = 71;
				int dy = 29;
			
				for (int i = 0; i < m_replayNum; ++i)
				{
					if (i == m_replayIndex)
						m_replayBtnSprite.Draw(px, py);
					py += dy;
				}
			}				
		}
		
		m_imgGoalRay.Draw(144, 34, 193, 6);
		
		int instState = m_instruction.GetState();
			
		// Instructions are hidden during RESET and otherwise shown for replay or for levels that
		// call for them.
		if (m_state != TaskInGame.STATE_RESET &&
		    (instState == Instruction.STATE_REPLAY || m_showInstruction))
		{
			m_instruction.Draw();
		}

		if (m_freeze && m_state == TaskInGame.STATE_RUN)
		{
			m_imgLabelPaused.Draw(240, 50);
		}
		
		if (m_pLabelGrade != null && m_state != TaskInGame.STATE_REPLAY)
			m_pLabelGrade.Draw(240, 50);
		
		if (m_showLvUnlock && m_state != TaskInGame.STATE_REPLAY)
		{
			m_imgLabelLevelUnlock.Draw(240, 90);
		}
		
		// Great and Pass use different rise curves. At ratio 0.5, Great gives min(1.4, 1) = 1 and
		// Pass gives exactly 1, so both reach y = 83.
		if (!m_replayWin)
		{
			if (m_pLabelGrade == m_imgLabelGreat && m_state == TaskInGame.STATE_RESET)
			{
				m_charaY = 320 - UtilFunc.Min((float)Math.sin(m_resetRatio * 3.141592654f) * 1.8f - .4f, 1.0f) * 237;
				m_imgGreatChara.Draw(240, m_charaY);
			}
			else if (m_pLabelGrade == m_imgLabelPass && m_state == TaskInGame.STATE_RESET)
			{
				m_charaY = 320 - UtilFunc.Min((float)Math.sin(m_resetRatio * 3.141592654f) * 1.5f - .5f, 1.0f) * 237;
				m_imgPassChara.Draw(240, m_charaY);
			}
		}
		
		
		if (m_gameMenu.IsShow())
		{			
			for (int i = 1; i <= m_maxLevel; ++i)
			{
				if( ((m_mode == CLASSIC_MODE && GameRecord.Singleton().isNewClassicMode(i)) ||
						(m_mode == CASUAL_MODE && GameRecord.Singleton().isNewCasualMode(i)))
						&& (m_pLabelGrade == m_imgLabelGreat || m_pLabelGrade == m_imgLabelPass) && m_showLvUnlock)
				{
				}
			}
		}
	}

	@Override
	public boolean vOnTouchEvent(Vector<TouchEvent> evtList) 
	{		
		// Set when a touch-down grabs a bar end in READY; the run starts only after every event is
		// processed.
		boolean tryGo = false;
		int MOVE_BAR_Y_DIST = 40;
		
		for (int i = 0; i < evtList.size(); ++i)
		{
			TouchEvent m = evtList.get(i);
			
			// Converts device pixels into the game's logical coordinates, 480 wide with the centre
			// at x = 240.
			int x = (int)(m.X / HAApp.SCREEN_RATIO_WID);
			int y = (int)(m.Y / HAApp.SCREEN_RATIO_HEI);
			int px = (int)(m.PrevX / HAApp.SCREEN_RATIO_WID);
			int py = (int)(m.PrevY / HAApp.SCREEN_RATIO_HEI);

			// The hotspot is tested before mirroring, so it stays at the physical right edge.
			if (m.Type == 0)
				activeHackButton(x, y);

			// The reversed mode mirrors touches so the left half of the screen controls the right
			// end.
			if (m_isReverse)
			{
				x = 480 - x;
				px = 480 - px;
			}
			
			int WINDOW_WIDTH_HALF = 240;
			
			switch(m.Type)
			{
			// A touch-down grabs the end on its half of the screen if it is within 40 px of that
			// pin; the stored offset keeps the pin from jumping to the finger.
			case 0:	// touch down
				
				if (x < WINDOW_WIDTH_HALF && 
					Math.abs(y - toScreenY(m_barLeftY)) < MOVE_BAR_Y_DIST)
				{
					m_adjLeftY = y - toScreenY(m_barLeftY);
					m_leftTouch = true;
					m_leftX = x;
					m_leftY = y;
				}
				else if (x > WINDOW_WIDTH_HALF && 
						Math.abs(y - toScreenY(m_barRightY)) < MOVE_BAR_Y_DIST)
				{
					m_adjRightY = y - toScreenY(m_barRightY);
					m_rightTouch = true;
					m_rightX = x;
					m_rightY = y;
				}
				
				if (m_state == TaskInGame.STATE_READY && !m_freeze)
				{
					if (m_leftTouch || m_rightTouch)
					{					
						tryGo = true;
					}
				}
				
				break;

			// A release clears the end whose stored point matches the event's previous or current
			// point; a single event releases at most one end.
			case 1:	// touch up
				
				if ((px == m_leftX && py == m_leftY) ||
					 (x == m_leftX && y == m_leftY))
					 m_leftTouch = false;
				else if ((px == m_rightX && py == m_rightY) ||
						(x == m_rightX && y == m_rightY))
					 m_rightTouch = false;
				break;

			// A move updates the stored point of the end whose stored point equals the event's
			// previous point, so later events keep matching; it then falls through to default.
			case 2:	// touch move
				
				if (px == m_leftX && py == m_leftY)
				{
					m_leftX = x;
					m_leftY = y;
				}
				else if (px == m_rightX && py == m_rightY)
				{
					m_rightX = x;
					m_rightY = y;
				}
				
				default:
					break;
			}
		}
		
		if (tryGo)
		{
			startGame();
		}
		
		// Always reports the events as not consumed.
		return false;
	}

	@Override
	public void onButtonDown(UIButton btn) {
				
	}

	@Override
	public void onButtonUp(UIButton btn) {
		
		
	}

	@Override
	public void onButtonClick(UIButton btn) 
	{
		// Check Game Menu first
		if (m_gameMenu.onButtonClick(btn))
		{
			GameSound.PlaySfxBtnClick();
			return;
		}
		
		// Level change is ignored during RESET. Both arrows are disabled, and loadLevel then
		// re-enables each one according to the new level.
		if (btn == m_btnLeft)
		{
			if (m_state == TaskInGame.STATE_RESET)
				return;
			
			m_btnLeft.Enable(false);
			m_btnRight.Enable(false);
			
			m_failTimes = 0;
			m_showLvUnlock = false;
			onBtnPrevLv();
			GameSound.PlaySfxBtnClick();
			m_cbMenu.Check(false);
			ShowMenu(false, false);
			
			m_pLabelGrade = null;
			
			m_cbRetry.Show(false);
			showReplayButton(false);
		}
		else if (btn == m_btnRight)
		{	
			if (m_state == TaskInGame.STATE_RESET)
				return;
			
			m_btnLeft.Enable(false);
			m_btnRight.Enable(false);
			
			m_failTimes = 0;
			m_showLvUnlock = false;
			onBtnNextLv();
			GameSound.PlaySfxBtnClick();
			m_cbMenu.Check(false);
			ShowMenu(false, false);
			
			m_pLabelGrade = null;
			
			m_cbRetry.Show(false);
			showReplayButton(false);
		}
				
		// A level change through loadLevel leaves the state READY, so the replay button check
		// below still runs after it.
		if (m_state == TaskInGame.STATE_READY)
		{
			m_replayIndex = -1;
			
			for (int i=0; i<InGameCommon.RECORD_NUM_PER_LEVEL; i++)
			{
				if (btn == m_btnReplay[i])
				{
					m_replayIndex = i;
					
					ShowMenu(false, false);
				}
			}
			
			if (m_replayIndex >= 0)
			{
				LinkedList<Elem> records = GameRecord.Singleton().GetRecords(m_curLevelAdj);
				
				if (records == null)
					return;
							
				 // Button order matches record order, so the button index selects the record to
				 // play.
				 Elem info = records.get(m_replayIndex);		    

				 m_replay.Load(info.replayId);
				 m_replay.ResetToRead();

				 m_state = TaskInGame.STATE_REPLAY;

				 m_freeze = false;

				 // Restores the level's animation time from when the record started, matching the
				 // value startGame wrote with ResetToWrite.
				 float sceneTime = m_replay.GetSceneTime();

				 if (m_classicLevel != null) m_classicLevel.SetCurrentTime(sceneTime);
					if (m_casualLevel != null) m_casualLevel.SetCurrentTime(sceneTime);
					if (m_halloweenLevel != null) m_halloweenLevel.SetCurrentTime(sceneTime);
				
				m_instruction.SetState(Instruction.STATE_REPLAY);
				GameSound.PlaySfxBtnClick();
				
				m_cbRetry.Check(true);

				return;
			}
		}
	}

	@Override
    public void onCheckBoxCheck(UICheckBox cb)
    {
		// All checkbox changes are ignored during the reset animation.
		if (m_state == TaskInGame.STATE_RESET)
			return;
		
		if (cb == m_cbOmitCollision)
        {
        	GameSound.PlaySfxBtnClick();
        	m_isOmitCollision = cb.IsChecked();
        }
		
		if (cb == m_cbMenu || cb == m_cbRetry)
		{
			GameSound.PlaySfxBtnClick();
			
			// Toggles from the menu's real visibility rather than from the checkbox state, so both
			// boxes act as a single toggle.
			boolean isShow;
			
			if (m_gameMenu.IsShow())
				isShow = false;
			else
				isShow = true;
	
			m_cbMenu.Check(isShow);
			
			// During a replay, either box cancels the replay instead of opening the menu; setting
			// m_replayWin gives it the replay reset duration.
			if (m_state == TaskInGame.STATE_REPLAY)
			{
				if (m_state != TaskInGame.STATE_RESET)
				{
					m_cbMenu.Check(true);
					
					m_leftTouch = false;
					m_rightTouch = false;
					
					goReset();
					m_replayWin = true;
				}
				
				return;
			}
			
			m_gameMenu.SetNormalMode();
			
			// reset alpha to init
			if (isShow)
				m_gameMenu.SetAlpha(1.0f);
			
			ShowMenu(isShow, true);

			m_leftTouch = false;
			m_rightTouch = false;

			// Closing the menu resumes the instruction for the current state and clears the grade
			// and unlock labels.
			if (!isShow)
			{
				if (m_state == TaskInGame.STATE_READY)
					m_instruction.SetState(Instruction.STATE_READY);
				else if (m_state == TaskInGame.STATE_RUN)
					m_instruction.SetState(Instruction.STATE_PLAY);
				
				m_pLabelGrade = null;
				m_showLvUnlock = false;
			}
				
			if (m_state == TaskInGame.STATE_READY)
			{		
				showReplayButton(isShow);	
			}
		}
		
		// The retry box is hidden after any handled check; only a new goal shows it again.
		m_cbRetry.Show(false);
	}
	
	public boolean IsRunning()
	{
		return (m_state == STATE_RUN);
	}
	
	public boolean IsReplay()
	{
		return (m_state == STATE_REPLAY);
	}
	
	public void SetLevelToLoad(int level)
	{
		m_curLevel = level;
	}
	
	public void SetMode(int mode)
	{
		m_mode = mode;
	}
	
	public int GetMode()
	{
		return m_mode;
	}
	
	public void SetCurrentPage(ILevelPages curPage)
	{
		m_curPage = curPage;
	}
	
	public float GetBarLeftY()
	{
		return m_barLeftY;
	}
	
	public float GetBarRightY()
	{
		return m_barRightY;
	}
	
	private void onBtnNextLv()
	{
		// Steps forward, wrapping from m_maxLevel to 1, to the first level the page enables; if
		// loading fails the old number is restored.
		final int oldLv = m_curLevel;
		do
		{
			m_curLevel++;
			if (m_curLevel > m_maxLevel)
				m_curLevel = 1;
		
		} while (!m_curPage.IsEnable(m_curLevel));
		
		if (!loadLevel(m_curLevel))
			m_curLevel = oldLv;
	}
	
	private void onBtnPrevLv()
	{
		// Same as onBtnNextLv but steps backward, wrapping from 0 to m_maxLevel.
		final int oldLv = m_curLevel;
		do 
		{
			m_curLevel--;
			if (m_curLevel == 0)
				m_curLevel = m_maxLevel;
			
		} while (!m_curPage.IsEnable(m_curLevel));
		
		if (!loadLevel(m_curLevel))
			m_curLevel = oldLv;
	}
	
	private void drawImageLevel()
	{
		if (m_casualLevel != null)
		{
			m_casualLevel.Draw(145, 0, 1);
		}
	}
	
	private void drawClassicLevel()
	{
		if (m_classicLevel != null)
		{
			m_classicLevel.Draw(145, 0, 1);
		}
	}
	
	private void drawHalloweenLevel()
	{
		if (m_halloweenLevel != null)
		{
			m_halloweenLevel.Draw(145, 0, 1);
		}
	}
	
	////////////////
	protected UIButton addButton(int tex, int x0, int y0, 
			   int x1, int y1, 
			   int x2, int y2, 
			   int width, int height, 
			   int posX, int posY, UIWidget root)
	{
		// Every button reports to this task and hangs under the given root.
		UIButton button = new UIButton(tex, 
							 x0, y0, 
							 x1, y1, 
							 x2, y2, 
							 width, height);
		
		button.SetPos(posX, posY);
		button.SetCallback(this);
		button.SetParent(root);
		
		return button;
	}
	
	protected UICheckBox addCheckBox(int tex, 
			  int x0, int y0, 
			  int x1, int y1, 
			  int width, int height, 
			  int posX, int posY, 
			  UIWidget root)
	{
		// Every checkbox reports to this task and hangs under the given root.
		UICheckBox checkBox = new UICheckBox(tex, 
								   x0, y0, 
								   x1, y1, 
								   width, height);
		
		checkBox.SetPos(posX, posY);
		checkBox.SetCallback(this);
		checkBox.SetParent(root);
		
		return checkBox;
	}
	
	protected boolean loadLevel(int level)
	{
		// The left arrow is enabled except on level 1; the right arrow is enabled only if the page
		// enables some later level.
		m_clock.SetTime(0);

		m_leftTouch  = false;
		m_rightTouch = false;
		
		boolean leftBtnEnable = true;
		boolean rightBtnEnable = false;
		
		if (level == 1)
		{
			leftBtnEnable = false;
		}
		
		for (int l = level + 1; l <= m_maxLevel; ++l)
		{
			if (m_curPage.IsEnable(l))
			{
				rightBtnEnable = true;
				break;
			}
		}
		
		m_btnRight.SetScale(1.0f);
		
		// Level 1 shows the instruction in every mode except halloween.
		if (level == 1 && m_mode != HALLOWEEN_MODE)
		{
			m_showInstruction = true;
		}
		else
		{
			m_showInstruction = false;
		}
		
		m_ballClipX = 11111;	
		m_ballClipY = 11111;
		
		m_ballStartPosX = 0;
		m_ballStartPosY = 0;
		
		// Destroying all three level objects first means only the new mode's object is non-null
		// afterward.
		if (m_classicLevel != null)
		{
			m_classicLevel.Destory();
			m_classicLevel = null;
		}
		
		if (m_casualLevel != null)
		{
			m_casualLevel.Destory();
			m_casualLevel = null;
		}
		
		if (m_halloweenLevel != null)
		{
			m_halloweenLevel.Destory();
			m_halloweenLevel = null;
		}
		
		// Any mode value other than the four known ones loads nothing and still returns true.
		boolean found = true;
		
		if (m_mode == CLASSIC_MODE)
		{
			found = loadLevelClassicMode(level);
		}
		else if (m_mode == CASUAL_MODE)
		{
			found = loadLevelCasualMode(level);
		}
		else if (m_mode == USER_MODE)
		{
			found = loadLevelUserMode();
		}
		else if (m_mode == HALLOWEEN_MODE)
		{
			found = loadLevelHalloweenMode(level);
		}

		m_btnLeft.Enable(leftBtnEnable);
		m_btnRight.Enable(rightBtnEnable);
		
		return found;
	}
		
	/**
	 * User mode builds no level object and only puts the ball and bar at their start.
	 */
	private boolean loadLevelUserMode()
	{
		reset();
		
		return true;
	}
	
	private boolean loadLevelCasualMode(int level)
	{
		m_curLevelAdj = level + 100;
		
		m_casualLevel = new ImageLevelCasual(level);
		
		Vec2 pos = LevelInfo.GetBallPos(m_curLevelAdj);
		
		// Converts the level-data ball position into physics units: x is centred on 97.5, y is
		// flipped about 160, and both are scaled, so (97.5, 160) maps to (0, 0).
		m_ballStartPosX = (pos.x -  97.5f) * m_camScale;
		m_ballStartPosY = -((pos.y - 160) * m_camScale);
		
		reset();
		
		m_compLevelName = "C-" + level;
		
		m_parTime = LevelInfo.GetParTime(m_curLevelAdj);
		
		return true;
	}
	
	private boolean loadLevelClassicMode(int level)
	{
		if (m_isReverse)
			m_curLevelAdj = level + 200;
		else
			m_curLevelAdj = level;
		
		// Levels cycle E, N, H in groups of three, or R when reversed; level 5 gives l = 1, so it
		// is named "2-N".
		int l = (level - 1) % 3;
		
		String flag = "";

		if (l == 0)
			flag = "E";
		else if (l == 1)
			flag = "N";
		else if (l == 2)
			flag = "H";
		
		
		if (m_isReverse)
			flag = "R";

		// Set level name
		m_compLevelName = "" + ((level - 1) / 3 + 1) + "-" + flag;
		
		boolean found = true;
		
		m_classicLevel = new ImageLevelClassic(level);
		
		Vec2 pos = LevelInfo.GetBallPos(m_curLevelAdj);
		
		m_ballStartPosX = pos.x;
		m_ballStartPosY = pos.y;
		
		reset();
		
		m_parTime = LevelInfo.GetParTime(m_curLevelAdj);
		
		// Reversed classic levels get 1.5 times the normal par time.
		if (m_isReverse)
			m_parTime *= 1.5f;
		
		return found;
	}
	
	private boolean loadLevelHalloweenMode(int level)
	{
		m_curLevelAdj = level + 1000;
		
		m_compLevelName = "G-" + level;
				
		boolean found = true;
		
		m_halloweenLevel = new ImageLevelHalloween(level);
	
		Vec2 pos = LevelInfo.GetBallPos(m_curLevelAdj);
		
		// Same coordinate conversion as the casual loader.
		m_ballStartPosX = (pos.x -  97.5f) * m_camScale;
		m_ballStartPosY = -((pos.y - 160) * m_camScale);
				
		reset();
		
		m_parTime = LevelInfo.GetParTime(m_curLevelAdj);
		
		return found;
	}
	
	/**
	 * Recording starts from the level's current animation time so a replay can restore it; a
	 * casual level records 0.
	 */
	protected void startGame()
	{
		m_state = STATE_RUN;
		
		if (m_classicLevel != null)
		{
			float sceneTime = m_classicLevel.GetCurrentTime();
			m_replay.ResetToWrite(sceneTime);
		}
		else if (m_halloweenLevel != null)
		{
			float sceneTime = m_halloweenLevel.GetCurrentTime(); 
			m_replay.ResetToWrite(sceneTime);
		}
		else
		{		
			m_replay.ResetToWrite(0);
		}
		
		m_instruction.SetState(Instruction.STATE_PLAY);
	}
	
	/**
	 * Starts the RESET animation. The menu box is disabled until reset(), the bar heights are
	 * saved as the easing start, and the ball's last position anchors the vanish animation.
	 * Freezing stops physics and input.
	 */
	protected void goReset()
	{
		m_cbMenu.Enable(false);
		
		GameSound.PlayWin1();

		m_resetRatio = 0.0f;

		m_state = TaskInGame.STATE_RESET;

		m_freeze = true;

		m_resetLeftY  = m_barLeftY;
		m_resetRightY = m_barRightY;

		m_t = 0.0f;

		Vec2 v2 = m_physic.GetBallPos();
		m_ballClipX = v2.x;
		m_ballClipY = v2.y;
		
		m_aniBallHide.Reset();
	}
	
	/**
	 * Returns to READY: the ball is placed at its start with no motion, and the bar is set level
	 * one ball radius plus half a bar height below it. The timer, goal and hit flags and the bar
	 * controller are cleared.
	 */
	protected void reset()
	{
		m_cbMenu.Enable(true);
		
		m_state = TaskInGame.STATE_READY;

		m_instruction.SetState(Instruction.STATE_NONE);

		m_leftTouch  = false;
		m_rightTouch = false;
		
		Vec2 v2 = m_physic.GetBallPos();
		
		v2.x = m_ballStartPosX;
		v2.y = m_ballStartPosY;
		m_physic.SetBallTransform(v2, 0);

		v2.x = 0;
		v2.y = 0;
		m_physic.SetBallLinearVelocity(v2);
		m_physic.SetBallAngularVelocity(0);
		
		m_light1Pos.x = m_ballStartPosX;
		m_light1Pos.y = m_ballStartPosY;
		m_light2Pos.x = m_ballStartPosX;
		m_light2Pos.y = m_ballStartPosY;
		
		float barX = 0;
		float barY = m_ballStartPosY - InGameCommon.BALL_RADIUS - InGameCommon.BAR_HALF_HEIGHT;
		
		v2.x = barX;
		v2.y = barY;
		m_physic.SetBarTransform(v2, 0);

		v2.x = 0;
		v2.y = 0;

		m_barLeftY  = barY;
		m_barRightY = barY;

		m_time = 0.0f;
		m_timeStop = false;
		
		m_isCollide = false;
		
		m_barControl.Reset();

		m_freeze = false;
		
		// The ready instruction is skipped while the menu is open.
		if (!m_gameMenu.IsShow())
			m_instruction.SetState(Instruction.STATE_READY);
		
		m_aniBallShow.Reset();
		
		// Only the Failed label is cleared here; Great and Pass stay until the menu closes or the
		// level changes.
		if (m_pLabelGrade == m_imgLabelFailed)
			m_pLabelGrade = null;
		
		// Restarting the sweep from the start keeps the first sweep from tracing a path from where
		// the last attempt ended.
		m_ballLastPos.x = m_ballStartPosX;
		m_ballLastPos.y = m_ballStartPosY;
	}

	private void showReplayButton(boolean flag)
	{
		// Acts only when the flag changes, which plays the slide sound and shows or hides the
		// buttons.
		if (m_isReplayShow != flag)
		{				
			m_isReplayShow = flag;
			
			GameSound.PlaySfxSlide();
			
			if (m_isReplayShow)
			{				
				if (null == GameRecord.Singleton().GetRecords(m_curLevelAdj) 
						|| GameRecord.Singleton().GetRecords(m_curLevelAdj).isEmpty())
					m_instruction.SetState(Instruction.STATE_NONE);
				else
					m_instruction.SetState(Instruction.STATE_REPLAY_PANEL);
			}
			
			int i = 0;
			
			for (i=0; i<InGameCommon.RECORD_NUM_PER_LEVEL; ++i)			
				m_btnReplay[i].Show(false);

			m_replayNum = 0;
			if (flag)
			{
				LinkedList<Elem> records = GameRecord.Singleton().GetRecords(m_curLevelAdj);
				
				if (records == null) 
					return;

				// Shows one button for each stored record of the current level.
				m_replayNum = records.size();
				
				for (i = 0; i<m_replayNum; i++)
				{
					m_btnReplay[i].Show(true);
				}
			}
		}
	}
	
	/**
	 * Maps physics units to screen pixels with y flipped and the origin at (240, 160); physics y =
	 * 0 maps to screen y 160.
	 */
	protected float toScreenY(float yPos)
	{ 
		return (-yPos / InGameCommon.CAMERA_SCALE + 160);
	}
	
	protected float toScreenX(float xPos)
	{
		return (xPos / InGameCommon.CAMERA_SCALE + 240);
	}
	
	public void onBtnMainMenu()
	{
		TaskSet._taskMainMenu.Start();
	}
	
	public void onBtnSelectLevel()
	{
		// Any mode other than these three, including user mode, throws an Error.
		if (m_mode == CASUAL_MODE)
			TaskSet._taskSelectCasualMode.Start();
		else if (m_mode == CLASSIC_MODE)
			TaskSet._taskSelectClassicMode.Start();
		else if (m_mode == HALLOWEEN_MODE)
			TaskSet._taskHalloween.Start();
		else	
		{
			throw new Error("[InGame Error]: the game mode doesn't exist");
		}
	}
	
	/**
	 * Opens the menu through the same checkbox path as a tap, only when the box is visible and the
	 * menu is closed.
	 */
	public void PauseGame()
	{
		if (m_cbMenu.IsShow() && !m_gameMenu.IsShow())
		{
			onCheckBoxCheck(m_cbMenu);
		}
	}
	
	public int GetState()
	{
		return m_state;
	}

	public void ShowMenu(boolean isShow, boolean isSfx)
	{
		m_gameMenu.Show(isShow, isSfx);
		
		// 127 is the arrow buttons' y with the menu open and 1 with it closed; UpdateBtnsY
		// animates between them.
		if (isShow)	
			m_destBtnY = 127;
		else  
			m_destBtnY = 1;
	}
	
	public void SetBtnsYPos(int y)
	{
		m_btnLeft.SetPos(148, y);
		m_btnRight.SetPos(300, y);
	}
	
	public void UpdateBtnsY()
	{
		// Show/Hide Game Menu dym
		if (m_curBtnY != m_destBtnY)
		{
			int d = 0;
			
			if ( m_curBtnY > m_destBtnY )
			{
				if ( m_curBtnY - m_destBtnY > m_btnMovSpeed )	
					d = -m_btnMovSpeed;
				else	
					d = m_destBtnY - m_curBtnY;
			}
			
			if ( m_curBtnY < m_destBtnY )
			{
				if ( m_destBtnY - m_curBtnY > m_btnMovSpeed )	
					d = m_btnMovSpeed;
				else	
					d = m_destBtnY - m_curBtnY;
			}
			
			m_curBtnY += d;
			SetBtnsYPos(m_curBtnY);
		}
	}
	
	void activeHackButton(int x, int y)
	{
		// Counts taps at the right edge (x > 460, y 150 to 170) while the cheat box is hidden; the
		// 20th tap, consecutive or not, reveals it, shows a toast and restarts the count.
		if (!m_cbOmitCollision.IsShow())
		{
			if (x > 460 && y > 150 && y < 170)
				++m_hackSpotTapCnt;
			
			if (m_hackSpotTapCnt >= 20)
			{
				FingerbalanceActivity.app.SendToastNotification("Hack mode be enabled");

				m_cbOmitCollision.Show(true);
				m_hackSpotTapCnt = 0;
			}
		}
	}
}
