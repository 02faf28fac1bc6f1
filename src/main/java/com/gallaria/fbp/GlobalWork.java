/*
 * Static values shared across the game: the screen's pixel size, game-started and score-submit
 * state, and fixed store and web link strings.
 */
package com.gallaria.fbp;

// values shared by the whole game
public class GlobalWork {
	// screen pixels
	public static int g_pixelWid;
	public static int g_pixelHei;
	
	public static boolean _gameStarted;
	public static int _submitScore;
	
	public static final String SCORELOOP_SECRET = "";
	public static final String ANDROID_MARKET_URL = "market://details?id=com.gallaria.fbp";
	public static final String WeiboPage_URL = "http://weibo.com/";
	public static final String FacebookFanPage_URL = "http://www.facebook.com/";
	public static final String Toturial_URL = "http://www.youtube.com/";
}
