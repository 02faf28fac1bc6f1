/*
 * Groups level components and passes each call to them in the order they were added, keeping its
 * own clock alongside theirs. Drawing order therefore follows insertion order.
 */
package com.gallaria.fbp.ingame;

import java.util.Vector;

/**
 * A level made of components, with the level's own time.
 */
public class ImageLevel {
	protected Vector<ILevelComponent> m_components = new Vector<ILevelComponent>();
	protected float m_curTime = 0;
	
	public void AddComponent(ILevelComponent comp) {
		m_components.add(comp);
	}
	
	public void Main(float dt) {
		// The level clock moves forward by the same dt before the components step.
		m_curTime += dt;
		for (ILevelComponent comp : m_components)
			comp.Main(dt);
	}
	
	public void Draw(float x, float y, float alpha) {
		for (ILevelComponent comp : m_components)
			comp.Draw(x, y, alpha);
	}
	
	public boolean IsCollide(float x, float y, float r) {
		// Returns on the first hit, so later components are not asked; with no components the
		// result is false.
		for (ILevelComponent comp : m_components)
			if (comp.IsCollide(x, y, r))
				return true;
		return false;
	}
	
	public void SetCurrentTime(float t) {
		// Sets the level and every component to one time, so they stay in step after a jump.
		m_curTime = t;
		for (ILevelComponent comp : m_components)
			comp.SetCurrentTime(t);
	}
	
	public float GetCurrentTime() {
		return m_curTime;
	}
	
	public void Destory() {
		for (ILevelComponent comp : m_components)
			comp.Destory();
	}
}
