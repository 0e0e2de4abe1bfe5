/*
 * Stores whether one level is solved and its best move count.
 */
package com.welsanix.plumberwc.progress;

/**
 * Progress for one level
 */
public class LevelProgress {

    private boolean solved;
    private int moves;

    public LevelProgress() {
        solved = false;
        moves = 0;
    }

    public void setSolved(boolean solved) {
        this.solved = solved;
    }

    public boolean isSolved() {
        return solved;
    }

    public void updateMoves(int moves) {
        // Keeps the lowest move count, where 0 means none recorded yet: 12, then 9, then 15 leaves
        // 9.
        if (moves < this.moves || this.moves == 0) {
            this.moves = moves;
        }
    }

    public int getMoves() {
        return moves;
    }
}
