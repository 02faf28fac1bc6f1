/*
 * Plain holder of window title, sizes, window mode, orientation, frame rate cap and sound source
 * settings.
 */
package brirovel.task.conf;

//////////////////////////////////////////////////////////////////////////
public class Config
{
	public String			_title;
	public int				_width;
	public int				_height;
	public int				_width0;
	public int				_height0;
	public boolean			_windowMode;
	public int				_orientation0;
	public int				_orientation;
	public int				_maxFPS;
	public int				_soundSource;
	
	/**
	 * The four orientation codes run from 1 to 4; they are static but not final.
	 */
	public static int		ORIENTATION_LEFT		= 1;
	public static int		ORIENTATION_UP			= 2;
	public static int		ORIENTATION_RIGHT		= 3;
	public static int		ORIENTATION_DOWN		= 4;
}
