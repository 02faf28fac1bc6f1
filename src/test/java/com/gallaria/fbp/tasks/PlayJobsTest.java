/*
 * Plays casual level 1 by moving the two pins with the GameHost touch helpers. It then checks the
 * in-game task's state, the play and pass counts in the GameRecord singleton, the stored records
 * and replay rows, the scores sent to the leaderboard manager and the in-level menu. rollIntoArt
 * makes a try fail and pass makes one succeed; both start from the level that enterCasualLevel1
 * opens. Counts are read before acting and compared as differences. TaskSet._taskInGame outlives a
 * test, so the hack test resets its tap counter first.
 */
package com.gallaria.fbp.tasks;

import static org.junit.Assert.*;

import android.database.Cursor;

import com.gallaria.fbp.FingerbalanceActivity;
import com.gallaria.fbp.GameHost;
import com.gallaria.fbp.GameRecord;
import com.gallaria.fbp.TaskEnum;
import com.gallaria.fbp.TaskSet;
import com.gallaria.fbp.ingame.Replay;
import com.gallaria.fbp.record.Elem;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedList;

public class PlayJobsTest extends GameHost {
	/**
	 * The level number as the records store it: casual level 1 is kept as 101, m_curLevelAdj holds
	 * the same value, and level 2 becomes LV + 1.
	 */
	private static final int LV = 101;

	private TaskInGame game() {
		return TaskSet._taskInGame;
	}

	private GameRecord rec() {
		return GameRecord.Singleton();
	}

	// main menu Start -> Casual -> level 1
	private void enterCasualLevel1() {
		toMainMenu();
		tap(110, 234);
		// Casual on the mode select screen, then the first level icon; run(100) comes before the
		// task is checked.
		tap(157, 143);
		tap(71, 71);
		run(100);
		assertEquals(TaskEnum.eInGame, TaskSet.CurrentTask);
		assertEquals(LV, game().m_curLevelAdj);
	}

	// the ball's x in the level image (drawn at screen x 145)
	private float ballImageX() {
		// Worked example: a ball drawn at screen x 175 gives image x 30, which lies inside the
		// art's columns 1..54.
		return game().toScreenX(game().m_physic.GetBallPos().x) - 145;
	}

	// lifts both pins to screen y 150, then the right one alone: the ball rolls left into the art
	// (image x 1..54); runs until the try ends or the ball is well inside the art's columns
	private void rollIntoArt() {
		// The hold starts at the pins' current screen height, taken from the bar's left end.
		float y = pinScreenY(game().GetBarLeftY());
		holdPins(y, y);
		// The pins rise in steps of 15, with 100 of run time after each step; from a start of 270
		// they go 255, 240, ..., 165, and then the final move to 150.
		for (float to = y - 15; to > 150; to -= 15) {
			movePins(to, to);
			run(100);
		}
		movePins(150, 150);
		run(500);
		movePins(150, 100);
		// The loop stops after at most 3000 of run time, or when the state leaves STATE_RUN
		// because the try ended, or once ballImageX is 30 or less. The pins stay held, so callers
		// later release them with releasePins(150, 100).
		for (int t = 0; t < 3000 && game().m_state == TaskInGame.STATE_RUN && ballImageX() > 30; t += 50)
			run(50);
	}

	// a pass from the start, then the reset to ready
	private void pass() {
		// The pass and the return to STATE_READY must both fit in 1600 of run time; a slower pass
		// fails this assert.
		liftBothPins();
		run(1600);
		assertEquals(TaskInGame.STATE_READY, game().m_state);
	}

	@Test
	public void liftingBothPinsPassesAndTouchingTheArtFails() {
		enterCasualLevel1();
		// The failed try adds one play and no pass, so the count is taken before it.
		int plays = rec().getPlayTimes(LV);
		rollIntoArt();
		assertEquals(TaskInGame.STATE_RESET, game().m_state);
		assertEquals(plays + 1, rec().getPlayTimes(LV));
		assertEquals(0, rec().getPassTimes(LV));
		// Releasing at the last held spot lets the reset finish; after 1100 the game is ready
		// again and casual level 2 is still locked.
		releasePins(150, 100);
		run(1100);
		assertEquals(TaskInGame.STATE_READY, game().m_state);
		assertFalse(rec().isEnableCasualMode(2));

		pass();
		LinkedList<Elem> records = rec().GetRecords(LV);
		assertEquals(1, records.size());
		assertEquals(1, game().m_lastRank);
		assertEquals(plays + 2, rec().getPlayTimes(LV));
		assertEquals(1, rec().getPassTimes(LV));
		// The new record's replayId must match exactly one row in the replay table.
		Cursor c = rec().GetReadableDatabase().rawQuery("select count(*) from replay where id = " + records.get(0).replayId, null);
		assertTrue(c.moveToFirst());
		assertEquals(1, c.getInt(0));
		c.close();
		int score = rec().GetTotalScore();
		assertTrue(score > 0);
		// The pass sends exactly one score to the leaderboard manager, equal to GameRecord's total
		// score.
		assertEquals(1, ScoreloopManagerSingleton.get().getScores().size());
		assertEquals(score, ScoreloopManagerSingleton.get().getScores().get(0).getResult(), 0);
		assertTrue(rec().isEnableCasualMode(2));
	}

	@Test
	public void shownTotalReachesASmallGain() {
		enterCasualLevel1();
		pass();
		// the record made 25 ms slower: the same pass again gains under 50
		rec().GetWriteableDatabase().execSQL("update record set time = time + 25 where level = " + LV);
		// load() rereads the records from the database, so the edited time counts before the total
		// is taken.
		rec().load();
		int before = rec().GetTotalScore();
		tap(240, 108); // level select
		tap(71, 71); // level 1 again, showing that total
		pass();
		int gain = rec().GetTotalScore() - before;
		// Beating the record by about 25 ms must give a gain above 0 and below 50; the failure
		// message shows the gain.
		assertTrue("gain " + gain, gain > 0 && gain < 50);
		run(1000);
		// After 1000 more run time the shown total, kept as a string, has counted up to the stored
		// total.
		assertEquals("" + rec().GetTotalScore(), game().m_compTotalScore);
	}

	// the in-level menu's title: CLEARED, else PAUSED
	private boolean clearedTitle() {
		// The flag is read through ReflectionHelpers, not through a getter.
		return ReflectionHelpers.getField(game().m_gameMenu, "m_isWin");
	}

	@Test
	public void menuTitleSaysClearedAfterAPassAndPausedAfterAPause() {
		enterCasualLevel1();
		pass();
		assertTrue(game().m_gameMenu.IsShow());
		assertTrue(clearedTitle());
		tap(240, 14); // menu check box: closes the menu
		assertFalse(game().m_gameMenu.IsShow());
		tap(240, 14); // and opens it as a pause
		assertTrue(game().m_gameMenu.IsShow());
		assertFalse(clearedTitle());
	}

	@Test
	public void replayPlaysTheRecordBackToTheGoal() {
		enterCasualLevel1();
		pass();
		int plays = rec().getPlayTimes(LV);
		assertTrue(game().m_gameMenu.IsShow());
		// With the menu shown after a pass, the tap at (60, 79) starts the replay, and m_replayWin
		// starts out false.
		tap(60, 79);
		assertEquals(TaskInGame.STATE_REPLAY, game().m_state);
		assertFalse(game().m_replayWin);
		// Waits up to 4000 of run time, in steps of 50, for the replay to leave STATE_REPLAY. It
		// must end in STATE_RESET with m_replayWin set, and add neither a record nor a play.
		for (int t = 0; t < 4000 && game().m_state == TaskInGame.STATE_REPLAY; t += 50)
			run(50);
		assertEquals(TaskInGame.STATE_RESET, game().m_state);
		assertTrue(game().m_replayWin);
		assertEquals(1, rec().GetRecords(LV).size());
		assertEquals(plays, rec().getPlayTimes(LV));
	}

	@Test
	public void menuButtonsLevelButtonsAndBackKey() {
		// Level 2 is unlocked before entering, so the Next button has a level to move to.
		rec().addRecord(LV, 1000, 0); // level 2 unlocked
		enterCasualLevel1();
		tap(316, 14); // next
		assertEquals(2, game().m_curLevel);
		assertEquals(LV + 1, game().m_curLevelAdj);
		tap(164, 14); // previous
		assertEquals(1, game().m_curLevel);

		// Back inside a level opens the in-level menu rather than finishing the activity.
		activity.onBackPressed();
		assertTrue(game().m_gameMenu.IsShow());
		assertFalse(activity.isFinishing());
		tap(240, 108); // level select
		assertEquals(TaskEnum.eSelectCasualMode, TaskSet.CurrentTask);

		tap(71, 71);
		assertEquals(TaskEnum.eInGame, TaskSet.CurrentTask);
		assertFalse(game().m_gameMenu.IsShow());
		tap(240, 14); // menu check box
		assertTrue(game().m_gameMenu.IsShow());
		tap(240, 72); // main menu
		assertEquals(TaskEnum.eMainMenu, TaskSet.CurrentTask);
	}

	@Test
	public void recordsAndReplaysOutliveTheApp() {
		enterCasualLevel1();
		pass();
		int plays = rec().getPlayTimes(LV);
		int id = rec().GetRecords(LV).get(0).replayId;
		// The activity is stopped and rebuilt, and the GameHost fields are pointed at the new one
		// so the helpers act on it.
		controller.pause().stop();
		controller = Robolectric.buildActivity(FingerbalanceActivity.class).setup();
		activity = controller.get();
		view = activity.m_gameView;
		// After the restart the same record, replay id, counts and unlocked level 2 must still be
		// found.
		assertEquals(1, rec().GetRecords(LV).size());
		assertEquals(id, rec().GetRecords(LV).get(0).replayId);
		assertEquals(plays, rec().getPlayTimes(LV));
		assertEquals(1, rec().getPassTimes(LV));
		assertTrue(rec().isEnableCasualMode(2));
		Replay replay = new Replay();
		replay.Load(id);
		// Loading the stored replay by id must give a first ReadLeft value of at most 320.
		assertTrue(replay.ReadLeft() <= 320);
	}

	@Test
	public void hackSpotShowsTheCollisionSkipBox() {
		enterCasualLevel1();
		game().m_hackSpotTapCnt = 0; // the task object outlives tests
		// Nineteen taps on the hack spot leave the box hidden; the twentieth shows it, and the
		// toast is checked after a run of 50.
		for (int i = 0; i < 19; i++)
			tap(470, 160);
		assertFalse(game().m_cbOmitCollision.IsShow());
		tap(470, 160);
		run(50);
		assertEquals("Hack mode be enabled", ShadowToast.getTextOfLatestToast());
		assertTrue(game().m_cbOmitCollision.IsShow());

		// Tapping the box at (440, 160) checks it, which lets the ball pass through the art.
		tap(440, 160);
		assertTrue(game().m_cbOmitCollision.IsChecked());
		int plays = rec().getPlayTimes(LV);
		rollIntoArt();
		// With collisions skipped the ball reaches the art without ending the try, so the state
		// stays STATE_RUN and no play is counted.
		assertEquals(TaskInGame.STATE_RUN, game().m_state);
		// the ball stands inside the art (x 1..54, y 69..239)
		float y = game().toScreenY(game().m_physic.GetBallPos().y);
		assertTrue(ballImageX() <= 30 && y > 69 && y < 239);
		assertEquals(plays, rec().getPlayTimes(LV));
		// The pins are still held from rollIntoArt, so they are released before the test ends.
		releasePins(150, 100);
	}
}
