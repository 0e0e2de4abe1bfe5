/*
 * Holds the screen placement of a grid and converts screen points to grid cells and cells to
 * screen centres. `updateLayout` must run first, because every other method reads the width,
 * height, cell size and left origin it stores.
 */
package com.welsanix.plumberwc.game.renderer;

public class GridLayout {

  /**
   * The top edge is fixed at 220 for every grid width.
   */
  private final float gridY;
  private float gridX;
  private float fieldSize;
  private int width;
  private int height;

  public GridLayout() {
    this.gridY = 220.0f;
  }

  public void updateLayout(int width, int height) {
    this.width = width;
    this.height = height;
    // Only widths 5 to 12 set a size. Any other width keeps the previous size and origin, which
    // are zero before the first call. For example, width 7 gives 7 * 68 = 476 plus origin 2, so
    // the right edge is at 478.
    switch (width) {
      case 5 -> {
        this.fieldSize = 96;
        this.gridX = 0;
      }
      case 6 -> {
        this.fieldSize = 80;
        this.gridX = 0;
      }
      case 7 -> {
        this.fieldSize = 68;
        this.gridX = 2;
      }
      case 8 -> {
        this.fieldSize = 60;
        this.gridX = 0;
      }
      case 9 -> {
        this.fieldSize = 53;
        this.gridX = 1;
      }
      case 10 -> {
        this.fieldSize = 48;
        this.gridX = 0;
      }
      case 11 -> {
        this.fieldSize = 43;
        this.gridX = 3;
      }
      case 12 -> {
        this.fieldSize = 40;
        this.gridX = 0;
      }
    }
  }

  /**
   * All four edges count as inside, so a point exactly on the right or bottom border is accepted.
   */
  public boolean clickedOnGrid(float x, float y) {
    if (x < this.gridX) {
      return false;
    }
    if (x > this.gridX + this.width * this.fieldSize) {
      return false;
    }
    if (y < this.gridY) {
      return false;
    }
    return !(y > this.gridY + this.height * this.fieldSize);
  }

  public int getClickedCol(float x) {
    // The cast truncates the quotient. The clamp catches a point on the right border: at width 5,
    // x = 480 gives 480 / 96 = 5, which becomes column 4.
    int c = (int) ((x - this.gridX) / this.fieldSize);
    return Math.min(c, this.width - 1);
  }

  public int getClickedRow(float y) {
    int r = (int) ((y - this.gridY) / this.fieldSize);
    return Math.min(r, this.height - 1);
  }

  public float getFieldSize() {
    return this.fieldSize;
  }

  public float getGridX() {
    return this.gridX;
  }

  public float getGridY() {
    return this.gridY;
  }

  public float translateX(float x) {
    return x - this.gridX;
  }

  public float translateY(float y) {
    return y - this.gridY;
  }

  /**
   * The centre is the cell's left side plus half a cell. For example, column 2 at width 8 gives 2
   * * 60 + 30 + 0 = 150.
   */
  public float getFieldCenterX(int col, int row) {
    return col * this.fieldSize + this.fieldSize / 2.0f + this.gridX;
  }

  public float getFieldCenterY(int col, int row) {
    return row * this.fieldSize + this.fieldSize / 2.0f + this.gridY;
  }
}
