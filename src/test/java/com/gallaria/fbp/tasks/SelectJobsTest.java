/*
 * Taps through the mode select screen and the casual, classic and Halloween level select screens.
 * Levels are unlocked beforehand by writing records straight into the GameRecord singleton with
 * pass. assertPlays gives the level 100 of run time to start, then checks the in-game task's mode
 * and level. The constants place each tap on a button or icon. The classic reverse flag on
 * TaskSet._taskSelectClassicMode outlives a test, so the reverse test clears it in finally.
 */
package com.gallaria.fbp.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.TextView;

import com.gallaria.fbp.GameHost;
import com.gallaria.fbp.GameRecord;
import com.gallaria.fbp.GlobalWork;
import com.gallaria.fbp.R;
import com.gallaria.fbp.TaskEnum;
import com.gallaria.fbp.TaskSet;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

// the mode select screen and the casual, classic and Halloween level select screens
public class SelectJobsTest extends GameHost {
	static final float BACK_X = 384, BACK_Y = 279;
	/**
	 * The Casual and Classic buttons share one row at y 143.
	 */
	static final float CASUAL_X = 157, CLASSIC_X = 337, MODE_Y = 143;
	/**
	 * The bat button that opens the Halloween screen once it is unlocked.
	 */
	static final float BAT_X = 424, BAT_Y = 31;
	// casual icons: a 5x3 grid from (42,42), 88 x 71 apart, 59 wide
	static final float CASUAL_ICON1_X = 159, CASUAL_ICON_Y = 71;
	// classic icons: 5 columns of 3 from (97,44), 74 x 71 apart
	static final float CLASSIC_LV1_X = 126, CLASSIC_LV1_Y = 73, CLASSIC_LV2_Y = 144;
	/**
	 * With no classic levels passed a tap here changes nothing; the reverse test passes ten
	 * classic levels before using it.
	 */
	static final float REVERSE_X = 245, REVERSE_Y = 280;

	private void openModeSelect() {
		toMainMenu();
		tap(110, 234);
		assertEquals(TaskEnum.eSelectMode, TaskSet.CurrentTask);
	}

	private static void pass(int... levels) {
		// Each stored record makes the select screens treat that level as passed; isPassed
		// confirms this for 201 later on.
		for (int lv : levels)
			GameRecord.Singleton().addRecord(lv, 10, 0);
	}

	private void assertPlays(int mode, int level) {
		// The run comes first so the game task is in place before its mode and level are read.
		run(100);
		assertEquals(TaskEnum.eInGame, TaskSet.CurrentTask);
		assertEquals(mode, TaskSet._taskInGame.m_mode);
		assertEquals(level, TaskSet._taskInGame.m_curLevel);
	}

	@Test
	public void modeSelectButtons() {
		openModeSelect();
		tap(CASUAL_X, MODE_Y);
		assertEquals(TaskEnum.eSelectCasualMode, TaskSet.CurrentTask);
		tap(BACK_X, BACK_Y);
		tap(CLASSIC_X, MODE_Y);
		assertEquals(TaskEnum.eSelectClassicMode, TaskSet.CurrentTask);
		tap(BACK_X, BACK_Y);
		assertEquals(TaskEnum.eSelectMode, TaskSet.CurrentTask);

		tap(64, 14); // Tutorial
		Intent video = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals(GlobalWork.Toturial_URL, video.getDataString());

		// Halloween locked: the shop box
		tap(BAT_X, BAT_Y);
		assertEquals(TaskEnum.eSelectMode, TaskSet.CurrentTask);
		AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(box);
		assertEquals(activity.getString(R.string.TEXT_LOCK_HALLOWEEN_PACKAGE),
				((TextView) box.findViewById(android.R.id.message)).getText().toString());
		box.dismiss();

		// casual level 15 passed: open from the next visit on
		pass(115);
		// The mode screen is left and opened again so that the new unlock is read.
		tap(BACK_X, BACK_Y);
		assertEquals(TaskEnum.eMainMenu, TaskSet.CurrentTask);
		tap(110, 234);
		tap(BAT_X, BAT_Y);
		assertEquals(TaskEnum.eHalloween, TaskSet.CurrentTask);
	}

	@Test
	public void casualPagesAndLevels() {
		pass(101); // level 2 open, 17 locked
		openModeSelect();
		tap(CASUAL_X, MODE_Y);
		tap(453, 17); // Next: the second icon is level 17, locked
		// CASUAL_ICON1_X is the centre of the second icon: 42 + 88 + 59 / 2 gives about 159.
		tap(CASUAL_ICON1_X, CASUAL_ICON_Y);
		assertEquals(TaskEnum.eSelectCasualMode, TaskSet.CurrentTask);
		tap(26, 17); // Prev: the second icon is level 2
		tap(CASUAL_ICON1_X, CASUAL_ICON_Y);
		assertPlays(TaskInGame.CASUAL_MODE, 2);
	}

	@Test
	public void classicLevelsWithoutReverse() {
		openModeSelect();
		tap(CLASSIC_X, MODE_Y);
		// CLASSIC_LV1_X, 29 right of the column edge at 97, hits the first column, and
		// CLASSIC_LV2_Y = 73 + 71 is its second row. Neither this locked level nor the reverse box
		// changes the task or the flag.
		tap(CLASSIC_LV1_X, CLASSIC_LV2_Y); // level 2, locked
		tap(REVERSE_X, REVERSE_Y); // hidden check box
		assertEquals(TaskEnum.eSelectClassicMode, TaskSet.CurrentTask);
		assertFalse(TaskSet._taskSelectClassicMode.isReverse());
		// the white column number 1 over the first column
		Bitmap screen = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
		// Draws the whole 480 x 320 view and counts pure white pixels in the 30 x 30 square at x
		// 110..139, y 0..29; more than 10 means the number is drawn.
		view.draw(new Canvas(screen));
		int white = 0;
		for (int x = 110; x < 140; x++)
			for (int y = 0; y < 30; y++)
				if (screen.getPixel(x, y) == Color.WHITE)
					white++;
		assertTrue(white > 10);
		tap(CLASSIC_LV1_X, CLASSIC_LV1_Y);
		assertPlays(TaskInGame.CLASSIC_MODE, 1);
		assertFalse(TaskSet._taskInGame.m_isReverse);
	}

	@Test
	public void reverseClassicPassRecordsUnderLevelPlus200() {
		try {
			// Ten classic levels are passed first so the reverse box responds to the tap.
			pass(1, 4, 7, 10, 13, 16, 19, 22, 25, 28);
			openModeSelect();
			tap(CLASSIC_X, MODE_Y);
			tap(REVERSE_X, REVERSE_Y);
			assertTrue(TaskSet._taskSelectClassicMode.isReverse());
			tap(CLASSIC_LV1_X, CLASSIC_LV1_Y);
			assertPlays(TaskInGame.CLASSIC_MODE, 1);
			assertTrue(TaskSet._taskInGame.m_isReverse);
			// A reverse pass is stored under 200 + 1 = 201, apart from the plain level 1.
			liftBothPins();
			assertTrue(GameRecord.Singleton().isPassed(201));
		} finally {
			// Clears the reverse flag on the shared select task so later classic tests start
			// without reverse.
			TaskSet._taskSelectClassicMode.m_isReverse = false;
		}
	}

	@Test
	public void halloweenLevelStarts() {
		pass(115);
		openModeSelect();
		tap(BAT_X, BAT_Y);
		// The first Halloween icon; level 115 was passed, so the bat opens the Halloween screen
		// directly.
		tap(71, 141); // the first icon
		assertPlays(TaskInGame.HALLOWEEN_MODE, 1);
	}
}
