package brirovel.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;

import java.util.HashMap;

//////////////////////////////////////////////////////////////////////////
// makes sprites, fonts and clips over textures decoded once per id
public class SpriteFactory
{
	protected static SpriteFactory		m_instance = null;
	
	/**
	 * Must be set before the first create or decode, which read it.
	 */
	protected Context					m_context = null;
	/**
	 * One bitmap per id, shared by every sprite of that id; the factory never removes or recycles
	 * them.
	 */
	protected HashMap<Integer, Bitmap>	m_textures = new HashMap<Integer, Bitmap>();
	protected HashMap<String, Typeface>	m_faces = new HashMap<String, Typeface>();
	
	public static SpriteFactory Singleton()
	{
		if( m_instance == null )
			m_instance = new SpriteFactory();
		return m_instance;
	}
	
	public void SetContext( Context context )
	{
		m_context = context;
	}
	
	public Sprite CreateSprite( int resId )
	{
		return new Sprite( getTexture( resId ) );
	}
	
	// the text is drawn with the typeface in the asset; the font sheet's id is not needed
	public Font CreateFont( String assetName, int resId )
	{
		// One typeface per asset name, shared by every Font made from it.
		Typeface face = m_faces.get( assetName );
		if( face == null )
		{
			face = Typeface.createFromAsset( m_context.getAssets(), assetName );
			m_faces.put( assetName, face );
		}
		return new Font( face );
	}
	
	public MovieClip CreateMovieClip( int resId, float frameMs )
	{
		return new MovieClip( getTexture( resId ), frameMs );
	}
	
	// a new copy of the whole image, the caller recycles it
	public Bitmap GetBitmap( int resId )
	{
		return decode( resId );
	}
	
	// a new copy of one rectangle, the caller recycles it
	public Bitmap GetBitmap( int resId, int u, int v, int w, int h )
	{
		Bitmap whole = decode( resId );
		// Recycling the decoded image leaves part intact, because createBitmap copies from the
		// mutable source.
		Bitmap part = Bitmap.createBitmap( whole, u, v, w, h );
		whole.recycle();
		return part;
	}
	
	protected Bitmap getTexture( int resId )
	{
		// Decoded on the first request; later calls with the same id return the same bitmap.
		Bitmap tex = m_textures.get( resId );
		if( tex == null )
		{
			tex = decode( resId );
			m_textures.put( resId, tex );
		}
		return tex;
	}
	
	protected Bitmap decode( int resId )
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Pixels as stored, not scaled for screen density, so UV rectangles match the image file.
		opts.inScaled = false;
		// mutable, so that createBitmap always copies
		opts.inMutable = true;
		// A resource that fails to decode gives null, and Sprite's constructor then fails on it.
		return BitmapFactory.decodeResource( m_context.getResources(), resId, opts );
	}
}
