package com.welsanix.plumberwc.game.model.grid;

public enum Direction {
  None, Top, Right, Bottom, Left;

  /**
   * Returns a new array of the four real sides, in clockwise order, without None.
   */
  public static Direction[] dirs() {
    Direction dirs[] = {Top, Right, Bottom, Left};
    return dirs;
  }

  /**
   * None maps to itself, and Left falls through to Right.
   */
  public Direction getOpposite() {
    return this == None ? None :
            this == Top ? Bottom :
                    this == Bottom ? Top :
                            this == Right ? Left : Right;
  }
}
