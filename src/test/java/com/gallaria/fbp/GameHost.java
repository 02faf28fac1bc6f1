package com.gallaria.fbp;

import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import brirovel.sound.SoundManager;

import java.time.Duration;

/**
 * Starts the game as the program does, on a landscape 480x320 screen, and drives it as a user:
 * game time on the main looper, taps and the two pins' fingers in the 480x320 layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public abstract class GameHost {
	/**
	 * The x of each pin's finger in the 480x320 layout.
	 */
	protected static final float LEFT_PIN_X = 100;
	protected static final float RIGHT_PIN_X = 380;

	protected ActivityController<FingerbalanceActivity> controller;
	protected FingerbalanceActivity activity;
	protected GameView view;

	@Before
	public void startGame() {
		controller = Robolectric.buildActivity(FingerbalanceActivity.class).setup();
		activity = controller.get();
		view = activity.m_gameView;
	}

	// onDestroy ends the process: stop at onStop
	@After
	public void stopGame() {
		controller.pause().stop();
	}

	protected void run(long ms) {
		// Game time passes only as the main looper's clock is advanced and due work is run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	// past the logo
	protected void toMainMenu() {
		// 2700 ms of game time.
		run(2700);
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		run(50);
	}

	protected void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	// both fingers on the pins: down on the left, then the right, at their y
	protected void holdPins(float leftY, float rightY) {
		touch(MotionEvent.ACTION_DOWN, LEFT_PIN_X, leftY);
		// The second finger is pointer index 1, which goes in the action's index bits.
		pins(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), leftY, rightY);
	}

	protected void movePins(float leftY, float rightY) {
		pins(MotionEvent.ACTION_MOVE, leftY, rightY);
	}

	protected void releasePins(float leftY, float rightY) {
		pins(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), leftY, rightY);
		touch(MotionEvent.ACTION_UP, LEFT_PIN_X, leftY);
	}

	protected void pins(int action, float leftY, float rightY) {
		long now = SystemClock.uptimeMillis();
		// Pointer ids 0 and 1 stay fixed, so the view can follow each finger across down, move and
		// up.
		MotionEvent.PointerProperties[] props = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		props[0].id = 0;
		props[1].id = 1;
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		coords[0].x = LEFT_PIN_X;
		coords[0].y = leftY;
		coords[1].x = RIGHT_PIN_X;
		coords[1].y = rightY;
		// Two pointers, with metaState, buttonState, deviceId, edgeFlags, source and flags 0, and
		// precision 1.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	// the screen y of a pin at world y
	protected static float pinScreenY(float worldY) {
		// World y 0 is screen y 160, one world unit is 2 pixels, and up is negative. World 30
		// gives 100; world 80 gives 0.
		return -worldY * 2 + 160;
	}

	// holds both pins where they stand and lifts them together, step by step, to the top
	protected void liftBothPins() {
		float y = pinScreenY(TaskSet._taskInGame.GetBarLeftY());
		holdPins(y, y);
		run(50);
		// Moves up 15 pixels every 100 ms, and the last step is clamped to 0. From y 40: 25, 10,
		// then 0.
		for (float to = y - 15; to > -15; to -= 15) {
			movePins(Math.max(to, 0), Math.max(to, 0));
			run(100);
		}
		run(400);
		releasePins(0, 0);
	}

	protected SoundPool soundPool() {
		// Read by reflection, so the field name has to match the one in SoundManager.
		return ReflectionHelpers.getField(SoundManager.Singleton(), "m_soundPool");
	}
}
