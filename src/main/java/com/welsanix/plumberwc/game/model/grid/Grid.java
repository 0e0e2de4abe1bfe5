/*
 * Stores a width by height board of fields in one row-major array, with row 0 at the bottom, since
 * the top neighbor is row + 1. The neighbor lookups return null past an edge. switchConnection
 * uses them to toggle the facing sides of two adjacent fields, and the pipe coloring uses them as
 * well. updatePipeColors clears every pipe color, then floods each well's color through pairs of
 * sides that face each other. solved() is true once every field holds a nonzero color.
 */
package com.welsanix.plumberwc.game.model.grid;

import java.util.Arrays;
import java.util.Stack;

public class Grid {

  private final int width;
  private final int height;
  private final Field[] fields;

  /**
   * Holds the fields already colored during the current updatePipeColors run. It is shared across
   * all wells, so a field reached from two wells keeps the color of the well that comes first in
   * index order.
   */
  private final Stack<Field> updatedPipeColors;

  public Grid(int width, int height) {
    this.width = width;
    this.height = height;
    fields = createFields();
    updatedPipeColors = new Stack<>();
  }

  private Field[] createFields() {
    Field[] fields = new Field[width * height];

    for (int col = 0; col < width; col++) {
      for (int row = 0; row < height; row++) {
        // The index is row * width + col, so with a width of 4, col 1 and row 2 give index 9.
        fields[(row * width) + col] = new Field(col, row);
      }
    }

    return fields;
  }

  public Field getField(int i) {
    return fields[i];
  }

  public Field getField(int col, int row) {
    return fields[(row * width) + col];
  }

  /**
   * Uses the same formula as getField(col, row), so getField(getFieldIndex(f)) returns f for any
   * field of this grid.
   */
  public int getFieldIndex(Field f) {
    return f.getCol() + (f.getRow() * width);
  }

  /**
   * Any direction other than Top, Right or Bottom, including None, gives the left neighbor.
   */
  public Field getField(Field f, Direction dir) {
    return (dir == Direction.Top) ? getTopField(f) :
            (dir == Direction.Right) ? getRightField(f) :
                    (dir == Direction.Bottom) ? getBottomField(f) :
                            getLeftField(f);
  }

  public Field getTopField(Field f) {
    int row = f.getRow();
    int col = f.getCol();
    return (row < height - 1) ? getField(col, row + 1) : null;
  }

  public Field getRightField(Field f) {
    int row = f.getRow();
    int col = f.getCol();
    return (col < width - 1) ? getField(col + 1, row) : null;
  }

  public Field getBottomField(Field f) {
    int row = f.getRow();
    int col = f.getCol();
    return (row > 0) ? getField(col, row - 1) : null;
  }

  public Field getLeftField(Field f) {
    int row = f.getRow();
    int col = f.getCol();
    return (col > 0) ? getField(col - 1, row) : null;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public Field[] getFields() {
    return fields;
  }

  /**
   * Collects the fields that have a building, in index order. The full-size scratch array is
   * trimmed to the number found, which gives an empty array when there are none.
   */
  public Field[] getFieldsWithHints() {
    Field[] fieldsArr = new Field[width * height];
    int n = 0;
    for (int i = 0; i < fields.length; i++) {
      if (fields[i].getBuildingType() != BuildingType.NONE) {
        fieldsArr[n++] = fields[i];
      }
    }
    return Arrays.copyOfRange(fieldsArr, 0, n);
  }

  public void unsetAllConnections() {
    for (int i = 0, s = fields.length; i < s; i++) {
      fields[i].unsetConnections();
    }
  }

  /**
   * Toggles both facing sides when f2 borders f1 and does nothing otherwise; at most one of the
   * four checks can match.
   */
  public void switchConnection(Field f1, Field f2) {
    if (f2 == getLeftField(f1)) {
      f1.setConnectsLeft(!f1.connectsLeft());
      f2.setConnectsRight(!f2.connectsRight());
    }

    if (f2 == getRightField(f1)) {
      f1.setConnectsRight(!f1.connectsRight());
      f2.setConnectsLeft(!f2.connectsLeft());
    }

    if (f2 == getTopField(f1)) {
      f1.setConnectsTop(!f1.connectsTop());
      f2.setConnectsBottom(!f2.connectsBottom());
    }

    if (f2 == getBottomField(f1)) {
      f1.setConnectsBottom(!f1.connectsBottom());
      f2.setConnectsTop(!f2.connectsTop());
    }
  }

  public boolean onBorder(Field f) {
    int c = f.getCol();
    int r = f.getRow();

    return (c == 0 || c == width - 1 || r == 0 || r == height - 1);
  }

  public boolean onCorner(Field f) {
    int c = f.getCol();
    int r = f.getRow();

    return ((c == 0 || c == width - 1) && (r == 0 || r == height - 1));
  }

  /**
   * Writes four digits per field, in index order and in the order top, right, bottom, left. A 2 by
   * 1 grid whose two fields join each other gives "01000001".
   */
  public String convertToString() {
    StringBuffer data = new StringBuffer();
    Field f;
    for (int i = 0, s = fields.length; i < s; i++) {
      f = fields[i];

      data.append(f.connectsTop() ? 1 : 0);
      data.append(f.connectsRight() ? 1 : 0);
      data.append(f.connectsBottom() ? 1 : 0);
      data.append(f.connectsLeft() ? 1 : 0);
    }
    return data.toString();
  }

  /**
   * Writes one digit per field: 1 for a dead end, 2 for a straight line, 0 for an empty field, and
   * 3 for anything else, meaning a corner or a piece with three or four sides.
   */
  public String convertToShapeString() {
    StringBuffer data = new StringBuffer();
    Field f;
    for (int i = 0, s = fields.length; i < s; i++) {
      f = fields[i];

      if (f.getConnectSides() == 1) {
        data.append(1);
      } else if (f.isLine()) {
        data.append(2);
      } else if (f.isEmpty()) {
        data.append(0);
      } else {
        data.append(3);
      }
    }
    return data.toString();
  }

  public void updatePipeColors() {
    int l = fields.length;
    for (int i = 0; i < l; i++) {
      fields[i].setPipeColor(0);
    }
    updatedPipeColors.clear();
    for (int i = 0; i < l; i++) {
      if (fields[i].getBuildingType() == BuildingType.WELL) {
        updatePipeColor(fields[i], fields[i].getBuildingColor());
      }
    }
  }

  /**
   * Marks the field before recursing, so loops of pipes stop. A neighbor is followed only when
   * both sides face each other, such as this field's top and the upper field's bottom. Recursion
   * depth grows with the length of a connected path.
   */
  private void updatePipeColor(Field field, int color) {
    if (updatedPipeColors.contains(field)) {
      return;
    }
    updatedPipeColors.add(field);
    field.setPipeColor(color);
    Field tf = getTopField(field);
    Field rf = getRightField(field);
    Field bf = getBottomField(field);
    Field lf = getLeftField(field);

    if (field.connectsTop() && tf != null && tf.connectsBottom()) {
      updatePipeColor(tf, color);
    }
    if (field.connectsRight() && rf != null && rf.connectsLeft()) {
      updatePipeColor(rf, color);
    }
    if (field.connectsBottom() && bf != null && bf.connectsTop()) {
      updatePipeColor(bf, color);
    }
    if (field.connectsLeft() && lf != null && lf.connectsRight()) {
      updatePipeColor(lf, color);
    }
  }

  /**
   * Copies buildings, connections and locks but not pipe colors, which start at 0, so call
   * updatePipeColors on the copy before reading them.
   */
  public Grid copy() {
    Grid copy = new Grid(width, height);
    Field f, f2;
    for (int i = 0, l = fields.length; i < l; i++) {
      f = getField(i);
      f2 = copy.getField(i);

      f2.setBuildingType(f.getBuildingType());
      f2.setBuildingColor(f.getBuildingColor());
      f2.setConnectsTop(f.connectsTop());
      f2.setConnectsRight(f.connectsRight());
      f2.setConnectsBottom(f.connectsBottom());
      f2.setConnectsLeft(f.connectsLeft());
      // Locked last, as a locked field ignores the setters above.
      f2.setLocked(f.isLocked());
    }
    return copy;
  }

  /**
   * Returns false at the first uncolored field. Pipe color 0 means the field was not reached from
   * a well, or was reached from a well whose building color is 0.
   */
  public boolean solved() {
    for (int i = 0, l = fields.length; i < l; i++) {
      if (fields[i].getPipeColor() == 0) {
        return false;
      }
    }
    return true;
  }
}
