/*
 * Per-sound record of load state, id, pending play and loop value.
 */
package brirovel.sound;

//////////////////////////////////////////////////////////////////////////
class soundInfo
{
	boolean	_loaded;
	int		_soundId;
	boolean	_playPending;
	int		_loop;
}
