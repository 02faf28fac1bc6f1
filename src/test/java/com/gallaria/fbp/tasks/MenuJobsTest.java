/*
 * Drives the start logo, main menu, options and extras screens by tapping screen coordinates with
 * the GameHost helpers. Each test then checks TaskSet.CurrentTask, the sounds played in the
 * Robolectric sound pool, the activities started, the dialogs shown and the stored preferences.
 * Every test except the logo one starts with toMainMenu. The back button at BACK_X, BACK_Y is
 * shared by the options, extras and mode select screens. Sound state lives in the SoundManager
 * singleton, so the options test restores it in a finally block for the tests that follow.
 */
package com.gallaria.fbp.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.gallaria.fbp.GameHost;
import com.gallaria.fbp.GlobalWork;
import com.gallaria.fbp.R;
import com.gallaria.fbp.TaskEnum;
import com.gallaria.fbp.TaskSet;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;

import brirovel.sound.SoundManager;

// the start, the main menu, options and extras, driven by taps
public class MenuJobsTest extends GameHost {
	// the same spot on the options, extras and mode select screens
	static final float BACK_X = 384, BACK_Y = 279;

	@Test
	public void logoThenMainMenu() {
		assertEquals(TaskEnum.eLogo, TaskSet.CurrentTask);
		// The logo still shows after 2300 of run time and is gone by 2700, so the switch to the
		// main menu must fall between those two points; moving either bound past it fails the
		// test.
		run(2300);
		assertEquals(TaskEnum.eLogo, TaskSet.CurrentTask);
		run(400);
		assertEquals(TaskEnum.eMainMenu, TaskSet.CurrentTask);
	}

	@Test
	public void mainMenuOpensItsScreensWithAClick() {
		toMainMenu();
		ShadowSoundPool pool = shadowOf(soundPool());
		tap(110, 234); // Start
		assertEquals(TaskEnum.eSelectMode, TaskSet.CurrentTask);
		pool.notifyResourceLoaded(R.raw.menu_click, true);
		assertTrue(pool.wasResourcePlayed(R.raw.menu_click));
		tap(BACK_X, BACK_Y);
		assertEquals(TaskEnum.eMainMenu, TaskSet.CurrentTask);

		// Played sounds pile up in the shadow pool, so clearing them here makes the next check
		// prove that the Options tap itself played the click.
		pool.clearPlayed();
		tap(249, 254); // Options
		assertEquals(TaskEnum.eOption, TaskSet.CurrentTask);
		assertTrue(pool.wasResourcePlayed(R.raw.menu_click));
		// Back returns to the main menu, where the Extras tap opens the eAbout task.
		tap(BACK_X, BACK_Y);
		tap(396, 191); // Extras
		assertEquals(TaskEnum.eAbout, TaskSet.CurrentTask);
	}

	@Test
	public void scoresAndMoreGamesGoThroughTheHandler() {
		toMainMenu();
		tap(302, 198); // Scores
		// The Scores tap starts the leaderboard through an intent, which the shadow activity
		// queues for getNextStartedActivity.
		Intent lb = shadowOf(activity).getNextStartedActivity();
		assertEquals(LeaderboardsScreenActivity.class.getName(), lb.getComponent().getClassName());

		// The log is cleared so that an ExchangeViewManager entry found next can only come from
		// the More games tap.
		ShadowLog.clear();
		tap(385, 238); // More games
		assertFalse(ShadowLog.getLogsForTag("ExchangeViewManager").isEmpty());
		// More games shows its view in place: no activity is queued and the task stays on the main
		// menu.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(TaskEnum.eMainMenu, TaskSet.CurrentTask);

		// no network: a message box instead of the leaderboard
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, the same Scores tap queues nothing and instead shows an
		// alert whose message is the TEXT_NO_NETWORK string.
		shadowOf(cm).setActiveNetworkInfo(null);
		tap(302, 198);
		assertNull(shadowOf(activity).getNextStartedActivity());
		AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(box);
		assertEquals(activity.getString(R.string.TEXT_NO_NETWORK),
				((TextView) box.findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void optionsTurnMusicAndEffectsOffAndOn() {
		// SoundManager is a singleton shared across tests, so the finally block turns sound and
		// music back on whatever the asserts do.
		SoundManager sm = SoundManager.Singleton();
		try {
			toMainMenu();
			tap(249, 254);
			ShadowSoundPool pool = shadowOf(soundPool());
			pool.notifyResourceLoaded(R.raw.menu_click, true);
			pool.notifyResourceLoaded(R.raw.menu, true);
			// Both sounds are marked loaded and earlier plays are cleared, so each check below
			// reflects only the taps that follow.
			pool.clearPlayed();

			tap(158, 128); // effects off: its own click is silent
			assertFalse(sm.isM_soundOn());
			assertFalse(pool.wasResourcePlayed(R.raw.menu_click));
			// The second tap turns effects on again, and this time the click of that same tap is
			// heard.
			tap(158, 128);
			assertTrue(sm.isM_soundOn());
			assertTrue(pool.wasResourcePlayed(R.raw.menu_click));

			tap(170, 71); // music off, then on: the menu music starts again
			assertFalse(sm.isM_BMGOn());
			// The played list is cleared between the two music taps, so the menu music check
			// proves that the restart comes from turning music back on.
			pool.clearPlayed();
			tap(170, 71);
			assertTrue(sm.isM_BMGOn());
			assertTrue(pool.wasResourcePlayed(R.raw.menu));

			tap(BACK_X, BACK_Y);
			assertEquals(TaskEnum.eMainMenu, TaskSet.CurrentTask);
		} finally {
			sm.SetSound(true);
			sm.SetBMG(true);
		}
	}

	@Test
	public void extrasFollowAndRate() {
		toMainMenu();
		tap(396, 191);
		tap(358, 63); // Follow
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(GlobalWork.WeiboPage_URL, web.getDataString());

		// Rate stores DO_RATING as true in the PACKAGE_DATA preferences and opens the market URL;
		// the intent queue is read in order, so the Follow intent must be taken off it first.
		tap(428, 63); // Rate
		assertTrue(activity.getSharedPreferences("PACKAGE_DATA", 0).getBoolean("DO_RATING", false));
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(GlobalWork.ANDROID_MARKET_URL, market.getDataString());

		tap(BACK_X, BACK_Y);
		assertEquals(TaskEnum.eMainMenu, TaskSet.CurrentTask);
	}
}
