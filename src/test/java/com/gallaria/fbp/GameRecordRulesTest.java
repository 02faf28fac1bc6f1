package com.gallaria.fbp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.gallaria.fbp.ingame.Replay;

import org.junit.Test;

// the records, the total score and the unlock rules, on the game's own database
public class GameRecordRulesTest extends GameHost {
	private final GameRecord rec = GameRecord.Singleton();

	private int add(int lv, float time) {
		Replay replay = new Replay();
		// A replay with a single sample, which is enough to save it along with the record.
		replay.ResetToWrite(0);
		replay.WriteLeft((short) 100);
		// Returns the record's rank, or 0 when the record is not kept.
		return rec.AddRecord(lv, time, replay);
	}

	private int count(String sql) {
		// Counts straight from the tables, so rows left behind after a drop would show up.
		Cursor c = rec.GetReadableDatabase().rawQuery(sql, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	@Test
	public void sixRecordsKeptPerLevelAndTheSlowestDropped() {
		// rank counts from the slowest kept record: the first of a level is 1
		assertEquals(1, add(5, 6000));
		// 5000 is faster than 6000, so it ranks 2 counted from the slowest.
		assertEquals(2, add(5, 5000));
		for (int t : new int[] { 4000, 3000, 7000, 8000 })
			assertTrue(add(5, t) > 0);
		assertEquals(6, rec.GetRecords(5).size());
		assertEquals(6, count("select count(*) from replay"));

		// slower than all six: not kept, no replay saved
		assertEquals(0, add(5, 9000));
		assertEquals(6, rec.GetRecords(5).size());
		assertEquals(6, count("select count(*) from replay"));

		// a new best drops the slowest and its replay and record rows
		int slowest = rec.GetRecords(5).getLast().replayId;
		assertEquals(8000f, rec.GetRecords(5).getLast().time, 0);
		// 2000 is the fastest of the six it joins, so it takes rank 6.
		assertEquals(6, add(5, 2000));
		assertEquals(6, rec.GetRecords(5).size());
		assertEquals(2000f, rec.GetRecords(5).getFirst().time, 0);
		assertEquals(7000f, rec.GetRecords(5).getLast().time, 0);
		assertEquals(0, count("select count(*) from replay where id = " + slowest));
		assertEquals(0, count("select count(*) from record where replayId = " + slowest));
		assertEquals(6, count("select count(*) from replay"));
		assertEquals(6, count("select count(*) from record where level = 5"));
		// other levels keep their own six
		assertEquals(1, add(6, 9000));
	}

	@Test
	public void recordsKeepTheirExactTimesInOrder() {
		// Times a fraction apart plus an exact duplicate. Both duplicates are kept, and the order
		// is by time.
		add(7, 2000.7f);
		add(7, 2000.2f);
		add(7, 2000.2f);
		assertEquals(3, rec.GetRecords(7).size());
		assertEquals(2000.2f, rec.GetRecords(7).getFirst().time, 0);
		assertEquals(2000.7f, rec.GetRecords(7).getLast().time, 0);
		// and the same after a reload from the database
		rec.load();
		assertEquals(3, rec.GetRecords(7).size());
		assertEquals(2000.2f, rec.GetRecords(7).getFirst().time, 0);
		assertEquals(2000.7f, rec.GetRecords(7).getLast().time, 0);
	}

	@Test
	public void totalScoreFromBestTimesAndParTimes() {
		// Each counted level adds 1.5 × par − best when best is under 1.5 par, plus 1000 when best
		// is at or under par and 500 otherwise. With no records the total is 0.
		assertEquals(0, rec.GetTotalScore());
		// par 1000, best 800: 1500 - 800 + 1000
		add(1, 800);
		assertEquals(1700, rec.GetTotalScore());
		// par 1200, best 1500: 1800 - 1500 + 500
		add(2, 1500);
		assertEquals(2500, rec.GetTotalScore());
		// par 2000, best 4000: nothing under 1.5 par, 500
		add(3, 4000);
		assertEquals(3000, rec.GetTotalScore());
		// only the best counts: 3000 - 2500 + 500
		add(3, 2500);
		add(3, 2900);
		assertEquals(3500, rec.GetTotalScore());
		// casual 101, par 2000, best on par: 1000 + 1000
		add(101, 2000);
		assertEquals(5500, rec.GetTotalScore());
		// Halloween (300 and over) and reverse levels (no par time) do not count
		add(1002, 500);
		add(201, 500);
		assertEquals(5500, rec.GetTotalScore());

		// par times come from levelInfo: par 400 for level 1 leaves 500 for it
		rec.GetWriteableDatabase().execSQL("update levelInfo set parTime = 400 where id = 1");
		rec.load();
		assertEquals(4300, rec.GetTotalScore());
	}

	@Test
	public void unlockRulesOfEachMode() {
		assertTrue(rec.isEnableCasualMode(1));
		assertFalse(rec.isEnableCasualMode(2));
		// This overload takes a replay id instead of a Replay; only the record matters for
		// unlocking. 101 is casual level 1, and clearing it opens level 2 only.
		rec.addRecord(101, 3000, 0);
		assertTrue(rec.isEnableCasualMode(2));
		assertFalse(rec.isEnableCasualMode(3));

		assertTrue(rec.isEnableHallowenMode(1));
		assertFalse(rec.isEnableHallowenMode(2));
		// 1001 opens Halloween level 2 only.
		rec.addRecord(1001, 3000, 0);
		assertTrue(rec.isEnableHallowenMode(2));
		assertFalse(rec.isEnableHallowenMode(3));

		assertTrue(rec.isEnableClassicMode(1));
		for (int lv = 2; lv <= 7; lv++)
			assertFalse("classic " + lv, rec.isEnableClassicMode(lv));
		// level 1 opens 2 and 4
		rec.addRecord(1, 3000, 0);
		assertTrue(rec.isEnableClassicMode(2));
		assertTrue(rec.isEnableClassicMode(4));
		assertFalse(rec.isEnableClassicMode(3));
		assertFalse(rec.isEnableClassicMode(5));
		rec.addRecord(2, 3000, 0);
		assertTrue(rec.isEnableClassicMode(3));
		// level 4 opens 5 and 7; 6 needs 5
		rec.addRecord(4, 3000, 0);
		assertTrue(rec.isEnableClassicMode(5));
		assertTrue(rec.isEnableClassicMode(7));
		assertFalse(rec.isEnableClassicMode(6));
		rec.addRecord(5, 3000, 0);
		assertTrue(rec.isEnableClassicMode(6));
		// reverse records do not open classic levels
		rec.addRecord(206, 3000, 0);
		assertFalse(rec.isEnableClassicMode(8));
	}
}
