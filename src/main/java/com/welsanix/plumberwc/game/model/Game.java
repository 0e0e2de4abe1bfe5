/*
 * Holds the play state that the controllers read and change: the current state, the grid, the move
 * count and the last pointer position. The state is null until start() or setState() is called, so
 * before then every isState check returns false.
 */
package com.welsanix.plumberwc.game.model;

import com.welsanix.nebengine.math.Counter;
import com.welsanix.plumberwc.game.model.grid.Grid;

public class Game {
  /**
   * Frame countdown that GameController sets and decrements while the state is FINISHING.
   */
  private final Counter stateFramesCounter = new Counter();
  private State state;
  private Grid grid;

  private int moves;

  private boolean pointed;
  private float fingerX;
  private float fingerY;

  public void createGrid(int width, int height) {
    this.grid = new Grid(width, height);
  }

  /**
   * Sets PLAYING and resets the moves but leaves the grid as it is. createGrid or setGrid must be
   * called first, because the controller reads the grid right after this call.
   */
  public void start() {
    state = State.PLAYING;
    moves = 0;
  }

  public State getState() {
    return state;
  }

  public void setState(State newState) {
    state = newState;
  }

  public boolean isStatePaused() {
    return state == State.PAUSED;
  }

  public boolean isStatePlaying() {
    return state == State.PLAYING;
  }

  public boolean isStateFinishing() {
    return state == State.FINISHING;
  }

  public boolean isStateFinished() {
    return state == State.FINISHED;
  }

  public Grid getGrid() {
    return grid;
  }

  public void setGrid(Grid g) {
    grid = g;
  }

  public Counter getStateFramesCounter() {
    return stateFramesCounter;
  }

  public void incMoves() {
    moves++;
  }

  public int getMoves() {
    return moves;
  }

  public void setPointed(boolean val) {
    pointed = val;
  }

  public boolean isPointed() {
    return pointed;
  }

  public void setFingerPosition(float x, float y) {
    fingerX = x;
    fingerY = y;
  }

  public float getFingerX() {
    return fingerX;
  }

  public float getFingerY() {
    return fingerY;
  }

  public enum State {
    PAUSED, PLAYING, FINISHING, FINISHED
  }
}
