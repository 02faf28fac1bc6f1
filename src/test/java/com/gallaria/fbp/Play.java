package com.gallaria.fbp;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: runs the game in Robolectric, its host, for -Dplay.seconds of game time, taps
 * -Dplay.taps ("x,y@seconds;..." in the 480x320 layout) and saves the screen as PNGs in
 * target/screens/ after each tap and at the end. Run with: mvn -q test -Dtest=Play
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class Play {
	/**
	 * Test time in ms since setup; it only moves forward.
	 */
	long m_time = 0;
	int m_shot = 0;

	@Test
	public void play() throws Exception {
		FingerbalanceActivity activity = Robolectric.buildActivity(FingerbalanceActivity.class).setup().get();
		GameView view = activity.m_gameView;
		new File("target/screens").mkdirs();
		runUntil(500);
		save(view, "start");

		String taps = System.getProperty("play.taps", "");
		// An empty property splits into a single empty piece, which is skipped.
		for (String tap : taps.split(";")) {
			if (tap.trim().isEmpty())
				continue;
			String[] at = tap.split("@");
			String[] xy = at[0].split(",");
			// A tap whose time has already passed fires at once.
			runUntil((long)(Float.parseFloat(at[1]) * 1000));
			// Scaled from the 480x320 layout to real pixels. On a 960x640 screen, x 100 becomes
			// 200.
			float x = Float.parseFloat(xy[0].trim()) * GlobalWork.g_pixelWid / 480f;
			float y = Float.parseFloat(xy[1].trim()) * GlobalWork.g_pixelHei / 320f;
			long now = SystemClock.uptimeMillis();
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
			// Waits 200 ms after each tap before the shot.
			runUntil(m_time + 200);
			save(view, "tap");
		}
		runUntil((long)(Float.parseFloat(System.getProperty("play.seconds", "8")) * 1000));
		save(view, "end");
	}

	// the game's own loop runs as the main looper's clock goes on
	void runUntil(long ms) {
		// Never runs the clock backward; an earlier time does nothing.
		if (ms > m_time)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms - m_time));
		m_time = Math.max(m_time, ms);
	}

	void save(GameView view, String name) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(GlobalWork.g_pixelWid, GlobalWork.g_pixelHei, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// Numbered from 01 so the files sort in order: 01-start, 02-tap, and so on.
		File file = new File("target/screens", String.format("%02d-%s.png", ++m_shot, name));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("[Play] " + m_time + " ms: " + file);
	}
}
