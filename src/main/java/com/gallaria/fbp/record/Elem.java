package com.gallaria.fbp.record;

import java.util.Comparator;

/**
 * Orders by time, then by replay id, so equal times with other replays are both kept.
 */
public class Elem implements Comparable, Comparator {
    public float time;
    public int replayId;
    
    public int compare(Object object1, Object object2) {
        return ((Elem) object1).compareTo(object2);
    }
    
    @Override
    public int compareTo(Object another) {
        Elem e = (Elem) another;
        int result = Float.compare(this.time, e.time);
        if (result == 0)
            result = this.replayId - e.replayId;
        return result;
    }
}
