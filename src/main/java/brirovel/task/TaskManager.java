package brirovel.task;

import brirovel.events.TouchEvent;
import brirovel.task.conf.eTaskState;

import java.util.Vector;

//////////////////////////////////////////////////////////////////////////
// runs one task at a time; a started task takes over at the next Main
public class TaskManager
{
	protected static TaskManager	m_instance = null;
	
	protected Task					m_current = null;
	/**
	 * Only the last started task waits; starting another before Main replaces it.
	 */
	protected Task					m_pending = null;
	
	public static TaskManager Singleton()
	{
		if( m_instance == null )
			m_instance = new TaskManager();
		return m_instance;
	}
	
	// false when the task is already the current or the pending one
	public boolean StartTask( Task task )
	{
		// Compared by identity.
		if( task == m_current || task == m_pending )
			return false;
		m_pending = task;
		return true;
	}
	
	public void Main( float elapsed )
	{
		if( m_pending != null )
		{
			Task next = m_pending;
			// Cleared before the hooks run, so a StartTask from vEnd or vBegin waits for the next
			// Main.
			m_pending = null;
			// The old task ends before the new one begins.
			Quit();
			m_current = next;
			m_current.m_taskState = eTaskState.STATUS_RUNNING;
			m_current.vBegin();
		}
		if( m_current != null )
			m_current.vMain( elapsed );
	}
	
	public void Draw( float elapsed )
	{
		if( m_current != null )
			m_current.vDraw( elapsed );
	}
	
	public boolean OnTouchEvent( Vector<TouchEvent> events )
	{
		if( m_current == null )
			return false;
		return m_current.vOnTouchEvent( events );
	}
	
	// ends the current task
	public void Quit()
	{
		if( m_current != null )
		{
			m_current.vEnd();
			m_current.m_taskState = eTaskState.STATUS_NONE;
			// Quit leaves a pending task in place; it still starts at the next Main.
			m_current = null;
		}
	}
}
