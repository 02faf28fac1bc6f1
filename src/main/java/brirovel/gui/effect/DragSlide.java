/*
 * Holds the value range and slide orientation given to its constructor, with methods that take a
 * touch event, a per-frame elapsed time, and report a position.
 */
package brirovel.gui.effect;

import brirovel.events.TouchEvent;

//////////////////////////////////////////////////////////////////////////
public class DragSlide
{
	public DragSlide( float minVal, float maxVal, int dir )
	{
		m_minVal = minVal;
		m_maxVal = maxVal;
		m_dir = dir;
	}
	
	public void				PullEvent( TouchEvent evt ) {}
	public void				Frame( float elapsed ) {}
	
	public float					GetPosition() { return 0; }

	//
	//! orientation
	public final static int	SlideDir_hor	= 1;
	public final static int	SlideDir_ver	= 2;
	
	protected float				m_minVal = 0.0f;
	protected float				m_maxVal = 0.0f;
	/**
	 * The constructor replaces this default with its dir argument, which it does not check against
	 * SlideDir_hor or SlideDir_ver.
	 */
	protected int				m_dir = SlideDir_hor;
}
