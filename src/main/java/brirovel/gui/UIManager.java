package brirovel.gui;

import brirovel.HAApp;
import brirovel.events.TouchEvent;

import java.util.Iterator;
import java.util.Vector;

//////////////////////////////////////////////////////////////////////////
public class UIManager
{
	protected static UIManager	m_instance = null;
	
	/**
	 * Its size stays 0, so Pick never returns the root itself.
	 */
	protected UIWidget			m_root = new UIWidget();
	// the widget a finger went down on, and that finger's last point
	protected UIWidget			m_captured = null;
	protected int				m_capturedX, m_capturedY;
	
	public static UIManager Singleton()
	{
		if( m_instance == null )
			m_instance = new UIManager();
		return m_instance;
	}
	
	public void AddToRoot( UIWidget widget )
	{
		widget.SetParent( m_root );
	}
	
	public void CleanWidget()
	{
		// SetParent(null) takes the child out of the list, so index 0 empties it one by one.
		while( !m_root.m_children.isEmpty() )
			m_root.m_children.get( 0 ).SetParent( null );
		// A finger still down on a removed widget no longer reaches it.
		m_captured = null;
	}
	
	public void UIMain( float elapsed )
	{
	}
	
	public void UIDraw()
	{
		m_root.Draw();
	}
	
	// gives each touch to the widget under it, and takes away those it blocks;
	// true while a touch is left for the task
	public boolean OnTouchEvent( Vector<TouchEvent> events )
	{
		Iterator<TouchEvent> it = events.iterator();
		while( it.hasNext() )
		{
			TouchEvent evt = it.next();
			// From screen pixels to the 480x320 layout.
			float x = evt.X / HAApp.SCREEN_RATIO_WID;
			float y = evt.Y / HAApp.SCREEN_RATIO_HEI;
			
			UIWidget widget = null;
			if( evt.Type == 0 )
			{
				// A down on no widget keeps the earlier capture.
				widget = m_root.Pick( x, y );
				if( widget != null )
					m_captured = widget;
			}
			else if( m_captured != null && evt.PrevX == m_capturedX && evt.PrevY == m_capturedY )
			{
				widget = m_captured;
				if( evt.Type == 1 )
					m_captured = null;
			}
			if( widget == null )
				continue;
			
			// Kept in screen pixels, the same as PrevX and PrevY, for the matching above.
			m_capturedX = evt.X;
			m_capturedY = evt.Y;
			widget.OnTouch( evt.Type, widget.IsInside( x, y ) );
			if( !widget.m_unBlock )
				it.remove();
		}
		// true hands the leftover touches to the task.
		return !events.isEmpty();
	}
}
