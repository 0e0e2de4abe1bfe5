/*
 * Turns a screen tap into a move: while the game is playing and the tap lands on the grid, it
 * rotates the tapped field, recomputes the pipe colors from the wells and counts one move.
 */
package com.welsanix.plumberwc.game.controller;

import com.welsanix.plumberwc.game.model.Game;
import com.welsanix.plumberwc.game.model.grid.Field;
import com.welsanix.plumberwc.game.renderer.GridLayout;

public class FieldsController {

  private final Game game;
  private final GridLayout gridLayout;

  public FieldsController(Game game, GridLayout gridLayout) {
    this.game = game;
    this.gridLayout = gridLayout;
  }

  public void step() {
    // nothing to do
  }

  /**
   * Returns true only when a field was rotated, so the caller can tell whether the tap was used.
   */
  public boolean touchDown(float screenX, float screenY) {
    boolean clicked = false;
    if (game.isStatePlaying() && gridLayout.clickedOnGrid(screenX, screenY)) {
      Field field = game.getGrid()
              .getField(gridLayout.getClickedCol(screenX), gridLayout.getClickedRow(screenY));
      field.rotate();
      game.getGrid().updatePipeColors();
      game.incMoves();
      clicked = true;
    }

    return clicked;
  }
}
