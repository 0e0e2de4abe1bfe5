/*
 * Holds a fraction that inc caps at 1 but set leaves unclamped.
 */
package com.welsanix.nebengine.math;

public class Progress {

    float value = 0;

    public float get() {
        return value;
    }

    public void zero() {
        value = 0;
    }

    public void set(float val) {
        value = val;
    }

    public void inc(float val) {
        // Example: 0.75 plus 0.5 gives 1.0, not 1.25.
        value = Math.min(value + val, 1);
    }

    public boolean isZero() {
        return value == 0;
    }

    public boolean isFull() {
        return value >= 1.0;
    }

}
