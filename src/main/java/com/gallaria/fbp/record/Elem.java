package com.gallaria.fbp.record;

import java.util.Comparator;

/**
 * Both comparisons truncate the float difference toward zero and turn 0 into 1, so neither ever
 * returns 0. For example, times 2.2 and 2.7 give 1 in either order.
 */
public class Elem implements Comparable, Comparator {
    public float time;
    public int replayId;
    
    public int compare(Object object1, Object object2) {
        Elem e1 = (Elem) object1;
        Elem e2 = (Elem) object2;
        int result = (int) (e1.time - e2.time);
        if (result == 0)
            result = 1;
        return result;
    }
    
    @Override
    public int compareTo(Object another) {
        Elem e = (Elem) another;
        int result = (int) (this.time - e.time);
        if (result == 0)
            result = 1;
        return result;
    }
}
