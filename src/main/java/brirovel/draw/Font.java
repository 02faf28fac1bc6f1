package brirovel.draw;

import android.graphics.Typeface;

//////////////////////////////////////////////////////////////////////////
public class Font
{
	/**
	 * Text size in layout pixels at scale 1; DrawText multiplies it, so scale 2 gives 32.
	 */
	protected static final float	SIZE = 16.0f;
	
	protected Typeface				m_face;
	
	Font( Typeface face )
	{
		m_face = face;
	}
	
	// x,y is the text's top-left; a null colour draws white
	public void DrawText( String text, float x, float y, float scale, Color color )
	{
		RenderList.AddText( m_face, text, x, y, SIZE * scale, color );
	}
}
