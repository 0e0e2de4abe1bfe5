/*
 * Loads a single level from a pack file. Each pack is an internal asset "levels/<name>.dat"
 * holding one JSON-encoded Level per line, and the 1-based level number selects the line. load
 * opens the file, readLine scans to that line and closes the reader, and Json maps the line text
 * onto a Level.
 */
package com.welsanix.plumberwc.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.BufferedReader;
import java.io.IOException;

public class LevelLoader {
	
	private final Json json;

	public LevelLoader() {
		json = new Json();
	}

	public Level load(LevelPack levelPack, int levelNumber) {
		FileHandle levelPackFileHandle = getFileHandle(levelPack);
		String levelData = readLine(levelPackFileHandle, levelNumber);
		return json.fromJson(Level.class, levelData);
	}

	/**
	 * Returns null when the file has fewer lines than levelNumber. A levelNumber of 0 or less
	 * never matches, so the whole file is read and null is returned.
	 */
	private String readLine(FileHandle levelPackFileHandle, int levelNumber) {
		BufferedReader reader = levelPackFileHandle.reader(1024);
		int lineNumber = 0;
		String line = null;
		while (true) {
			lineNumber++;
			System.out.println(lineNumber);
			try {
				line = reader.readLine();
				if (line == null) {
					//file ended
					break;
				} else if (lineNumber == levelNumber) {
					break;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		StreamUtils.closeQuietly(reader);
		return line;
	}

	private FileHandle getFileHandle(LevelPack levelPack) {
		String filePath = "levels/" + levelPack.getName() + ".dat";
		return Gdx.files.internal(filePath);
	}

}
