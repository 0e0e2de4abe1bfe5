/*
 * Countdown held in a package-visible int; set loads it and dec steps it down.
 */
package com.welsanix.nebengine.math;

public class Counter {

    int value = 0;

    public void set(int val) {
        value = val;
    }

    /**
     * Counts down by one; false once the count has run out, so set(60) gives 59 true calls.
     */
    public boolean dec() {
        value--;
        return value > 0;
    }

}
