/*
 * Builds a classic-mode level in one of three ways, chosen by the level number. Levels in the
 * first list are a single image, levels in the second list get an image background followed by
 * extra components from ClassicLevelDepot, and every other level is made only of depot components.
 * The image table and both lists must stay in step.
 */
package com.gallaria.fbp.ingame;

import com.gallaria.fbp.R;
import com.gallaria.fbp.ingame.classiclevel.ClassicLevelDepot;

public class ImageLevelClassic extends ImageLevel {

	public ImageLevelClassic(int level) {
		
		// Only the slots for levels that use an image are filled; indices 9-14, 24 and 26 stay 0,
		// and their levels (10-15, 25, 27) are in neither list, so they never read the table.
		int[] imageArray = new int[30];
		imageArray[0] = R.drawable.classic1;
		imageArray[1] = R.drawable.classic2;
		imageArray[2] = R.drawable.classic3;
		imageArray[3] = R.drawable.classic4;
		imageArray[4] = R.drawable.classic5;
		imageArray[5] = R.drawable.classic6;
		imageArray[6] = R.drawable.classic7;
		imageArray[7] = R.drawable.classic8;
		imageArray[8] = R.drawable.classic9;
		imageArray[15] = R.drawable.classic16;
		imageArray[16] = R.drawable.classic17;
		imageArray[17] = R.drawable.classic18;
		imageArray[18] = R.drawable.classic19;
		imageArray[19] = R.drawable.classic20;
		imageArray[20] = R.drawable.classic21;
		imageArray[21] = R.drawable.classic22;
		imageArray[22] = R.drawable.classic23;
		imageArray[23] = R.drawable.classic24;
		imageArray[25] = R.drawable.classic26;
		imageArray[27] = R.drawable.classic28;
		imageArray[28] = R.drawable.classic29;
		imageArray[29] = R.drawable.classic30;
		
		// levels drawn entirely from a single image
		int staticLevels[] = {1,2,3,4,5,6,7,8,9,16,17,18,19,20,22,23,24};
		// levels with an image background plus depot components
		int staticBg[] = {21,26,28,29,30};
		boolean hasStaticBg = false;
		boolean isStaticLevel = false;
		// Linear scans over both lists; a level found in neither leaves both flags false and falls
		// to the depot-only branch, as does any out-of-range number.
		for(int i=0; i<staticLevels.length; ++i)
			if( staticLevels[i] == level )
				isStaticLevel = true;
		for(int i=0; i<staticBg.length; ++i)
			if( staticBg[i] == level )
				hasStaticBg = true;
		
		if( isStaticLevel ) {		
			ILevelComponent comp = new StaticLevelComponent(imageArray[level-1],0,0,195,320,0.0f,0.0f);
			AddComponent(comp);		
		} else {
			if( hasStaticBg ) {
				// The background is added before the depot components, so it comes first in the
				// component list.
				ILevelComponent comp = new StaticLevelComponent(imageArray[level-1],0,0,195,320,0.0f,0.0f);
				AddComponent(comp);
				
				ILevelComponent[] comps = ClassicLevelDepot.GetLevelComponents( level );
				// A null result from the depot leaves the level with only its background image.
				if( comps != null )
					for( int i=0; i<comps.length; ++i )
						AddComponent(comps[i]);
			} else {
				// For example, level 10 has no image and is built from the depot alone; a null
				// result here leaves the level with no components at all.
				ILevelComponent[] comps = ClassicLevelDepot.GetLevelComponents( level );
				if( comps != null )
					for( int i=0; i<comps.length; ++i )
						AddComponent(comps[i]);
			}
		}		
	}
}
