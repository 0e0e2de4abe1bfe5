/*
 * Offers the step after a solved level: a button and a large label whose texts are chosen each
 * time show() runs. If GameState reports the last level, the button reads "Return" and a click
 * quits the game; otherwise it reads "Next Level" and a click starts the next level. The click
 * handler checks isLastLevel again at click time rather than relying on the text. The button text
 * stays empty until show() is first called.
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

public class ResultPanel extends Group {

    private final GameState gameState;
    private final ClickListener clickListener;
    private final NinePatch panel;
    private final TextButton button;
    private final Label label;

    public ResultPanel(GameState gameState) {
        this.gameState = gameState;
        clickListener = createClickListener();

        // Uses the same 480x70 area at y 120 as MiddlePanel.
        setBounds(0, 120, 480, 70);
        panel = AssetManager.getInstance().getUiSkin().getPatch("panel");
        Skin skin = AssetManager.getInstance().getUiSkin();
        // Left empty here; show() sets the text to match the current level.
        button = new TextButton("", skin.get(TextButton.TextButtonStyle.class));
        label = new Label("", skin.get("large", Label.LabelStyle.class));
        label.setAlignment(Align.center, Align.center);

        setupActor();
    }

    private void setupActor() {
        Table table = new Table();
        table.setBounds(0, 0, getWidth(), getHeight());
        table.top().padLeft(0).padRight(0).padTop(0).padBottom(0);

        // The button takes the first row at 250x70, and the label goes in the row below.
        table.add(button).width(250).height(70).padTop(5);
        table.row();
        table.add(label);

        button.addListener(clickListener);
        addActor(table);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Only the children are drawn; the loaded nine-patch is not drawn here.
        super.draw(batch, parentAlpha);
        batch.setColor(1, 1, 1, 1);
    }

    private ClickListener createClickListener() {
        return new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Actor actor = event.getListenerActor();
                if (actor == button) {
                    gameState.getApplication().getSoundsPlayer().addSelect();
                    // Decided at click time, so the action follows GameState even if the level
                    // changed after show().
                    if (gameState.isLastLevel()) {
                        gameState.quitGame();
                    } else {
                        gameState.startNextLevel();
                    }
                }
            }
        };
    }

	 public void hide() {
		 setVisible(false);
	 }

	 /**
	  * Texts are refreshed on every show because whether this is the last level depends on the
	  * level just solved.
	  */
	 public void show() {
		 setVisible(true);

        if (gameState.isLastLevel()) {
            button.setText("Return");
            label.setText("Solved\nlast level!");

        } else {
            button.setText("Next Level");
            label.setText("Solved !");
        }
	 }
}
