/*
 * Sends down-up touch pairs to the three level-select pages and checks the level each pair picks.
 * The up's return value is the 1-based level when both points fall on one icon, or 0 when they
 * fall on different icons or on none. Casual and classic pages take single events through onEvent,
 * while the Halloween page takes a vector through onInjectEvent. Page turning is tested by tapping
 * the page buttons through UIManager.
 */
package com.gallaria.fbp.levelpages;

import static org.junit.Assert.assertEquals;

import com.gallaria.fbp.GameHost;
import com.gallaria.fbp.GameRecord;

import brirovel.events.TouchEvent;
import brirovel.gui.UIManager;
import brirovel.gui.UIWidget;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Vector;

// which level a touch on a level page picks (screen pixels, ratio 1)
public class LevelPagesTest extends GameHost {

	private static TouchEvent evt(int type, int x, int y) {
		TouchEvent e = new TouchEvent();
		e.Type = type;
		// The previous point equals the current one, so each event carries no motion.
		e.X = e.PrevX = x;
		e.Y = e.PrevY = y;
		return e;
	}

	private static int pick(LevelPagesCasualMode page, int x0, int y0, int x1, int y1) {
		page.onEvent(evt(0, x0, y0));
		// The down's return value is ignored; only the up decides.
		return page.onEvent(evt(1, x1, y1));
	}

	private static int pick(LevelPagesClassicMode page, int x0, int y0, int x1, int y1) {
		page.onEvent(evt(0, x0, y0));
		return page.onEvent(evt(1, x1, y1));
	}

	private static int pick(LevelPageHalloweenMode page, int x0, int y0, int x1, int y1) {
		Vector<TouchEvent> v = new Vector<TouchEvent>();
		v.add(evt(0, x0, y0));
		page.onInjectEvent(v);
		// The same vector is reused, with its one event swapped from the down to the up.
		v.set(0, evt(1, x1, y1));
		return page.onInjectEvent(v);
	}

	// taps a page button at x, y 15
	private static void pageButton(int x) {
		Vector<TouchEvent> touch = new Vector<TouchEvent>();
		touch.add(evt(0, x, 15));
		UIManager.Singleton().OnTouchEvent(touch);
		touch.clear();
		touch.add(evt(1, x, 15));
		// The up reaches UIManager at the same point as the down, which is what completes a button
		// click.
		UIManager.Singleton().OnTouchEvent(touch);
	}

	@Test
	public void casualIconsAndPageTurning() {
		LevelPagesCasualMode page = new LevelPagesCasualMode();
		try {
			// 59x59 slots from 42,42, 88 x 71 apart, five a row
			assertEquals(1, pick(page, 42, 42, 101, 101));
			// (228,123) falls in column 2, row 1: 1 * 5 + 2 + 1 = 8.
			assertEquals(8, pick(page, 42 + 2 * 88 + 10, 42 + 71 + 10, 42 + 2 * 88 + 50, 42 + 71 + 50));
			// (400,200) falls in column (400-42)/88 = 4 and row (200-42)/71 = 2, each within 59 of
			// its slot's start: 2 * 5 + 4 + 1 = 15.
			assertEquals(15, pick(page, 400, 200, 400, 200));
			// between slots, or up on another icon
			assertEquals(0, pick(page, 110, 60, 110, 60));
			// The earlier x 110 is 68 past the first slot's start, beyond its 59 pixels; here the
			// down is on level 1 and the up on level 2.
			assertEquals(0, pick(page, 60, 60, 150, 60));

			// the right page button (437,4 33x26) turns to levels 16..30
			pageButton(450);
			// The first slot of the second page is level 16, since each page holds 15.
			assertEquals(16, pick(page, 60, 60, 60, 60));
			assertEquals(30, pick(page, 400, 200, 400, 200));
		} finally {
			page.m_uiRoot.SetParent(null);
		}
	}

	@Test
	public void classicIconsGoByColumns() {
		LevelPagesClassicMode page = new LevelPagesClassicMode();
		try {
			// columns of three from 97,44, 74 x 71 apart: index = column * 3 + row
			assertEquals(1, pick(page, 97, 44, 156, 103));
			// (120,125) falls in column 0, row 1: 0 * 3 + 1 + 1 = 2.
			assertEquals(2, pick(page, 120, 44 + 71 + 10, 120, 44 + 71 + 10));
			// (181,196) falls in column 1, row 2: 1 * 3 + 2 + 1 = 6.
			assertEquals(6, pick(page, 97 + 74 + 10, 44 + 142 + 10, 97 + 74 + 10, 44 + 142 + 10));
			// (403,200) falls in column 4, row 2: 4 * 3 + 2 + 1 = 15.
			assertEquals(15, pick(page, 97 + 4 * 74 + 10, 200, 97 + 4 * 74 + 10, 200));
			assertEquals(0, pick(page, 120, 60, 120 + 74, 60));
			// x 160 is 63 past the first column's start, beyond its 59-pixel icon.
			assertEquals(0, pick(page, 160, 60, 160, 60));
			// left of the first column
			assertEquals(0, pick(page, 50, 60, 50, 60));
		} finally {
			// The root is reached with ReflectionHelpers here rather than by direct field access.
			ReflectionHelpers.<UIWidget>getField(page, "m_uiRoot").SetParent(null);
		}
	}

	@Test
	public void classicPagesTurnBothWaysFromAMiddlePage() {
		// 45 levels: three pages
		GameRecord.Singleton().GetWriteableDatabase().execSQL("insert into levelData (levelId) values (45)");
		LevelPagesClassicMode page = new LevelPagesClassicMode();
		try {
			page.ShowUI(true);
			// the buttons at 65,4 and 447,4 (33x26)
			pageButton(460);
			// x 460 lands in the right button (447..480), and the second page starts at 16; x 80
			// lands in the left one (65..98).
			assertEquals(16, pick(page, 120, 60, 120, 60));
			pageButton(80);
			assertEquals(1, pick(page, 120, 60, 120, 60));
			pageButton(460);
			pageButton(460);
			// Two turns right from the first page reach the third, which starts at 31.
			assertEquals(31, pick(page, 120, 60, 120, 60));
			pageButton(80);
			pageButton(460);
			// A turn left and then right from the third page returns to it.
			assertEquals(31, pick(page, 120, 60, 120, 60));
		} finally {
			ReflectionHelpers.<UIWidget>getField(page, "m_uiRoot").SetParent(null);
		}
	}

	@Test
	public void halloweenIconsTwoRowsOfFour() {
		LevelPageHalloweenMode page = new LevelPageHalloweenMode();
		// 2 rows of 4 from 42,112
		assertEquals(1, pick(page, 42, 112, 101, 171));
		// (311,120) falls in column 3 of the first row, which is level 4.
		assertEquals(4, pick(page, 42 + 3 * 88 + 5, 120, 42 + 3 * 88 + 5, 120));
		// The same column on the second row, at y 112 + 71 + 5 = 188, gives 4 + 3 + 1 = 8.
		assertEquals(8, pick(page, 42 + 3 * 88 + 5, 112 + 71 + 5, 42 + 3 * 88 + 5, 112 + 71 + 5));
		// y 60 is above the first row, which starts at 112.
		assertEquals(0, pick(page, 60, 60, 60, 60));
		assertEquals(0, pick(page, 60, 120, 60 + 88, 120));
	}
}
