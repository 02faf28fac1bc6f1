/*
 * A two-state checkbox widget. DrawSelf stretches the checked or unchecked rectangle to the
 * widget's size. A release inside flips the state and then calls back.
 */
package brirovel.gui;

import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;
import brirovel.gui.uievent.ICheckBoxCallback;

//////////////////////////////////////////////////////////////////////////
public class UICheckBox extends UIWidget
{
	protected Sprite			m_sprite;
	protected int[]				m_uncheckUV;
	protected int[]				m_checkUV;
	protected boolean			m_checked = false;
	protected ICheckBoxCallback	m_callback = null;
	
	// unchecked and checked rectangles
	public UICheckBox( int tex, int x0, int y0, int x1, int y1, int w, int h )
	{
		m_sprite = SpriteFactory.Singleton().CreateSprite( tex );
		m_uncheckUV = new int[] { x0, y0, w, h };
		m_checkUV = new int[] { x1, y1, w, h };
		SetSize( w, h );
	}
	
	public void SetCallback( ICheckBoxCallback callback )
	{
		m_callback = callback;
	}
	
	// sets it without calling back
	public void Check( boolean check )
	{
		m_checked = check;
	}
	
	public boolean IsChecked()
	{
		return m_checked;
	}
	
	@Override
	protected void DrawSelf()
	{
		int[] uv = m_checked ? m_checkUV : m_uncheckUV;
		m_sprite.SetUV( uv[0], uv[1], uv[2], uv[3] );
		// Unlike UIButton, it draws with no scale and the same rectangle whether enabled or not.
		m_sprite.Draw( m_x, m_y, m_w, m_h );
	}
	
	// a tap toggles it
	@Override
	protected void OnTouch( int type, boolean inside )
	{
		// Downs and moves are ignored. The callback runs after the flip, so it sees the new state,
		// and it must be set.
		if( type == 1 && inside )
		{
			m_checked = !m_checked;
			m_callback.onCheckBoxCheck( this );
		}
	}
}
