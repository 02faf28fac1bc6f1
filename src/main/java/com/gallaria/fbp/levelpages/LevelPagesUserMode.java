/*
 * User-mode level pages that report every level as disabled and a level count of zero.
 */
package com.gallaria.fbp.levelpages;

public class LevelPagesUserMode implements ILevelPages {

	public LevelPagesUserMode() {
	}
	
	@Override
	public boolean IsEnable(int lv) {
		return false;
	}
	
	public static int GetLevelNum()
	{
		return 0;
	}
	
}
