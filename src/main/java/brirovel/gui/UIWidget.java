package brirovel.gui;

import java.util.Vector;

//////////////////////////////////////////////////////////////////////////
// base and container of the widgets; positions are in the 480x320 layout
public class UIWidget
{
	protected UIWidget			m_parent = null;
	protected Vector<UIWidget>	m_children = new Vector<UIWidget>();
	
	protected float				m_x, m_y;
	protected float				m_w, m_h;
	protected float				m_scale = 1.0f;
	protected boolean			m_show = true;
	protected boolean			m_enable = true;
	protected boolean			m_unBlock = false;
	
	// null detaches it
	public void SetParent( UIWidget parent )
	{
		// Removing first keeps a widget in one child list at most. Setting the same parent again
		// moves it to the top.
		if( m_parent != null )
			m_parent.m_children.remove( this );
		m_parent = parent;
		if( parent != null )
			parent.m_children.add( this );
	}
	
	public void SetPos( float x, float y )
	{
		m_x = x;
		m_y = y;
	}
	
	public void SetSize( float w, float h )
	{
		m_w = w;
		m_h = h;
	}
	
	// drawn scaled about its centre
	public void SetScale( float scale )
	{
		m_scale = scale;
	}
	
	public void Show( boolean show )
	{
		m_show = show;
	}
	
	public boolean IsShow()
	{
		return m_show;
	}
	
	public void Enable( boolean enable )
	{
		m_enable = enable;
	}
	
	// the task gets the touches this widget takes too
	public void UnBlockEvent( boolean unBlock )
	{
		m_unBlock = unBlock;
	}
	
	// itself, then its children on top
	protected void Draw()
	{
		// A hidden widget hides its children too.
		if( !m_show )
			return;
		DrawSelf();
		for( int i = 0; i < m_children.size(); ++i )
			m_children.get( i ).Draw();
	}
	
	protected void DrawSelf()
	{
	}
	
	// the topmost shown, enabled widget under x,y
	protected UIWidget Pick( float x, float y )
	{
		// Hidden or disabled takes the whole subtree out of picking.
		if( !m_show || !m_enable )
			return null;
		// Last child first, since it is drawn on top.
		for( int i = m_children.size() - 1; i >= 0; --i )
		{
			UIWidget w = m_children.get( i ).Pick( x, y );
			if( w != null )
				return w;
		}
		// A child outside its parent's rectangle can still be picked.
		return IsInside( x, y ) ? this : null;
	}
	
	protected boolean IsInside( float x, float y )
	{
		// The right and bottom edges are outside, and scale is ignored.
		return x >= m_x && x < m_x + m_w && y >= m_y && y < m_y + m_h;
	}
	
	// a touch of the finger that went down on this widget
	protected void OnTouch( int type, boolean inside )
	{
	}
}
