/*
 * Models one grid cell: its position, an optional building with a color, the pipe color set by
 * Grid, and which of its four sides its pipe connects. connectSides counts the open sides and is
 * kept in step by the setters, which do nothing while the field is locked. Shape checks such as
 * isLine and isCorner read that count. rotate turns the sides clockwise without changing the
 * count.
 */
package com.welsanix.plumberwc.game.model.grid;

public class Field {
  private final int col;
  private final int row;
  private BuildingType buildingType;
  private int buildingColor;
  private int pipeColor;
  /**
   * Number of true connects flags; it stays from 0 to 4 as long as the flags change only through
   * the setters, rotate or unsetConnections.
   */
  private int connectSides;
  private boolean connectsTop;
  private boolean connectsBottom;
  private boolean connectsRight;
  private boolean connectsLeft;
  private boolean locked;
  private final StringBuilder stringNotation;

  public Field(int col, int row) {
    this.col = col;
    this.row = row;
    buildingType = BuildingType.NONE;
    buildingColor = 0;
    pipeColor = 0;
    connectSides = 0;
    connectsTop = false;
    connectsBottom = false;
    connectsRight = false;
    connectsLeft = false;
    stringNotation = new StringBuilder();
  }

  public void setBuildingType(BuildingType t) {
    buildingType = t;
  }

  public BuildingType getBuildingType() {
    return buildingType;
  }

  public int getCol() {
    return col;
  }

  public int getRow() {
    return row;
  }

  public void switchConnectsTop() {
    setConnectsTop(!connectsTop);
  }

  public void switchConnectsRight() {
    setConnectsRight(!connectsRight);
  }

  public void switchConnectsBottom() {
    setConnectsBottom(!connectsBottom);
  }

  public void switchConnectsLeft() {
    setConnectsLeft(!connectsLeft);
  }

  /**
   * The count changes only on a real flip, so setting a side to its current value twice does not
   * count it twice.
   */
  public void setConnectsTop(boolean val) {
    if (!locked) {
      if (connectsTop != val) {
        connectsTop = val;
        connectSides = connectSides + (val ? 1 : -1);
      }
    }
  }

  public void setConnectsRight(boolean val) {
    if (!locked) {
      if (connectsRight != val) {
        connectsRight = val;
        connectSides = connectSides + (val ? 1 : -1);
      }
    }
  }

  public void setConnectsBottom(boolean val) {
    if (!locked) {
      if (connectsBottom != val) {
        connectsBottom = val;
        connectSides = connectSides + (val ? 1 : -1);
      }
    }
  }

  public void setConnectsLeft(boolean val) {
    if (!locked) {
      if (connectsLeft != val) {
        connectsLeft = val;
        connectSides = connectSides + (val ? 1 : -1);
      }
    }
  }

  public void setLocked(boolean val) {
    locked = val;
  }

  public boolean isLocked() {
    return locked;
  }

  public void setBuildingColor(int val) {
    buildingColor = val;
  }

  public int getBuildingColor() {
    return buildingColor;
  }

  public void setPipeColor(int val) {
    pipeColor = val;
  }

  public int getPipeColor() {
    return pipeColor;
  }

  /**
   * Any direction other than Top, Right or Bottom, including None, reads the left side.
   */
  public boolean connects(Direction dir) {
    return (dir == Direction.Top) ? connectsTop :
            (dir == Direction.Right) ? connectsRight :
                    (dir == Direction.Bottom) ? connectsBottom : connectsLeft;
  }

  public boolean connectsTop() {
    return connectsTop;
  }

  public boolean connectsRight() {
    return connectsRight;
  }

  public boolean connectsBottom() {
    return connectsBottom;
  }

  public boolean connectsLeft() {
    return connectsLeft;
  }

  public int getConnectSides() {
    return connectSides;
  }

  public boolean isEmpty() {
    return connectSides == 0;
  }

  /**
   * A straight piece has exactly two open sides, and they are either top and bottom or left and
   * right.
   */
  public boolean isLine() {
    return connectSides == 2 && (
            (connectsBottom() && connectsTop()) ||
                    (connectsLeft() && connectsRight())
    );
  }

  /**
   * Two open sides that are not opposite make a corner; for example, with top and right open, top
   * differs from bottom, so the result is true.
   */
  public boolean isCorner() {
    return connectSides == 2 && (
            (connectsBottom() != connectsTop()) ||
                    (connectsLeft() != connectsRight())
    );
  }

  public void unsetConnections() {
    setConnectsTop(false);
    setConnectsRight(false);
    setConnectsBottom(false);
    setConnectsLeft(false);
    // A locked field ignores the setters, so it is cleared here too.
    connectsTop = connectsRight = connectsBottom = connectsLeft = false;
    connectSides = 0;
  }

  /**
   * Each connection moves one side clockwise: an open top becomes an open right, right becomes
   * bottom, bottom becomes left and left becomes top. connectSides needs no update because a
   * rotation keeps the number of open sides.
   */
  public void rotate() {
    boolean tmp = connectsLeft;
    connectsLeft = connectsBottom;
    connectsBottom = connectsRight;
    connectsRight = connectsTop;
    connectsTop = tmp;
  }

  /**
   * Encodes the sides as four digits in the order top, right, bottom, left, so a vertical line
   * gives "1010". The builder is reused, and the value returned is a separate String.
   */
  public CharSequence getStringNotation() {
    stringNotation.setLength(0);
    stringNotation.append(connectsTop ? "1" : "0");
    stringNotation.append(connectsRight ? "1" : "0");
    stringNotation.append(connectsBottom ? "1" : "0");
    stringNotation.append(connectsLeft ? "1" : "0");
    return stringNotation.toString();
  }
}
