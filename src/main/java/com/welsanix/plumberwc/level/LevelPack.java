/*
 * A fixed table of eight square level packs, from 5x5 to 12x12, each with 100 levels, built once
 * in a static initializer. The name is also the base name that LevelLoader turns into
 * "levels/<name>.dat". The three largest packs have the group "Tablet" and the rest have an empty
 * group.
 */
package com.welsanix.plumberwc.level;

public class LevelPack {
	
	static private LevelPack[] levelPacks;
	
	static {
		levelPacks = new LevelPack[8];
		levelPacks[0] = new LevelPack("5x5", "5 x 5", 100, "");
		levelPacks[1] = new LevelPack("6x6", "6 x 6", 100, "");
		levelPacks[2] = new LevelPack("7x7", "7 x 7", 100, "");
		levelPacks[3] = new LevelPack("8x8", "8 x 8", 100, "");
		levelPacks[4] = new LevelPack("9x9", "9 x 9", 100, "");

		levelPacks[5] = new LevelPack("10x10", "10 x 10", 100, "Tablet");
		levelPacks[6] = new LevelPack("11x11", "11 x 11", 100, "Tablet");
		levelPacks[7] = new LevelPack("12x12", "12 x 12", 100, "Tablet");
	}
	
	private final String name;
	private final String description;
	private final int levels;
	private final String group;
	
	public LevelPack(String name, String description, int levels, String group) {
		this.name = name;
		this.description = description;
		this.levels = levels;
		this.group = group;
	}
	
	public String getDescription() {
		return description;
	}
	
	public String getName() {
		return name;
	}

	public int getLevels() {
		return levels;
	}

	public String getGroup() {
		return group;
	}
	
	/**
	 * Returns the shared array itself, so any change a caller makes is seen by every later caller.
	 */
	static public LevelPack[] getLevelPacks() {
		return levelPacks;
	}
	
	/**
	 * Returns the same text as getDescription.
	 */
	public CharSequence getFullDescription() {
		return description;
	}
}
