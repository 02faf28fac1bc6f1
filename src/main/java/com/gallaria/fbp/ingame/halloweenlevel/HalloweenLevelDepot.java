/*
 * Maps a Halloween level number to the components that make up that level.
 */
package com.gallaria.fbp.ingame.halloweenlevel;

import com.gallaria.fbp.ingame.ILevelComponent;

public class HalloweenLevelDepot 
{
	static public ILevelComponent[] GetLevelComponents(int level)
	{
		ILevelComponent[] cmps = null;
		
		// Levels 1 to 8 each return a one-element array holding a newly constructed component on
		// every call. Any other number leaves cmps null, so the caller gets null.
		switch(level){
		case 1:
			cmps = new ILevelComponent[1];
			cmps[0] = new HalloweenLevel01();
			break;
		case 2:
			cmps = new ILevelComponent[1];
			cmps[0] = new HalloweenLevel02();
			break;
		case 3:
			cmps = new ILevelComponent[1];
			cmps[0] = new HalloweenLevel03();
			break;
		case 4:
			cmps = new ILevelComponent[1];
			cmps[0] = new HalloweenLevel04();
			break;
		case 5:
			cmps = new ILevelComponent[1];
			cmps[0] = new HalloweenLevel05();
			break;
		case 6:
			cmps = new ILevelComponent[1];
			cmps[0] = new HalloweenLevel06();
			break;
		case 7:
			cmps = new ILevelComponent[1];
			cmps[0] = new HalloweenLevel07();
			break;
		case 8:
			cmps = new ILevelComponent[1];
			cmps[0] = new HalloweenLevel08();
			break;
		}
		
		return cmps;
	}
}
