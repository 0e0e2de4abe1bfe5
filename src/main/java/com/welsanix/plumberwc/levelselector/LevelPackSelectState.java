/*
 * The constructor builds the whole stage once, with one button per pack and a header at each
 * change of group. activateState registers the stage for input and refreshes every button's solved
 * label each time the state comes back to the top. BACK begins a pop, and a click on an enabled
 * button pushes a LevelSelectState for that pack.
 */
package com.welsanix.plumberwc.levelselector;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.welsanix.nebengine.application.BaseApplication;
import com.welsanix.plumberwc.application.State;
import com.welsanix.plumberwc.assets.AssetManager;
import com.welsanix.plumberwc.level.LevelPack;
import com.welsanix.plumberwc.levelselector.actor.LevelPackButton;
import com.welsanix.plumberwc.levelselector.actor.LevelPackHeader;
import com.welsanix.plumberwc.levelselector.actor.TopPanel;
import com.welsanix.plumberwc.menu.actor.Background;

/**
 * Lists the level packs under the top panel, each group of packs under its header.
 */
public class LevelPackSelectState extends State {

    /**
     * Fixed 480 by 800 virtual view stretched to the screen; every size below is in these units.
     */
    private final Stage stage;
    /**
     * One listener serves every button and finds the clicked one through getListenerActor.
     */
    private final ClickListener clickListener;
    /**
     * Kept so their solved labels can be refreshed on each activation.
     */
    private final Array<LevelPackButton> buttons = new Array<LevelPackButton>();

    public LevelPackSelectState(BaseApplication application) {
        super(application);

        stage = new Stage( new ScalingViewport(Scaling.stretch, 480, 800) );
        clickListener = createClickListener();

        setupStage();
    }

    private void setupStage() {
        Skin skin = AssetManager.getInstance().getUiSkin();

        Table table = new Table();
        // The table covers 720 of the 800 units, leaving the top 80 outside it.
        table.setBounds(0, 0, 480, 720);
        table.top().center();

        // Starting empty means packs with no group get no header. Only a change of group is
        // detected, so groups "A", "B", "A" produce three headers.
        String group = "";
        for (LevelPack levelPack : LevelPack.getLevelPacks()) {
            // A header goes above the first pack of each named group.
            if (!levelPack.getGroup().equals(group) && !levelPack.getGroup().isEmpty()) {
                table.add(new LevelPackHeader(levelPack.getGroup())).width(480).height(20).padTop(10).padBottom(10);
                table.row();
            }
            group = levelPack.getGroup();
            LevelPackButton button = new LevelPackButton(levelPack, skin, getApplication().getProgressManager());
            button.addListener(clickListener);
            buttons.add(button);
            // 440 of the 480-unit width, which leaves 20 units on each side.
            table.add(button).width(440).height(60).padBottom(10);
            table.row();
        }

        // Actors draw in the order added, so the background is drawn first and the top panel is
        // drawn over the table.
        stage.addActor(new Background(false));
        stage.addActor(table);
        stage.addActor(new TopPanel(this, "Level packs"));
    }

    @Override
    public void initializeState() {
    }

    @Override
    public void activateState() {
        // Done on every activation, not once in the constructor.
        getApplication().addInputProcessor(stage);

        for (LevelPackButton button : buttons) {
            // Refreshed on each activation, not only when the buttons are made.
            button.updateSolvedLabel();
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        boolean handled;
        // Only BACK is consumed here; every other key goes to the superclass's handling.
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
                LevelPackButton button = (LevelPackButton) event.getListenerActor();

                // isChangingState blocks a second tap while a transition is running, and disabled
                // buttons do nothing.
                if (!isChangingState() && !button.isDisabled()) {
                    getApplication().getSoundsPlayer().addSelect();
                    // A fresh LevelSelectState is built for every click.
                    moveToNextState(new LevelSelectState(getApplication(), button.getLevelPack()));
                }
            }
        };
    }
}
