/*
 * Shared constants for the play field, the bar, the ball, reset delays and collision filter bits
 * used across the in-game code.
 */
package com.gallaria.fbp.ingame;

public class InGameCommon {
	public static final float FIELD_HALF_WIDTH = 50.0f;
	/**
	 * Derived from the half width: 50 * 2 = 100.
	 */
	public static final float FIELD_WIDTH = FIELD_HALF_WIDTH * 2.0f;
	public static final float TOP_LINE_Y = 60.0f;


	public static final float BAR_HALF_WIDTH = 80.0f;
	public static final float BAR_HALF_HEIGHT = 4.0f;
	public static final float BAR_BODY_HALF_HEIGHT = 12.0f;
	public static final float BALL_RADIUS = 3.0f;
	public static final float BALL_X = 0.0f;
	public static final float BALL_Y = -63.0f;
	
	public static final float SIDE_BAR_WIDTH = 2.0f;

	public static final float CAMERA_SCALE = 0.5f;
	public static final float PASS_RESET_TIME = 1500.0f;
	public static final float FAILED_RESET_TIME = 1000.0f;

	public static final int RECORD_NUM_PER_LEVEL = 6;
	
	/**
	 * Each category is a distinct single bit (ball 0x0002, bar 0x0001, sensor 0x0004).
	 */
	public static final int BALL_CATEGORY = 0x0002;
	public static final int BALL_MASK     = 0xFFFF;
			
	public static final int BAR_CATEGORY = 0x0001;
	/**
	 * BAR_MASK is 0xFFFF with only the SENSOR_CATEGORY bit 0x0004 cleared, while BALL_MASK keeps
	 * every bit, including the sensor bit.
	 */
	public static final int BAR_MASK     = 0xFFFB;
			
	public static final int SENSOR_CATEGORY = 0x0004;
}
