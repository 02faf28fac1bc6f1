/*
 * Collects sprite and text draw items and paints them in the order they were added. Sprite and
 * Font add items, and Clear empties the list. Render replays the items onto a canvas through one
 * shared Paint, setting it up again for each item.
 */
package brirovel.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.ArrayList;

//////////////////////////////////////////////////////////////////////////
// the frame's draw items, in the order they were added
public class RenderList
{
	static class Item
	{
		Bitmap		_tex;
		Rect		_src;
		RectF		_dst;		// around the draw position, anchor taken off
		float		_x, _y;
		float		_angle;		// radians, clockwise
		int			_argb;
		String		_text;
		Typeface	_face;
		float		_size;
	}
	
	protected static ArrayList<Item>	m_items = new ArrayList<Item>();
	protected static Paint				m_paint = new Paint( Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG );
	
	public static void Clear()
	{
		m_items.clear();
	}
	
	static void AddSprite( Bitmap tex, int u, int v, int w, int h, float anchorX, float anchorY,
						   float x, float y, float drawW, float drawH, float angle, Color color )
	{
		Item item = new Item();
		item._tex = tex;
		item._src = new Rect( u, v, u + w, v + h );
		// The destination is relative to the draw point: anchor 16,16 on a 32x32 draw gives
		// -16,-16 to 16,16, so the image is centred on x,y.
		item._dst = new RectF( -anchorX, -anchorY, drawW - anchorX, drawH - anchorY );
		item._x = x;
		item._y = y;
		item._angle = angle;
		item._argb = argb( color );
		m_items.add( item );
	}
	
	static void AddText( Typeface face, String text, float x, float y, float size, Color color )
	{
		Item item = new Item();
		item._face = face;
		item._text = text;
		item._x = x;
		item._y = y;
		item._size = size;
		item._argb = argb( color );
		m_items.add( item );
	}
	
	// paints all items on the canvas
	public static void Render( Canvas canvas )
	{
		for( Item item : m_items )
		{
			// The paint is shared, so a tint left from an earlier sprite is removed here.
			m_paint.setColorFilter( null );
			if( item._text != null )
			{
				m_paint.setTypeface( item._face );
				m_paint.setTextSize( item._size );
				m_paint.setColor( item._argb );
				// drawText places text by its baseline; subtracting the negative ascent moves it
				// down, so y is the text's top.
				canvas.drawText( item._text, item._x, item._y - m_paint.ascent(), m_paint );
				continue;
			}
			
			// tint by the colour, white leaves the image as it is
			m_paint.setColor( 0xFFFFFFFF );
			// Alpha comes from the colour's top byte, so alpha 128 draws the bitmap half
			// transparent.
			m_paint.setAlpha( item._argb >>> 24 );
			if( (item._argb & 0xFFFFFF) != 0xFFFFFF )
				m_paint.setColorFilter( new LightingColorFilter( item._argb & 0xFFFFFF, 0 ) );
			
			canvas.save();
			canvas.translate( item._x, item._y );
			// Translating before rotating turns the bitmap about the draw point, which is the
			// anchor.
			canvas.rotate( (float)Math.toDegrees( item._angle ) );
			canvas.drawBitmap( item._tex, item._src, item._dst, m_paint );
			canvas.restore();
		}
	}
	
	protected static int argb( Color c )
	{
		if( c == null )
			return 0xFFFFFFFF;
		// Each channel stays in its own byte only within 0..255; opaque red 255,0,0,255 gives
		// 0xFFFF0000.
		return (c._a << 24) | (c._r << 16) | (c._g << 8) | c._b;
	}
}
