/*
 * A texture rectangle with an anchor and a drawn size. Each Draw call queues one RenderList item
 * from the current rectangle, anchor and size. Changes made after a Draw affect only later draws.
 */
package brirovel.draw;

import android.graphics.Bitmap;

//////////////////////////////////////////////////////////////////////////
// a rectangle of a texture; each Draw adds an item to RenderList
public class Sprite
{
	protected Bitmap	m_tex;
	protected int		m_u, m_v, m_w, m_h;
	protected float		m_anchorX, m_anchorY;
	protected float		m_sizeW, m_sizeH;	// the drawn size
	
	Sprite( Bitmap tex )
	{
		m_tex = tex;
		m_w = tex.getWidth();
		m_h = tex.getHeight();
		// It starts as the whole texture, drawn at its own size.
		SetSize( m_w, m_h );
	}
	
	public void SetUV( int u, int v, int w, int h )
	{
		m_u = u;
		m_v = v;
		m_w = w;
		m_h = h;
		// A new rectangle resets the drawn size to match it, so SetSize must come after SetUV.
		SetSize( w, h );
	}
	
	public void SetSize( float w, float h )
	{
		m_sizeW = w;
		m_sizeH = h;
	}
	
	// the point of the drawn image that lands on the draw position
	public void SetAnchor( float x, float y )
	{
		m_anchorX = x;
		m_anchorY = y;
	}
	
	public void Draw()
	{
		Draw( 0, 0 );
	}
	
	/**
	 * The variants without a size use the stored size, and those without a colour draw untinted.
	 */
	public void Draw( float x, float y )
	{
		add( x, y, m_sizeW, m_sizeH, 0, null );
	}
	
	public void Draw( float x, float y, float angle )
	{
		add( x, y, m_sizeW, m_sizeH, angle, null );
	}
	
	public void Draw( float x, float y, Color color )
	{
		add( x, y, m_sizeW, m_sizeH, 0, color );
	}
	
	public void Draw( float x, float y, float w, float h )
	{
		add( x, y, w, h, 0, null );
	}
	
	public void Draw( float x, float y, float w, float h, float angle )
	{
		add( x, y, w, h, angle, null );
	}
	
	protected void add( float x, float y, float w, float h, float angle, Color color )
	{
		RenderList.AddSprite( m_tex, m_u, m_v, m_w, m_h, m_anchorX, m_anchorY, x, y, w, h, angle, color );
	}
}
