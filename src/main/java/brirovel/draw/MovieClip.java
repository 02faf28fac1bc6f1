/*
 * A sprite animation over one texture that plays once. Each frame is a rectangle plus an anchor.
 * Update advances a clock that stops at the clip's full length. Draw turns that clock into a frame
 * index and hands the frame to the clip's one Sprite.
 */
package brirovel.draw;

import android.graphics.Bitmap;

import java.util.Vector;

//////////////////////////////////////////////////////////////////////////
// frames of one texture, played once, holding the last frame
public class MovieClip
{
	protected Sprite			m_sprite;
	protected Vector<float[]>	m_frames = new Vector<float[]>();	// u, v, w, h, anchor x, anchor y
	protected float				m_frameMs;
	protected float				m_time;
	protected float				m_x, m_y;
	
	MovieClip( Bitmap tex, float frameMs )
	{
		m_sprite = new Sprite( tex );
		m_frameMs = frameMs;
	}
	
	public void AddFrame( int u, int v, int w, int h, float anchorX, float anchorY )
	{
		m_frames.add( new float[] { u, v, w, h, anchorX, anchorY } );
	}
	
	public void Update( float elapsed )
	{
		// The cap keeps the clip on its last frame: with 4 frames of 100 ms, time stops at 400.
		m_time = Math.min( m_time + elapsed, m_frameMs * m_frames.size() );
	}
	
	public void Reset()
	{
		m_time = 0;
	}
	
	public void SetPos( float x, float y )
	{
		m_x = x;
		m_y = y;
	}
	
	public void Draw()
	{
		// At time 250 the index is 2; at 400 it would be 4, so it is clamped to 3, the last frame.
		float[] f = m_frames.get( Math.min( (int)(m_time / m_frameMs), m_frames.size() - 1 ) );
		m_sprite.SetUV( (int)f[0], (int)f[1], (int)f[2], (int)f[3] );
		m_sprite.SetAnchor( f[4], f[5] );
		m_sprite.Draw( m_x, m_y );
	}
}
