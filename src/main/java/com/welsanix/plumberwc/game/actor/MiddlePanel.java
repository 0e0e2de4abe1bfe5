/*
 * Draws a bar of previous, reset and next level buttons on a "panel-top" nine-patch and turns
 * clicks into level changes on GameState. Button state is set from outside: disable() dims and
 * disables all three, and update() re-enables reset and enables previous or next according to
 * GameState's canMoveToPreviousLevel and canMoveToNextLevel. All three buttons share one listener,
 * which finds the clicked button from the event's listener actor. Before acting, it checks both
 * the disabled flag and GameState again. Only then does it play the select sound and change level.
 */
package com.welsanix.plumberwc.game.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.welsanix.plumberwc.assets.AssetManager;
import com.welsanix.plumberwc.game.GameState;
import com.welsanix.plumberwc.scene2d.Separator;

public class MiddlePanel extends Group {

    private final GameState gameState;
    /**
     * One listener serves all three buttons; clicked() tells them apart by reference.
     */
    private final ClickListener clickListener;
    private final NinePatch patch;
    private final ImageButton prevButton;
    private final ImageButton nextButton;
    private final ImageButton resetButton;

    public MiddlePanel(GameState gameState) {
        this.gameState = gameState;
        clickListener = createClickListener();

        setBounds(0, 120, 480, 70);
        patch = AssetManager.getInstance().getUiSkin().getPatch("panel-top");
        Skin skin = AssetManager.getInstance().getUiSkin();
        prevButton = new ImageButton(skin.get("prev", ImageButton.ImageButtonStyle.class));
        resetButton = new ImageButton(skin.get("reset", ImageButton.ImageButtonStyle.class));
        nextButton = new ImageButton(skin.get("next", ImageButton.ImageButtonStyle.class));

        setupActor();
    }

    private void setupActor() {
        Table table = new Table();
        table.setBounds(0, 0, getWidth(), getHeight());
        table.top().padLeft(0).padRight(0).padTop(0).padBottom(0);

        // Row width: three 150 buttons plus two 4 separators is 458, and the 5, 5 and 10 side
        // paddings make 478, which fits the 480 panel.
        table.add(prevButton).width(150).height(60).left().padLeft(5).padTop(3);
        // The separator's 50 height plus 8 top padding keeps it vertically inside the 60 button
        // height.
        table.add(new Separator()).width(4).height(50).padTop(8);
        table.add(resetButton).width(150).height(60).left().padLeft(5).padTop(3);
        table.add(new Separator()).width(4).height(50).padTop(8);
        table.add(nextButton).width(150).height(60).padRight(10).padTop(3).right();
        table.row();

        // Starts disabled but at full alpha; the image is not dimmed until disable() or update()
        // runs.
        prevButton.setDisabled(true);
        prevButton.addListener(clickListener);

        resetButton.addListener(clickListener);

        nextButton.addListener(clickListener);

        addActor(table);
    }

    /**
     * setDisabled alone leaves the image looking the same, so each button's image is also dropped
     * to 0.1 alpha to show it is inactive.
     */
    public void disable() {
        prevButton.setDisabled(true);
        prevButton.getImage().setColor(1, 1, 1, 0.1f);

        nextButton.setDisabled(true);
        nextButton.getImage().setColor(1, 1, 1, 0.1f);

        resetButton.setDisabled(true);
        resetButton.getImage().setColor(1, 1, 1, 0.1f);
    }

    /**
     * Reset is always re-enabled here. Previous and next each follow their GameState check, for
     * example next is dimmed to 0.1 when canMoveToNextLevel is false.
     */
    public void update() {
        resetButton.setDisabled(false);
        resetButton.getImage().setColor(1, 1, 1, 1);

        if (gameState.canMoveToPreviousLevel()) {
            prevButton.setDisabled(false);
            prevButton.getImage().setColor(1, 1, 1, 1);
        } else {
            prevButton.setDisabled(true);
            prevButton.getImage().setColor(1, 1, 1, 0.1f);
        }

        if (gameState.canMoveToNextLevel()) {
            nextButton.setDisabled(false);
            nextButton.getImage().setColor(1, 1, 1, 1);
        } else {
            nextButton.setDisabled(true);
            nextButton.getImage().setColor(1, 1, 1, 0.1f);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        patch.draw(batch, getX(), getY(), getWidth(), getHeight());
        super.draw(batch, parentAlpha);
        batch.setColor(1, 1, 1, 1);
    }

    private ClickListener createClickListener() {
        return new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Actor actor = event.getListenerActor();
                // A click acts only when the button is enabled and GameState still allows the
                // move, so a stale enabled state cannot start a level that does not exist.
                if (actor == prevButton && !prevButton.isDisabled()) {
                    if (gameState.canMoveToPreviousLevel()) {
                        gameState.getApplication().getSoundsPlayer().addSelect();
                        gameState.startPrevLevel();
                    }
                }

                // These are separate ifs, but a click matches at most one branch because the three
                // buttons are distinct actors.
                if (actor == nextButton && !nextButton.isDisabled()) {
                    if (gameState.canMoveToNextLevel()) {
                        gameState.getApplication().getSoundsPlayer().addSelect();
                        gameState.startNextLevel();
                    }
                }

                // Reset has no GameState check; only its disabled flag gates it.
                if (actor == resetButton && !resetButton.isDisabled()) {
                    gameState.getApplication().getSoundsPlayer().addSelect();
                    gameState.resetLevel();
                }
            }
        };
    }

    public void hide() {
		 setVisible(false);
	 }

	 public void show() {
		 setVisible(true);
	 }
}
