/*
 * An RGBA colour held as four 0..255 ints, opaque white by default, which RenderList packs into
 * one ARGB int.
 */
package brirovel.draw;

//////////////////////////////////////////////////////////////////////////
public class Color
{
	public int		_r = 255;
	public int		_g = 255;
	public int		_b = 255;
	public int		_a = 255;
	
	public Color()
	{
	}
	
	public Color( int r, int g, int b, int a )
	{
		Set( r, g, b, a );
	}
	
	// 0..1 values
	public Color( float r, float g, float b, float a )
	{
		// The cast truncates, so 0.5 gives 127, not 128.
		Set( (int)(r * 255), (int)(g * 255), (int)(b * 255), (int)(a * 255) );
	}
	
	public void Set( int r, int g, int b, int a )
	{
		_r = r;
		_g = g;
		_b = b;
		_a = a;
	}
}
