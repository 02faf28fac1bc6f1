/*
 * Holds a time in milliseconds and draws it at a fixed position as mm:ss.hh text.
 */
package com.gallaria.fbp.ingame;

import com.gallaria.fbp.R;

import brirovel.draw.Font;
import brirovel.draw.SpriteFactory;

import java.util.Locale;

/**
 * The play time, drawn with the big 7-segment font.
 */
public class Clock {
	protected float m_x, m_y;
	protected int m_time = 0;
	/**
	 * Every Clock asks for the font, but SpriteFactory caches the typeface by asset name.
	 */
	protected Font m_font = SpriteFactory.Singleton().CreateFont("ni7seg1.fnt", R.drawable.ni7seg1);
	
	public Clock(float x, float y) {
		m_x = x;
		m_y = y;
	}
	
	public void SetTime(int ms) {
		m_time = ms;
	}
	
	public void Draw() {
		m_font.DrawText(ToString(m_time), m_x, m_y, 1.0f, null);
	}
	
	// minutes, seconds and hundredths: 61230 gives "01:01.23"
	public static String ToString(int ms) {
		// Minutes are not wrapped, so 3600000 ms gives 60:00.00.
		return String.format(Locale.US, "%02d:%02d.%02d", ms / 60000, ms / 1000 % 60, ms / 10 % 100);
	}
}
