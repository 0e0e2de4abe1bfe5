/*
 * The constructor builds a scrolling grid of buttons, five to a row, one per level of the pack. A
 * click on an enabled button launches a GameState and marks levelStarted. The next activateState,
 * which runs when the game state is popped, refreshes every solved label and consumes that mark to
 * ask for an interstitial. BACK begins a pop back to the pack list.
 */
package com.welsanix.plumberwc.levelselector;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.welsanix.nebengine.application.BaseApplication;
import com.welsanix.plumberwc.application.State;
import com.welsanix.plumberwc.assets.AssetManager;
import com.welsanix.plumberwc.game.GameState;
import com.welsanix.plumberwc.level.LevelPack;
import com.welsanix.plumberwc.levelselector.actor.LevelButton;
import com.welsanix.plumberwc.levelselector.actor.TopPanel;
import com.welsanix.plumberwc.menu.actor.Background;

/**
 * The levels of one pack in a scrolling grid under the top panel.
 */
public class LevelSelectState extends State {

    private final LevelPack levelPack;
    private final Stage stage;
    private final ClickListener clickListener;
    private final Array<LevelButton> buttons = new Array<LevelButton>();
    /**
     * False when this state is first activated, so arriving from the pack list never triggers an
     * interstitial; only a return after a launch does.
     */
    private boolean levelStarted;

    public LevelSelectState(BaseApplication application, LevelPack levelPack) {
        super(application);
        this.levelPack = levelPack;

        // Same fixed 480 by 800 virtual view as the pack list, stretched to the screen.
        stage = new Stage( new ScalingViewport(Scaling.stretch, 480, 800) );
        clickListener = createClickListener();

        setupStage();
    }

    private void setupStage() {
        Skin skin = AssetManager.getInstance().getUiSkin();

        Table grid = new Table();
        grid.top().padTop(10).padBottom(10);
        for (int level = 1; level <= levelPack.getLevels(); level++) {
            LevelButton button = new LevelButton(levelPack, level, skin, getApplication().getProgressManager());
            button.addListener(clickListener);
            buttons.add(button);
            // Each cell is 70 plus 10 of padding on each side, so 90 units; five cells take 450 of
            // the 480-unit width.
            grid.add(button).width(70).height(70).pad(10);
            // Rows break after every fifth level; for example, 23 levels give four full rows and a
            // last row of three.
            if (level % 5 == 0) {
                grid.row();
            }
        }

        ScrollPane scrollPane = new ScrollPane(grid);
        // 730 units high, so a long pack scrolls under the top 70 units instead of running under
        // them.
        scrollPane.setBounds(0, 0, 480, 730);

        stage.addActor(new Background(false));
        stage.addActor(scrollPane);
        stage.addActor(new TopPanel(this, levelPack.getDescription()));
    }

    @Override
    public void initializeState() {
    }

    @Override
    public void activateState() {
        getApplication().addInputProcessor(stage);

        for (LevelButton button : buttons) {
            button.updateSolvedLabel();
        }

        // Back from a level: a ready interstitial is shown now.
        if (levelStarted) {
            // Cleared before the interstitial is requested, so a later activation without a new
            // launch does not request another.
            levelStarted = false;
            getApplication().getInterstitialDisplayer().showInterstitial();
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        boolean handled;
        if (keycode == Input.Keys.BACK) {
            beginPopState();
            handled = true;
        } else {
            handled = super.keyDown(keycode);
        }
        return handled;
    }

    @Override
    public void updateState(float delta) {
        stage.act(delta);
    }

    @Override
    public void renderState(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.draw();
    }

    private ClickListener createClickListener() {
        return new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                LevelButton button = (LevelButton) event.getListenerActor();

                if (!isChangingState() && !button.isDisabled()) {
                    getApplication().getSoundsPlayer().addSelect();
                    // Set before the move, so the flag is already true when this state is
                    // activated again on the way back.
                    levelStarted = true;
                    moveToNextState(new GameState(getApplication(), levelPack, button.getLevel()));
                }
            }
        };
    }
}
