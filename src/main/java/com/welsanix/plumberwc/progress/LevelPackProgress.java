/*
 * Holds the per-level results of one level pack, keyed by level number, and answers summary
 * questions over them. ProgressManager serialises it to JSON and back, which is why it has a
 * no-argument constructor. Entries are created lazily whenever a level is looked up, so the
 * summaries cover only levels that have been asked about or solved.
 */
package com.welsanix.plumberwc.progress;

import com.badlogic.gdx.utils.ObjectMap;

/**
 * Levels progress for one level pack
 */
public class LevelPackProgress {

    /**
     * The pack name also serves as the preference key under which the pack's JSON is saved.
     */
    private String name;
    /**
     * Keys are level numbers written as decimal strings, for example "3", and are parsed back with
     * Integer.valueOf.
     */
    private ObjectMap<String, LevelProgress> levelsProgress;

    /**
     * Used by the JSON reader, which fills name and levelsProgress from stored data.
     */
    public LevelPackProgress() {
        // For JSON serialization
    }

    public LevelPackProgress(String name) {
        this.name = name;
        levelsProgress = new ObjectMap<String, LevelProgress>();
    }

    public String getName() {
        return name;
    }

    /**
     * Even a read-only query adds an unsolved entry for the level, and that entry is written out
     * on the next save of the pack.
     */
    public LevelProgress getLevelProgress(int level) {
        String key = String.valueOf(level);
        if (!levelsProgress.containsKey(key)) {
            LevelProgress progress = new LevelProgress();
            levelsProgress.put(key, progress);
        }
        return levelsProgress.get(key);
    }

    public int getSolvedLevels() {
        int result = 0;
        for (String key : levelsProgress.keys()) {
            LevelProgress progress = levelsProgress.get(key);
            if (progress.isSolved()) {
                result++;
            }
        }
        return result;
    }

    /**
     * Returns 0 when no level is solved. Solved keys "1", "2" and "5" give 5.
     */
    public int getLastSolved() {
        int last = 0;
        for (String key : levelsProgress.keys()) {
            LevelProgress progress = levelsProgress.get(key);
            if (progress.isSolved()) {
                last = Math.max(last, Integer.valueOf(key));
            }
        }
        return last;
    }

    /**
     * Only unsolved entries already present are considered, and the result is 0 when there are
     * none. Unsolved keys "7" then "3" give 7 as the first seed, then min gives 3.
     */
    public int getFirstUnsolved() {
        int first = 0;
        for (String key : levelsProgress.keys()) {
            LevelProgress progress = levelsProgress.get(key);
            if (!progress.isSolved()) {
                if (first == 0) {
                    first = Integer.valueOf(key);
                }
                first = Math.min(first, Integer.valueOf(key));
            }
        }
        return first;
    }
}
