/*
 * Shows the game instructions and a Play button on a nine-patch background, and is meant to be
 * dismissed once the player starts. A click on Play plays the select sound, asks the
 * GameController to start the game, then hides the panel. The constructor must set the bounds and
 * create the listener before setupActor runs, because setupActor sizes the table from the group
 * and attaches that listener to the button. show() brings the panel back.
 */
package com.welsanix.plumberwc.game.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.welsanix.plumberwc.assets.AssetManager;
import com.welsanix.plumberwc.game.GameState;
import com.welsanix.plumberwc.game.controller.GameController;

public class HelpPanel extends Group {

    private final ClickListener clickListener;
    private final GameState gameState;
    private final NinePatch panel;
    private final TextButton button;
    private final GameController gameController;
    private final Label label;

    public HelpPanel(GameState gameState, GameController gameController) {
        this.gameState = gameState;
        this.gameController = gameController;
        // Created first because setupActor attaches it to the button.
        clickListener = createClickListener();

        // Must come before setupActor, which copies this 460x280 size into the table once;
        // resizing the group later does not resize the table.
        setBounds(10, 310, 460, 280);
        panel = AssetManager.getInstance().getUiSkin().getPatch("panel");
        Skin skin = AssetManager.getInstance().getUiSkin();
        button = new TextButton("Play", skin.get(TextButton.TextButtonStyle.class));
        label = new Label("", skin.get("small", Label.LabelStyle.class));
        label.setAlignment(Align.center, Align.center);

        setupActor();
    }

    private void setupActor() {
        // Wrapping needs a fixed cell width, supplied by the width(440) cell below.
        label.setText("Your goal is to connect water to every house.\n\nTouch pipe to rotate it.\n\nMake sure to use all pipes.");
        label.setWrap(true);

        Table table = new Table();
        table.setBounds(0, 0, getWidth(), getHeight());
        table.top().padLeft(10).padRight(10).padTop(10).padBottom(10);

        // 440 is the 460 panel width minus the 10 left and 10 right table padding; expandY gives
        // the text all spare height so the button sits at the bottom.
        table.add(label).width(440).expandY().center().top();
        table.row();
        table.add(button).width(200).height(60).padTop(5);
        table.row();

        button.addListener(clickListener);
        addActor(table);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The background is drawn before the children so the label and button appear on top of it.
        panel.draw(batch, getX(), getY(), getWidth(), getHeight());
        super.draw(batch, parentAlpha);
        // Resets the batch tint to opaque white so later drawing starts untinted.
        batch.setColor(1, 1, 1, 1);
    }

    private ClickListener createClickListener() {
        return new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Actor actor = event.getListenerActor();
                // The listener is only on the button, and this check keeps other actors from
                // triggering a game start.
                if (actor == button) {
                    gameState.getApplication().getSoundsPlayer().addSelect();
                    gameController.startGame();
                    // Hidden after startGame so the instructions leave the screen once play
                    // begins.
                    hide();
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
