/*
 * Returns the index of the largest value not above maxAllowedValue, taking the first on ties and 0
 * when none qualify.
 */
package com.welsanix.nebengine.utils;

public class ArrayUtils {

	public static int getKeyOfMaxValue(int [] values, int maxAllowedValue ) {
		int maxValue = Integer.MIN_VALUE;
		int key = 0;
		int length = values.length;
		
		
		for (int i = 0; i<length; i++) {
			if (values[i] > maxValue && values[i] <= maxAllowedValue) {
				maxValue = values[i];
				key = i;
			}
		}
		
		return key;
	}
}
