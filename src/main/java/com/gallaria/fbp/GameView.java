/*
 * Sets up the game's singletons and the HAApp, then drives them with a main-thread Handler loop.
 * Each run steps the app by the elapsed milliseconds, invalidates the view so onDraw paints the
 * render list scaled to the screen, and posts itself again. Touches become TouchEvent lists, given
 * first to UIManager and, if any remain, to the current task.
 */
package com.gallaria.fbp;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.gallaria.fbp.tasks.TaskLogo;

import brirovel.HAApp;
import brirovel.draw.RenderList;
import brirovel.draw.SpriteFactory;
import brirovel.events.TouchEvent;
import brirovel.gui.UIManager;
import brirovel.sound.SoundManager;
import brirovel.task.TaskManager;
import brirovel.task.conf.Config;

import java.util.HashMap;
import java.util.Vector;

// the activity's one view: runs the game loop on the main thread and paints the render list
public class GameView extends View implements Runnable {
	
	/**
	 * Holds the view constructed last, which GetInstance returns.
	 */
	protected static GameView m_instance = null;
	
	protected HAApp m_app = null;
	protected Handler m_loop = new Handler(Looper.getMainLooper());
	protected long m_lastTime;
	// each finger's last point, by pointer id
	protected HashMap<Integer, int[]> m_fingers = new HashMap<Integer, int[]>();
	
	public GameView(Context context) {
		super(context);
		m_instance = this;
	}
	
	public static GameView GetInstance() {
		return m_instance;
	}
	
	public void CreateApp() {
		Context context = getContext();
		GameRecord.Singleton().SetContext(context);
		GameRecord.Singleton().load();
		SpriteFactory.Singleton().SetContext(context);
		// The sound context is set before GameSound.InitialSound, because SetContext clears every
		// loaded sound.
		SoundManager.Singleton().SetContext(context);
		GameSound.InitialSound();
		
		Config conf = new Config();
		// This is the 480x320 layout; onDraw scales it up by HAApp's screen ratios, and UIManager
		// divides touches by them.
		conf._width = 480;
		conf._height = 320;
		conf._maxFPS = 60;
		m_app = new HAApp();
		m_app.Create(conf);
		m_app.Start();
		
		new TaskLogo(TaskEnum.eLogo).Start();
	}
	
	public void DestoryApp() {
		m_loop.removeCallbacks(this);
		m_app.Destory();
	}
	
	public void onResume() {
		// Resetting the clock keeps the first step after a pause from receiving the whole paused
		// time.
		m_lastTime = SystemClock.uptimeMillis();
		m_loop.post(this);
	}
	
	public void onPause() {
		// The loop always stops, but the game is paused only while the in-game task is current.
		m_loop.removeCallbacks(this);
		if (TaskSet.CurrentTask == TaskEnum.eInGame)
			TaskSet._taskInGame.PauseGame();
	}
	
	// one loop of the game
	@Override
	public void run() {
		long now = SystemClock.uptimeMillis();
		m_app.GameLoop(now - m_lastTime);
		m_lastTime = now;
		invalidate();
		// The delay is the frame period, 1000 / 60 = 16 ms, on top of the step's own time, so the
		// real rate is a little under 60.
		m_loop.postDelayed(this, 1000 / m_app.GetMaxFPS());
	}
	
	public boolean Back() {
		if (TaskSet.CurrentTask != TaskEnum.eInGame)
			return false;
		TaskSet._taskInGame.PauseGame();
		return true;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.scale(HAApp.SCREEN_RATIO_WID, HAApp.SCREEN_RATIO_HEI);
		RenderList.Render(canvas);
		canvas.restore();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Vector<TouchEvent> events = new Vector<TouchEvent>();
		int action = event.getActionMasked();
		int index = event.getActionIndex();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			events.add(touch(event, index, 0));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			events.add(touch(event, index, 1));
			// The point is forgotten once the finger lifts, so a reused pointer id starts fresh.
			m_fingers.remove(event.getPointerId(index));
			break;
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < event.getPointerCount(); ++i)
				events.add(touch(event, i, 2));
			break;
		}
		
		// The task sees the touches only if UIManager leaves some unblocked.
		if (!events.isEmpty() && UIManager.Singleton().OnTouchEvent(events))
			TaskManager.Singleton().OnTouchEvent(events);
		return true;
	}
	
	// that finger's event, with its previous point (on a down, the point itself)
	protected TouchEvent touch(MotionEvent event, int index, int type) {
		TouchEvent evt = new TouchEvent();
		evt.Type = type;
		evt.X = (int)event.getX(index);
		evt.Y = (int)event.getY(index);
		int[] prev = m_fingers.get(event.getPointerId(index));
		// A down, or a finger not seen before, uses its own point as the previous one, so
		// PrevX,PrevY equals X,Y.
		if (type == 0 || prev == null)
			prev = new int[] { evt.X, evt.Y };
		evt.PrevX = prev[0];
		evt.PrevY = prev[1];
		m_fingers.put(event.getPointerId(index), new int[] { evt.X, evt.Y });
		return evt;
	}
}
