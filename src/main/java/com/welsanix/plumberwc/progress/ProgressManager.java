/*
 * Loads, caches and saves level-pack progress for the game, one JSON string per pack in the libGDX
 * preference store named "progress". getProgress reads a pack on first use and keeps it in memory,
 * and later calls work on that cached object. Only markLevelAsSolved writes back, so entries
 * created by queries stay in memory until a level in the same pack is solved.
 */
package com.welsanix.plumberwc.progress;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.ObjectMap;
import com.welsanix.plumberwc.level.LevelPack;

/**
 * Gameplay progress manager
 */
public class ProgressManager {

    private final Preferences preferences;
    private final Json json;
    /**
     * An in-memory cache keyed by pack name, so each pack is parsed from preferences at most once
     * per instance.
     */
    private final ObjectMap<String, LevelPackProgress> levelsPackProgress;

    public ProgressManager() {
        preferences = Gdx.app.getPreferences("progress");
        // Short class tag for level progress entries
        json = new Json(JsonWriter.OutputType.json);
        // Values of type LevelProgress are tagged with the short name "lp" in the JSON instead of
        // their full class name.
        json.addClassTag("lp", LevelProgress.class);
        levelsPackProgress = new ObjectMap<String, LevelPackProgress>();
    }

    private LevelPackProgress getProgress(LevelPack levelPack) {
        String levelPackName = levelPack.getName();
        LevelPackProgress progress;
        if (levelsPackProgress.containsKey(levelPackName)) {
            progress = levelsPackProgress.get(levelPackName);
        } else {
            // When the stored string yields no object, a new empty progress for the pack is
            // created instead.
            progress = json.fromJson(LevelPackProgress.class, preferences.getString(levelPackName));
            if (progress == null) {
                progress = new LevelPackProgress(levelPackName);
            }
            levelsPackProgress.put(levelPackName, progress);
        }
        return progress;
    }

    private void saveProgress(LevelPackProgress progress) {
        // The whole pack, including every entry created by lookups, is rewritten under its name
        // and flushed.
        preferences.putString(progress.getName(), json.toJson(progress));
        preferences.flush();
    }

    public boolean isLevelSolved(LevelPack levelPack, int level) {
        LevelPackProgress levelsProgress = getProgress(levelPack);
        return levelsProgress.getLevelProgress(level).isSolved();
    }

    public boolean isLevelLocked(LevelPack levelPack, int level) {
        // Level 1 is always open, and level n opens once level n-1 is solved. The check goes
        // through getLevelProgress, so it can add an unsolved entry for n-1.
        if (level == 1) return false;
        return !isLevelSolved(levelPack, level - 1);
    }


    public void markLevelAsSolved(LevelPack levelPack, int level, int moves) {
        LevelPackProgress lpp = getProgress(levelPack);
        LevelProgress lp = lpp.getLevelProgress(level);
        lp.setSolved(true);
        // The solved flag is set even on a replay, while the move count changes only if the new
        // count is better.
        lp.updateMoves(moves);
        saveProgress(lpp);
    }

    public int getSolvedLevels(LevelPack levelPack) {
        LevelPackProgress progress = getProgress(levelPack);
        return progress.getSolvedLevels();
    }

    /**
     * Each pack is loaded into the cache if needed, and its solved count is added to the sum.
     */
    public int getSolvedLevels(LevelPack[] levelPacks) {
        int sum = 0;
        for (int i=0; i<levelPacks.length; i++) {
            LevelPackProgress progress = getProgress(levelPacks[i]);
            sum += progress.getSolvedLevels();
        }
        return sum;
    }

    public boolean isLevelPackLocked(LevelPack levelPack) {
        return false;
    }

    public int getLastSolvedLevel(LevelPack levelPack) {
       LevelPackProgress progress = getProgress(levelPack);
        return progress.getLastSolved();
    }

    public int getFirstUnsolvedLevel(LevelPack levelPack) {
        LevelPackProgress progress = getProgress(levelPack);
        return progress.getFirstUnsolved();
    }
}
