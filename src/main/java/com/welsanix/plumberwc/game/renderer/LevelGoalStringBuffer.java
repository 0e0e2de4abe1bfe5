/*
 * Produces the text "level (goal)". It keeps the last level and goal with their formatted digits
 * in separate buffers and rebuilds the joined buffer from those pieces.
 */
package com.welsanix.plumberwc.game.renderer;

import com.welsanix.nebengine.utils.Formatter;

/**
 * This class rebuilds its text only when the level or goal changes. Otherwise it returns the same,
 * unchanged StringBuffer.
 */
public class LevelGoalStringBuffer {

  /**
   * Both start at 0 to match the initial "0" buffers, so a first call with zeros returns "0 (0)"
   * without formatting anything.
   */
  private long level = 0;
  private long goal = 0;

  private final StringBuffer levelBuffer = new StringBuffer("0");
  private final StringBuffer goalBuffer = new StringBuffer("0");
  private final StringBuffer buffer = new StringBuffer("0 (0)");


  public StringBuffer getStringBuffer(long level, long goal) {
    boolean format = false;
    if (this.level != level) {
      this.level = level;
      Formatter.formatNumber(level, levelBuffer);
      format = true;
    }
    if (this.goal != goal) {
      this.goal = goal;
      Formatter.formatNumber(goal, goalBuffer);
      format = true;
    }
    if (format) {
      buffer.setLength(0);
      buffer.append(levelBuffer);
      buffer.append(" (");
      buffer.append(goalBuffer);
      buffer.append(")");
    }
    // Every call returns this same instance, so text a caller keeps changes on a later call with
    // new numbers.
    return buffer;
  }
}
