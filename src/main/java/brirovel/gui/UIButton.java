/*
 * A button widget that draws one of three texture rectangles by its state: disabled first, then
 * pressed, then normal. It tells its callback about down, up and click as UIManager passes touches
 * to it.
 */
package brirovel.gui;

import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;
import brirovel.gui.uievent.IButtonCallback;

//////////////////////////////////////////////////////////////////////////
public class UIButton extends UIWidget
{
	protected Sprite			m_sprite;
	protected int[]				m_normalUV;
	protected int[]				m_downUV;
	protected int[]				m_disableUV;
	protected boolean			m_pressed = false;
	protected IButtonCallback	m_callback = null;
	
	// normal, pressed and disabled rectangles
	public UIButton( int tex, int x0, int y0, int x1, int y1, int x2, int y2, int w, int h )
	{
		m_sprite = SpriteFactory.Singleton().CreateSprite( tex );
		m_normalUV = new int[] { x0, y0, w, h };
		m_downUV = new int[] { x1, y1, w, h };
		m_disableUV = new int[] { x2, y2, w, h };
		SetSize( w, h );
	}
	
	public UIButton( int tex, int x0, int y0, int x1, int y1, int w, int h )
	{
		// The disabled rectangle falls back to the normal one.
		this( tex, x0, y0, x1, y1, x0, y0, w, h );
	}
	
	public void SetDownUV( int u, int v, int w, int h )
	{
		m_downUV = new int[] { u, v, w, h };
	}
	
	public void SetCallback( IButtonCallback callback )
	{
		m_callback = callback;
	}
	
	@Override
	protected void DrawSelf()
	{
		int[] uv = !m_enable ? m_disableUV : (m_pressed ? m_downUV : m_normalUV);
		m_sprite.SetUV( uv[0], uv[1], uv[2], uv[3] );
		float w = m_w * m_scale;
		float h = m_h * m_scale;
		// Scaling is about the centre: with width 100 and scale 1.2, the drawn width is 120 and x
		// moves left by 10.
		m_sprite.Draw( m_x + (m_w - w) * 0.5f, m_y + (m_h - h) * 0.5f, w, h );
	}
	
	// pressed while held, a click when released inside
	@Override
	protected void OnTouch( int type, boolean inside )
	{
		if( type == 0 )
		{
			m_pressed = true;
			// The callback is called without a null check, so it must be set before touches
			// arrive.
			m_callback.onButtonDown( this );
		}
		else if( type == 1 )
		{
			m_pressed = false;
			m_callback.onButtonUp( this );
			// A release outside still reports up; only a release inside also clicks.
			if( inside )
				m_callback.onButtonClick( this );
		}
	}
}
