package com.gallaria.fbp.record;

import java.util.Comparator;

/**
 * Orders by time, then by replay id, so equal times with other replays are both kept.
 */
public class Elem implements Comparable, Comparator {
    public float time;
    public int replayId;
    
    public int compare(Object object1, Object object2) {
        Elem e1 = (Elem) object1;
        Elem e2 = (Elem) object2;
        int result = Float.compare(e1.time, e2.time);
        if (result == 0)
            result = e1.replayId - e2.replayId;
        return result;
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
