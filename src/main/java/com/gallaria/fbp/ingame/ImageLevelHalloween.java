/*
 * Fills a Halloween level solely with the depot's components for that level number; a null result
 * leaves it empty.
 */
package com.gallaria.fbp.ingame;

import com.gallaria.fbp.ingame.halloweenlevel.HalloweenLevelDepot;

public class ImageLevelHalloween extends ImageLevel {

	public ImageLevelHalloween(int level) {
		ILevelComponent[] comps = HalloweenLevelDepot.GetLevelComponents( level );
		if( comps != null )
			for( int i=0; i<comps.length; ++i )
				AddComponent(comps[i]);
	}
}
