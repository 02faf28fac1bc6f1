/*
 * Wraps one SoundPool, keyed by sound name. A load stores a sample id and a loop mode. A play
 * asked for before loading ends is marked pending and started from onLoadComplete. Only one music
 * stream is tracked, so PlayBGM stops the old track first. SetContext must run before any load or
 * play, and it drops every loaded sound.
 */
package brirovel.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.util.HashMap;

//////////////////////////////////////////////////////////////////////////
// music loops, effects play once; a play asked before the load ends plays when it ends
public class SoundManager implements SoundPool.OnLoadCompleteListener
{
	protected static SoundManager		m_instance = null;
	
	protected Context					m_context = null;
	protected SoundPool					m_soundPool = null;
	protected HashMap<String, soundInfo>	m_sounds = new HashMap<String, soundInfo>();
	protected int						m_bgmStream = 0;
	/**
	 * The music switch is checked at play time; turning it off does not stop music that is already
	 * playing.
	 */
	protected boolean					m_BMGOn = true;
	protected boolean					m_soundOn = true;
	
	public static SoundManager Singleton()
	{
		if( m_instance == null )
			m_instance = new SoundManager();
		return m_instance;
	}
	
	public void SetContext( Context context )
	{
		m_context = context;
		if( m_soundPool != null )
			m_soundPool.release();
		m_soundPool = new SoundPool.Builder().setMaxStreams( 8 ).setAudioAttributes(
				new AudioAttributes.Builder().setUsage( AudioAttributes.USAGE_GAME ).build() ).build();
		m_soundPool.setOnLoadCompleteListener( this );
		// Sample ids from the released pool mean nothing in the new one, so the names are cleared.
		m_sounds.clear();
		m_bgmStream = 0;
	}
	
	public void LoadSoundBGM( int resId, String name )
	{
		load( resId, name, -1 );
	}
	
	public void LoadSound( int resId, String name )
	{
		load( resId, name, 0 );
	}
	
	public void PlayBGM( String name )
	{
		if( !m_BMGOn )
			return;
		stopBGM();
		play( m_sounds.get( name ) );
	}
	
	public void PlaySE( String name )
	{
		play( m_sounds.get( name ) );
	}
	
	public void SetBMG( boolean on )
	{
		m_BMGOn = on;
	}
	
	public void SetSound( boolean on )
	{
		m_soundOn = on;
	}
	
	public void StopAll()
	{
		stopBGM();
		// autoPause pauses every stream, effects included.
		m_soundPool.autoPause();
		for( soundInfo info : m_sounds.values() )
			info._playPending = false;
	}
	
	public boolean isM_BMGOn()
	{
		return m_BMGOn;
	}
	
	public boolean isM_soundOn()
	{
		return m_soundOn;
	}
	
	@Override
	public void onLoadComplete( SoundPool pool, int sampleId, int status )
	{
		for( soundInfo info : m_sounds.values() )
		{
			if( info._soundId != sampleId )
				continue;
			// Status 0 means success; after a failed load the sound stays unloaded and its pending
			// flag stays set.
			info._loaded = (status == 0);
			if( info._loaded && info._playPending )
			{
				info._playPending = false;
				play( info );
			}
		}
	}
	
	protected void load( int resId, String name, int loop )
	{
		soundInfo info = new soundInfo();
		// The load runs asynchronously; the returned id is matched in onLoadComplete.
		info._soundId = m_soundPool.load( m_context, resId, 1 );
		info._loop = loop;
		m_sounds.put( name, info );
	}
	
	// nothing while its kind is off
	protected void play( soundInfo info )
	{
		// Loop -1 marks music, checked against the music switch; loop 0 marks an effect, checked
		// against the sound switch.
		if( !(info._loop == -1 ? m_BMGOn : m_soundOn) )
			return;
		if( !info._loaded )
		{
			info._playPending = true;
			return;
		}
		int stream = m_soundPool.play( info._soundId, 1.0f, 1.0f, 1, info._loop, 1.0f );
		// Only the music stream id is kept, for stopBGM; effects play to their end.
		if( info._loop == -1 )
			m_bgmStream = stream;
	}
	
	// the music that plays, or waits to play, stops
	protected void stopBGM()
	{
		if( m_bgmStream != 0 )
			m_soundPool.stop( m_bgmStream );
		m_bgmStream = 0;
		for( soundInfo info : m_sounds.values() )
			if( info._loop == -1 )
				info._playPending = false;
	}
}
