package com.gallaria.fbp.levelpages;

/**
 * Each level page answers whether a 1-based level number can be played.
 */
public interface ILevelPages {
    /**
     * 
     * @param lv
     *        the level number.
     * @return Is the level enabled?
     */
    public boolean IsEnable(int lv);
}
