/*
 * Pure difficulty and scoring formulas keyed by level, pipe count and combo.
 */
package com.welsanix.plumberwc.game;

public class Rules {
	
	public int getClearsForNextLevel(int level) {
		// Level 1 needs 10 clears and each later level needs 5 more, so level 3 needs 20.
		return 10+5*(level-1);
	}
	
	public float getMaxTime(int level) {
		switch(level) {
			case 1 : return 120f;
			case 2 : return 90f;
			case 3 : return 60f;
			case 4 : return 50f;
			case 5 : return 45f;
			case 6 : return 40f;
			case 7 : return 37.5f;
			case 8 : return 35f;
			case 9 : return 32.5f;
			case 10 : return 30f;
			case 11 : return 27.5f;
		}
		
		// Levels above 11, and any level of 0 or below, get 25 seconds.
		return 25f;
	}
	
	public int getScore(int pipesCount) {
		return 100*pipesCount;
	}
	
	public float getExtraTime(int pipesCount) {
		return 1f*pipesCount;
	}
	
	public int getLevelScore(int level) {
		return level * 1000;
	}
	
	public float getComboMultiplier(int combo) {
		return 1.0f + 0.5f*(combo-1);
	}
}
