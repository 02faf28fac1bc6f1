/*
 * A mutable 2D float vector: sub returns a new vector, while normalize, mulLocal and addLocal
 * change this one, the last two returning it for chaining.
 */
package com.gallaria.fbp.physic;

public class Vec2 {
	public float x;
	public float y;
	
	// a new vector, this - v
	public Vec2 sub(Vec2 v) {
		Vec2 r = new Vec2();
		r.x = x - v.x;
		r.y = y - v.y;
		return r;
	}
	
	public float length() {
		return (float)Math.sqrt(x * x + y * y);
	}
	
	// a zero vector stays zero
	public void normalize() {
		float len = length();
		if (len > 0) {
			x /= len;
			y /= len;
		}
	}
	
	public Vec2 mulLocal(float a) {
		x *= a;
		y *= a;
		return this;
	}
	
	public Vec2 addLocal(Vec2 v) {
		x += v.x;
		y += v.y;
		return this;
	}
}
