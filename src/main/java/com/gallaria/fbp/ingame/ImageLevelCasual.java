/*
 * Builds a casual-mode level whose whole layout is one full-screen image: the constructor maps a
 * 1-based level number to one of thirty drawable resources and adds a single static component for
 * it to the inherited component list.
 */
package com.gallaria.fbp.ingame;

import com.gallaria.fbp.R;

public class ImageLevelCasual extends ImageLevel {

	public ImageLevelCasual(int level) {
		int[] imageArray = {R.drawable.casuallv1,
						   R.drawable.casuallv2,
						   R.drawable.casuallv3,
						   R.drawable.casuallv4,
						   R.drawable.casuallv5,
						   R.drawable.casuallv6,
						   R.drawable.casuallv7,
						   R.drawable.casuallv8,
						   R.drawable.casuallv9,
						   R.drawable.casuallv10,
						   R.drawable.casuallv11,
						   R.drawable.casuallv12,
						   R.drawable.casuallv13,
						   R.drawable.casuallv14,
						   R.drawable.casuallv15,
						   R.drawable.casuallv16,
						   R.drawable.casuallv17,
						   R.drawable.casuallv18,
						   R.drawable.casuallv19,
						   R.drawable.casuallv20,
						   R.drawable.casuallv21,
						   R.drawable.casuallv22,
						   R.drawable.casuallv23,
						   R.drawable.casuallv24,
						   R.drawable.casuallv25,
						   R.drawable.casuallv26,	
						   R.drawable.casuallv27,
						   R.drawable.casuallv28,
						   R.drawable.casuallv29,
						   R.drawable.casuallv30,
						   };
		// The level number is 1-based, so level 1 reads index 0 and level 30 reads index 29; any
		// value outside 1..30 throws ArrayIndexOutOfBoundsException before any component is added.
		ILevelComponent comp = new StaticLevelComponent(imageArray[level-1],0,0,195,320,0.0f,0.0f);
		AddComponent(comp);
	}

}
