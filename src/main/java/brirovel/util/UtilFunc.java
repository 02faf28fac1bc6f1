/*
 * Static float and int math helpers, plus two Android alert dialogs built on the GameView's
 * context, where the shop dialog's button posts a message to the activity's handler.
 */
package brirovel.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.gallaria.fbp.FingerbalanceActivity;
import com.gallaria.fbp.GameView;
import com.gallaria.fbp.physic.Vec2;

//////////////////////////////////////////////////////////////////////////
public class UtilFunc
{
	/**
	 * Only one bound applies: Clamp(5, 0, 3) gives 3, Clamp(-1, 0, 3) gives 0, and in-range values
	 * return unchanged.
	 */
	public static float		Clamp( float value, float min, float max )
	{
		if ( value > max )
		{
			value = max;
		}
		else if ( value < min )
		{
			value = min;
		}
		return value;
	}
	
	public static float		Max( float val1, float val2 )
	{
		return	val1 > val2 ? val1 : val2;
	}
	
	public static int		Max( int val1, int val2 )
	{
		return	val1 > val2 ? val1 : val2;
	}
	
	public static float		Min( float val1, float val2 )
	{
		return	val1 < val2 ? val1 : val2;
	}
	
	public static int		Min( int val1, int val2 )
	{
		return	val1 < val2 ? val1 : val2;
	}
	
	public static float		Lerp( float val1, float val2, float scalar )
	{
		// The scalar is not clamped, so Lerp(2, 6, 0.5) gives 4 and Lerp(2, 6, 2) gives 10.
		return	(1.0f - scalar) * val1 + scalar * val2;
	}
	
	public static float		SignedAngle2D( Vec2 v1, Vec2 v2 )
	{
		float val1 = v1.x * v2.y - v1.y * v2.x;
		float val2 = v1.x * v2.x + v1.y * v2.y;
		
		// val1 is the 2D cross product and val2 the dot product, so atan2 yields the angle from v1
		// to v2 in radians within [-pi, pi], signed like the cross product.
		return (float)Math.atan2( val1, val2 );
	}
	
	// subtracts b until the result is no longer greater than b
	public static float		Fmod( float a, float b )
	{
		// Fmod(7, 3) gives 1, but Fmod(6, 3) stops at 3, and a negative a comes back unchanged.
		float res = a;		
		while( res > b )
		{
			res -= b;
		}
		
		return res;
	}
	
	/**
	 * title, info and btnTitle are string resource ids, as the builder's int setter overloads
	 * take.
	 */
	public static void		ShowMessageBox( int title, int info, int btnTitle )
	{
		AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(GameView.GetInstance().getContext()  );
		dlgBuilder.setTitle( title );
		dlgBuilder.setMessage( info );
		dlgBuilder.setPositiveButton( btnTitle, new DialogInterface.OnClickListener() {
		
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.cancel();
			}
		});
		
		AlertDialog dlg = dlgBuilder.create();
		dlg.show();
	}
	
	public static void ShowShopBox( int title, int info, int btnTitle )
	{
		AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(GameView.GetInstance().getContext() );
		dlgBuilder.setTitle( title );
		dlgBuilder.setMessage( info );
		dlgBuilder.setPositiveButton( btnTitle, new DialogInterface.OnClickListener ()
		{
			@Override
			public void onClick( DialogInterface dialog, int which )
			{
				Handler handler = FingerbalanceActivity.app.getHandler( );
				// The message carries only its obj string, and the handler's owner decides what it
				// opens.
				Message msg = new Message( );
				msg.obj = "show_virtualgoods";
				handler.sendMessage( msg );
			}
		} );
		
		AlertDialog dlg = dlgBuilder.create();
		dlg.show();
	}
}
