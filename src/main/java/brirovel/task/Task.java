/*
 * A base screen whose hooks do nothing by default; TaskManager sets m_taskState and calls vBegin,
 * vMain, vDraw, vOnTouchEvent and vEnd.
 */
package brirovel.task;

import brirovel.events.TouchEvent;
import brirovel.task.conf.eTaskState;

import java.util.Vector;

//////////////////////////////////////////////////////////////////////////
// base of every screen
public class Task
{
	protected int		m_taskState = eTaskState.STATUS_NONE;
	
	public void vBegin() {}
	public void vEnd() {}
	public void vDestroy() {}
	public void vMain( float elapsed ) {}
	public void vDraw( float elapsed ) {}
	
	public boolean vOnTouchEvent( Vector<TouchEvent> events )
	{
		return false;
	}
}
