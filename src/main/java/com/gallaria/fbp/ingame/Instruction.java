/*
 * Draws the on-screen touch tutorial for the in-game screen: hint texts and pressed or lifted
 * finger sprites, animated from an accumulated time value. The caller picks what is shown with
 * SetState and must call Main every frame so the timer moves on. Draw then switches on the current
 * state and derives blink and slide positions from that timer with sine and cosine. All sprites
 * are cut from the ingame2 atlas once, in the constructor.
 */
package com.gallaria.fbp.ingame;

import com.gallaria.fbp.R;

import brirovel.draw.Font;
import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;
import brirovel.util.UtilFunc;

public class Instruction {
	public static final int STATE_NONE 	  = 0;
	public static final int STATE_REPLAY_PANEL = 1;
	public static final int STATE_REPLAY  = 2;
	public static final int STATE_READY   = 3;
	public static final int STATE_PLAY    = 4;
	
	/**
	 * Starts at STATE_NONE, so Draw shows nothing until SetState is called.
	 */
	protected int 	    m_state = STATE_NONE;
	/**
	 * Sum of every elapsed value passed to Main; nothing resets it, so the animations keep running
	 * across state changes.
	 */
	protected float 	m_t;
	
	protected Font    	m_font = SpriteFactory.Singleton().CreateFont( "ni7seg1.fnt", R.drawable.ni7seg1 );
	protected Sprite 	m_fingerLeftUp;
	protected Sprite 	m_fingerRightUp;
	protected Sprite 	m_fingerLeftDown;
	protected Sprite 	m_fingerRightDown;
	
	protected Sprite 	m_replayRegion;
	
	protected Sprite	m_touchToStart;
	protected Sprite	m_keepTouch;
	protected Sprite	m_toGoal;
	protected Sprite	m_touchToReplay;
	

	/**
	 * Only the left finger uses FINGER_X; the right finger is drawn at a fixed x of 395.
	 */
	protected static final int FINGER_X = 85;
	protected static final int FINGER_Y = 300;
	
	public Instruction() {
		m_fingerLeftUp = SpriteFactory.Singleton().CreateSprite( R.drawable.ingame2 );
	    m_fingerLeftUp.SetUV( 183, 356, 92, 108 );
	    m_fingerLeftUp.SetAnchor( 69, 39 );
	    
	    m_fingerRightUp = SpriteFactory.Singleton().CreateSprite( R.drawable.ingame2 );
	    m_fingerRightUp.SetUV( 260, 457, 92, 108 );
	    m_fingerRightUp.SetAnchor( 24, 39 );
	    
	    m_fingerLeftDown = SpriteFactory.Singleton().CreateSprite( R.drawable.ingame2 );
	    m_fingerLeftDown.SetUV( 276, 356, 115, 99 );
	    m_fingerLeftDown.SetAnchor( 80, 35 );
	    
	    m_fingerRightDown = SpriteFactory.Singleton().CreateSprite( R.drawable.ingame2 );
	    m_fingerRightDown.SetUV( 354, 466, 115, 99 );
	    m_fingerRightDown.SetAnchor( 35, 35 );
	    
	    m_replayRegion = SpriteFactory.Singleton().CreateSprite( R.drawable.ingame2 );
	    m_replayRegion.SetUV( 227, 0, 29, 177 );
	    
	    
	    m_touchToStart = SpriteFactory.Singleton().CreateSprite( R.drawable.ingame2 );
	    m_touchToStart.SetUV( 517, 573, 180, 37 );
	    m_touchToStart.SetAnchor( 90, 0 );
	    
	    m_keepTouch = SpriteFactory.Singleton().CreateSprite( R.drawable.ingame2 );
	    m_keepTouch.SetUV( 807, 326, 178, 63 );
	    m_keepTouch.SetAnchor( 89, 0 );
    
	    m_toGoal = SpriteFactory.Singleton().CreateSprite( R.drawable.ingame2 );
	    m_toGoal.SetUV(0, 0, 161, 98 );
	    m_toGoal.SetAnchor( 80, 0 );

	    
	    m_touchToReplay = SpriteFactory.Singleton().CreateSprite( R.drawable.ingame2 );
	    m_touchToReplay.SetUV(612, 127, 113, 62 );
	    m_touchToReplay.SetAnchor( 57, 0 );
	}
	
	public void Destory() {
		
	}

	/**
	 * Without a call here each frame, m_t stays the same and every animation in Draw freezes.
	 */
	public void Main( float elapsed ) {
		m_t += elapsed;
	}

	public void SetState( int state ) {
		m_state = state;
	}
	
	public int GetState() {
		return m_state;
	}
	
	public void Draw() {
		float FINGER_ROT_BASE = 0.3f;
		int alpha = 0;
		
		switch( m_state ) {
		case STATE_NONE:
			break;
		case STATE_REPLAY_PANEL:
			alpha = (int)( UtilFunc.Min( (float)Math.sin( m_t*0.006f ) + 1.0f, 1.0f ) * 255 );
	        
	        m_touchToReplay.Draw( 70, 90 );
	        break;
		case STATE_REPLAY:
			m_font.DrawText( "", 415, 32, 1.0f, null );
			break;
		case STATE_READY:
			// sin + 1 ranges from 0 to 2 and is capped at 1, so alpha stays at 255 while sin >= 0
			// and drops to 0 at sin = -1; with a 0.006 multiplier one full cycle takes about 1047
			// units of m_t.
			alpha = (int)( UtilFunc.Min( (float)Math.sin( m_t*0.006f ) + 1.0f, 1.0f ) * 255 );
			
			m_touchToStart.Draw( 240, 50 );

			// alternate between pressed and lifted fingers
			float rot = 0;
			// alpha > 220 needs sin > 220/255 - 1, about -0.137, so the pressed fingers show for
			// somewhat more than half of each cycle and the lifted ones for the rest.
			if( alpha > 220 ) {
				m_fingerLeftDown.Draw( FINGER_X, FINGER_Y, 115, 99, FINGER_ROT_BASE + rot );
				m_fingerRightDown.Draw( 395 , FINGER_Y, 115, 99, -FINGER_ROT_BASE-rot );
			}
			else {
				m_fingerLeftUp.Draw( FINGER_X, FINGER_Y, 92, 108, FINGER_ROT_BASE + rot );
				m_fingerRightUp.Draw( 395 , FINGER_Y, 92, 108, -FINGER_ROT_BASE-rot );
			}
			break;
		case STATE_PLAY:
			// fingers slide vertically over time
			float off = (float)Math.cos( (float)(Math.IEEEremainder( m_t*0.002f, Math.PI )) ) * 120 - 60 - 60;
			// The tilt peaks at 0.12 in size, and it is added on the left and subtracted on the
			// right so the two fingers stay mirror images.
			float off_rot = off * 0.001f;
			m_fingerLeftDown.Draw( FINGER_X, FINGER_Y + off, 115, 99, FINGER_ROT_BASE + off_rot );
			m_fingerRightDown.Draw( 395 , FINGER_Y + off, 115, 99, -FINGER_ROT_BASE-off_rot );
			
			
			// Only the sign of off matters here; the clamp to [-1, 1] does not change it. The two
			// hints swap every half of a sin period, which is about 3142 units of m_t out of a
			// full cycle of 2pi/0.001, about 6283.
			off = UtilFunc.Clamp( (float)Math.sin( m_t*0.001f)*2, -1 ,1 );
			if( off > 0 ) {
				m_keepTouch.Draw( 240, 50 );
			}
			else
				m_toGoal.Draw( 240, 40 );
			break;
		}	
	}
}
