/*
 * Checks SoundManager's deferred playback against Robolectric's SoundPool shadow. A sound
 * requested before its resource loads plays once notifyResourceLoaded reports the load. Sound
 * effects play once while music loops, and the SetSound and SetBMG switches each keep their kind
 * silent.
 */
package brirovel.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.gallaria.fbp.GameHost;
import com.gallaria.fbp.GameSound;
import com.gallaria.fbp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;

// the game's sounds, loaded by GameSound.InitialSound when the game starts
public class SoundManagerTest extends GameHost {
	private final SoundManager sm = SoundManager.Singleton();

	@Test
	public void playsWaitForTheLoadAndMusicLoops() {
		// soundPool() reads the manager's private m_soundPool, so the shadow watches the same pool
		// the game plays on.
		ShadowSoundPool pool = shadowOf(soundPool());
		sm.PlaySE(GameSound.SND_BTN_CLK);
		assertFalse(pool.wasResourcePlayed(R.raw.menu_click));
		pool.notifyResourceLoaded(R.raw.menu_click, true);
		assertEquals(1, pool.getResourcePlaybacks(R.raw.menu_click).size());
		// A loop value of 0 plays once; SoundPool's -1, checked below for music, loops until
		// stopped.
		assertEquals(0, pool.getResourcePlaybacks(R.raw.menu_click).get(0).loop);

		// a new tune stops the one waiting to play
		sm.PlayBGM(GameSound.SND_MENU_BGM);
		// The menu tune's load has not been reported yet, so this request replaces it.
		sm.PlayBGM(GameSound.SND_INGAME_BGM);
		pool.notifyResourceLoaded(R.raw.menu, true);
		pool.notifyResourceLoaded(R.raw.bgm_ingame, true);
		assertFalse(pool.wasResourcePlayed(R.raw.menu));
		assertEquals(-1, pool.getResourcePlaybacks(R.raw.bgm_ingame).get(0).loop);
		// Once loaded, the menu tune plays at once, with no further load notification.
		sm.PlayBGM(GameSound.SND_MENU_BGM);
		assertEquals(-1, pool.getResourcePlaybacks(R.raw.menu).get(0).loop);
	}

	@Test
	public void nothingPlaysWhileMuted() {
		ShadowSoundPool pool = shadowOf(soundPool());
		try {
			// asked while on, the load completes after sound is off
			sm.PlaySE(GameSound.SND_BTN_CLK);
			sm.SetSound(false);
			pool.notifyResourceLoaded(R.raw.menu_click, true);
			// Asked again after the load with sound off, it still does not play.
			sm.PlaySE(GameSound.SND_BTN_CLK);
			assertFalse(pool.wasResourcePlayed(R.raw.menu_click));

			// Music has its own switch, separate from sound effects.
			sm.SetBMG(false);
			sm.PlayBGM(GameSound.SND_MENU_BGM);
			pool.notifyResourceLoaded(R.raw.menu, true);
			sm.PlayBGM(GameSound.SND_MENU_BGM);
			assertFalse(pool.wasResourcePlayed(R.raw.menu));

			// back on: both play again
			sm.SetSound(true);
			sm.SetBMG(true);
			sm.PlaySE(GameSound.SND_BTN_CLK);
			sm.PlayBGM(GameSound.SND_MENU_BGM);
			assertTrue(pool.wasResourcePlayed(R.raw.menu_click));
			assertTrue(pool.wasResourcePlayed(R.raw.menu));
		} finally {
			// Both switches are turned back on even when an assertion fails.
			sm.SetSound(true);
			sm.SetBMG(true);
		}
	}
}
