/*
 * Advances the game state on each fixed step and owns the FieldsController that handles taps. Once
 * the grid is solved during play, it switches to FINISHING, counts down the frame counter and then
 * switches to FINISHED. Paused and finished games are not advanced.
 */
package com.welsanix.plumberwc.game.controller;

import com.welsanix.nebengine.controller.FixedDeltaController;
import com.welsanix.plumberwc.game.model.Game;
import com.welsanix.plumberwc.game.renderer.GridLayout;

public class GameController extends FixedDeltaController {
  private final Game game;
  private final FieldsController fieldsController;
  private Game.State stateBeforePause;

  public GameController(Game game, GridLayout gridLayout) {
    this.game = game;
    fieldsController = new FieldsController(game, gridLayout);
  }

  /**
   * deltaTime is unused, so the finish delay is counted in steps rather than in seconds.
   */
  @Override
  protected void step(float deltaTime) {
    if (!(game.isStateFinished() || game.isStatePaused())) {
      fieldsController.step();
      updateGameState();
    }
  }

  /**
   * Both checks run in the same step, so the step that enters FINISHING also makes the first
   * countdown call.
   */
  private void updateGameState() {
    if (game.isStatePlaying()) {
      if (game.getGrid().solved()) {
        game.getStateFramesCounter().set(60);
        game.setState(Game.State.FINISHING);
      }
    }
    if (game.isStateFinishing()) {
      if (!game.getStateFramesCounter().dec()) {
        finishGame();
      }
    }
  }

  /**
   * Colors are computed right after start so that the pipes the wells already reach show from the
   * first frame.
   */
  public void startGame() {
    game.start();
    game.getGrid().updatePipeColors();
  }

  public void pauseGame() {
    stateBeforePause = game.getState();
    game.setState(Game.State.PAUSED);
  }

  public void unpauseGame() {
    game.setState(stateBeforePause);
  }

  private void finishGame() {
    game.setState(Game.State.FINISHED);
  }

  public FieldsController getFieldsController() {
    return fieldsController;
  }
}
