/*
 * Maps a classic level number to the components that make up its moving obstacles.
 */
package com.gallaria.fbp.ingame.classiclevel;

import com.gallaria.fbp.ingame.ILevelComponent;

public class ClassicLevelDepot {
	/**
	 * Returns a one-element array holding a newly built level for each listed number. Any other
	 * level, such as 16 or 22, falls through the switch and yields null, so callers must handle a
	 * null result. Each call constructs a new instance, which fetches its sprites and bitmaps
	 * again.
	 */
	public static ILevelComponent[] GetLevelComponents(int level)
	{
		ILevelComponent[] cmps = null;
		switch (level)
		{
		case 10:
			cmps = new ILevelComponent[] {new ClassicLevel10()};
			break;
		case 11:
			cmps = new ILevelComponent[] {new ClassicLevel11()};
			break;
		case 12:
			cmps = new ILevelComponent[] {new ClassicLevel12()};
			break;
		case 13:
			cmps = new ILevelComponent[] {new ClassicLevel13()};
			break;
		case 14:
			cmps = new ILevelComponent[] {new ClassicLevel14()};
			break;
		case 15:
			cmps = new ILevelComponent[] {new ClassicLevel15()};
			break;
		case 21:
			cmps = new ILevelComponent[] {new ClassicLevel21()};
			break;
		case 25:
			cmps = new ILevelComponent[] {new ClassicLevel25()};
			break;
		case 26:
			cmps = new ILevelComponent[] {new ClassicLevel26()};
			break;
		case 27:
			cmps = new ILevelComponent[] {new ClassicLevel27()};
			break;
		case 28:
			cmps = new ILevelComponent[] {new ClassicLevel28()};
			break;
		case 29:
			cmps = new ILevelComponent[] {new ClassicLevel29()};
			break;
		case 30:
			cmps = new ILevelComponent[] {new ClassicLevel30()};
			break;
		}
		return cmps;
	}
}
