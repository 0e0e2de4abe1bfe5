/*
 * Top header bar of 480x70 at y 730 with a back button, the level pack description, a finished
 * icon, and a "current / total" level counter. The description is fixed when the panel is built.
 * setLevel has to be called to fill the counter and show or hide the icon from ProgressManager. A
 * back click is ignored while GameState is changing state. Otherwise it plays the select sound and
 * opens a native Quit question box whose one callback posts quitGame to the application.
 */
package com.welsanix.plumberwc.game.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.welsanix.plumberwc.assets.AssetManager;
import com.welsanix.plumberwc.game.GameState;
import com.welsanix.plumberwc.level.LevelPack;
import com.welsanix.plumberwc.progress.ProgressManager;
import com.welsanix.plumberwc.scene2d.Separator;

public class TopPanel extends Group {

    private final GameState gameState;
    private final LevelPack levelPack;
    private final ClickListener clickListener;
    private final NinePatch patch;
    private final ImageButton backButton;
    private final Label levelPackLabel;
    private final Label levelLabel;
    private final ProgressManager progressManager;
    private final Image finishedImage;

    public TopPanel(GameState gameState, LevelPack levelPack, ProgressManager progressManager) {
        this.gameState = gameState;
        this.levelPack = levelPack;
        this.progressManager = progressManager;
        clickListener = createClickListener();

        setBounds(0, 730, 480, 70);
        patch = AssetManager.getInstance().getUiSkin().getPatch("panel-top");
        Skin skin = AssetManager.getInstance().getUiSkin();
        backButton = new ImageButton(skin.get("back", ImageButton.ImageButtonStyle.class));

        // The description is read once here and never updated, unlike levelLabel.
        levelPackLabel = new Label(levelPack.getFullDescription(), skin.get("small", Label.LabelStyle.class));
        levelLabel = new Label("", skin.get("small", Label.LabelStyle.class));
        finishedImage = new Image(AssetManager.getInstance().getUiSkin().getRegion("icon-finished"));

        setupActor();
    }

    private void setupActor() {
        Table table = new Table();
        table.setBounds(0, 0, getWidth(), getHeight());
        table.top().padLeft(0).padRight(0).padTop(0).padBottom(0);

        table.add(backButton).width(80).height(60).left().padTop(3);
        table.add(new Separator()).width(4).height(50).padTop(8);
        table.add(levelPackLabel).width(120).height(60).padLeft(15).padTop(3).left();
        // expandX takes the spare row width, pushing the icon and the level counter to the right
        // edge.
        table.add(finishedImage).width(40).height(40).center().right().expandX();

        // Width is unset, so the cell fits the counter text.
        table.add(levelLabel).height(60).padRight(10).padTop(3).right();
        table.row();

        backButton.addListener(clickListener);

        levelPackLabel.setAlignment(Align.center | Align.left);
        levelLabel.setAlignment(Align.center | Align.right);

        addActor(table);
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

                // Clicks during a state change are dropped so a quit cannot start mid-transition.
                if (!gameState.isChangingState() && actor == backButton) {
                    gameState.getApplication().getSoundsPlayer().addSelect();
                    handleQuitButton();
                }
            }
        };
    }

    /**
     * Only one callback is passed to the question box; the other callback slots are null, so no
     * code here runs for them.
     */
    private void handleQuitButton() {
        gameState.getApplication().getNativeUi().showQuestionBox(
                "Quit",
                "You sure you want to quit?",
                "Yes",
                "No",
                null,
                new com.welsanix.nebengine.nativeui.ClickListener() {
                    @Override
                    public void onClick() {
                        // quitGame is handed to postRunnable instead of being called directly
                        // inside the native dialog callback.
                        gameState.getApplication().postRunnable(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        gameState.quitGame();
                                    }
                                }
                        );
                    }
                },
                null,
                null
        );
    }

    /**
     * Example: level 3 in a pack whose getLevels() is 20 shows "3 / 20", and the finished icon is
     * visible only if ProgressManager reports level 3 of this pack as solved.
     */
    public void setLevel(int level) {
        if (progressManager.isLevelSolved(levelPack, level)) {
            finishedImage.setVisible(true);
        } else {
            finishedImage.setVisible(false);
        }
        levelLabel.setText(level + " / " + levelPack.getLevels());
    }
}
