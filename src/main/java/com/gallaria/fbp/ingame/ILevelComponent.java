package com.gallaria.fbp.ingame;

/**
 * One part of a level: its art, its collisions and its own time.
 */
public interface ILevelComponent {
	/**
	 * True when a ball of this radius at x, y touches the component.
	 */
	public boolean IsCollide(float x, float y, float radius);
	public void Main(float dt);
	public void Draw(float x, float y, float alpha);
	public void SetCurrentTime(float t);
	public void Destory();
}
