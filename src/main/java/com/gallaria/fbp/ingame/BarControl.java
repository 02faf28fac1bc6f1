package com.gallaria.fbp.ingame;

import com.gallaria.fbp.TaskSet;

import brirovel.util.UtilFunc;

/**
 * Turns where each finger holds its pin into that pin's speed.
 */
public class BarControl {
	// world units per ms
	protected static final float MAX_SPEED = 0.1f;
	
	protected boolean m_leftTouch, m_rightTouch;
	/**
	 * Kept after release, but only read while the matching touch flag is set.
	 */
	protected int m_leftY, m_rightY;
	protected float m_leftSpeed, m_rightSpeed;
	
	// y is the finger's, in the 480x320 layout
	public void LeftTouch(boolean touched, int y) {
		m_leftTouch = touched;
		m_leftY = y;
	}
	
	public void RightTouch(boolean touched, int y) {
		m_rightTouch = touched;
		m_rightY = y;
	}
	
	public void Update(float dt) {
		// Without a touch the pin's speed is 0.
		m_leftSpeed = m_leftTouch ? speed(TaskSet._taskInGame.GetBarLeftY(), m_leftY, dt) : 0;
		m_rightSpeed = m_rightTouch ? speed(TaskSet._taskInGame.GetBarRightY(), m_rightY, dt) : 0;
	}
	
	public float GetLeftSpeed() {
		return m_leftSpeed;
	}
	
	public float GetRightSpeed() {
		return m_rightSpeed;
	}
	
	public void Reset() {
		m_leftTouch = false;
		m_rightTouch = false;
		m_leftSpeed = 0;
		m_rightSpeed = 0;
	}
	
	// reaches the finger's world y in this frame, never faster than MAX_SPEED
	protected float speed(float pinY, int fingerY, float dt) {
		// 160 is half the 320 layout height, so the middle maps to 0 and up is positive: y 60
		// gives 100 times the scale.
		float target = (160 - fingerY) * InGameCommon.CAMERA_SCALE;
		// dt must not be 0. With dt 16 and 3.2 to go, 0.2 is clamped to 0.1.
		return UtilFunc.Clamp((target - pinY) / dt, -MAX_SPEED, MAX_SPEED);
	}
}
