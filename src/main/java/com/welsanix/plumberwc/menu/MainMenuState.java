/*
 * Main menu state on the same 480 by 800 stretched stage as the other menus, showing a background,
 * the logo and a column of buttons: play, an optional install entry, more games, contact and exit.
 * The install entry appears only when the installer allows it and at least one level has been
 * solved across all packs. Moving to the level packs or the contact screen slides the table off to
 * x -480, and for Play the logo as well. activateState slides back anything found left of 0 when
 * the menu becomes active again. Button clicks are ignored while a state change is in progress.
 */
package com.welsanix.plumberwc.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.welsanix.nebengine.application.BaseApplication;
import com.welsanix.plumberwc.application.State;
import com.welsanix.plumberwc.assets.AssetManager;
import com.welsanix.plumberwc.installer.Installer;
import com.welsanix.plumberwc.installer.InstallerState;
import com.welsanix.plumberwc.level.LevelPack;
import com.welsanix.plumberwc.levelselector.LevelPackSelectState;
import com.welsanix.plumberwc.menu.actor.Background;

public class MainMenuState extends State {

    private final Stage stage;
    private final ClickListener clickListener;
    private final Image logo;
    private final TextButton playGameButton;
    private final TextButton moreGamesButton;
    private final TextButton contactButton;
    private final TextButton exitGameButton;
    /**
     * This button is always built and given the listener, but it is added to the table only when
     * the check in setupStage passes.
     */
    private final TextButton playFlowXmasButton;

    /**
     * Assigned in setupStage. Its x position also records whether it has been slid away.
     */
    private Table table;

    public MainMenuState(BaseApplication application) {
        super(application);

        stage = new Stage( new ScalingViewport(Scaling.stretch, 480, 800) );
        clickListener = createClickListener();

        Skin skin = AssetManager.getInstance().getUiSkin();
        logo = new Image( AssetManager.getInstance().getAtlas().findRegion("menu_logo"));

        playGameButton = new TextButton("Play", skin.get(TextButton.TextButtonStyle.class));
        playFlowXmasButton = new TextButton("Play Glow Xmas", skin.get(TextButton.TextButtonStyle.class));
        moreGamesButton = new TextButton("More Games", skin.get(TextButton.TextButtonStyle.class));
        contactButton = new TextButton("Contact", skin.get(TextButton.TextButtonStyle.class));
        exitGameButton = new TextButton("Exit", skin.get(TextButton.TextButtonStyle.class));

        setupStage();
    }

    private void setupStage() {
        float buttonHeight = 60;
        float buttonWidth = 320;
        float margin = 20;

        logo.setPosition(0, 800 - 230);

        table = new Table();
        table.setBounds(0, 0, 480, 520);
        table.padLeft(8).padRight(8).padTop(0).padBottom(8).center().top();

        table.add(playGameButton).padBottom(margin).width(buttonWidth).height(buttonHeight);
        table.row();

        // This check runs only once, at construction. Progress made later shows the button only
        // after a new MainMenuState is built.
        if (getApplication().getInstaller().canShowButtonFlowXmas() && getApplication().getProgressManager().getSolvedLevels(LevelPack.getLevelPacks()) > 0) {
            table.add(playFlowXmasButton).padBottom(margin).width(buttonWidth).height(buttonHeight);
            table.row();
        }

        table.add(moreGamesButton).padBottom(margin).width(buttonWidth).height(buttonHeight);
        table.row();
        table.add(contactButton).padBottom(margin).width(buttonWidth).height(buttonHeight);
        table.row();
        // The exit row alone expands vertically, with its button held at the top of the cell, so
        // leftover height collects below it.
        table.add(exitGameButton).width(buttonWidth).height(buttonHeight).top().expandY();
        table.row();

        stage.addActor(new Background(false));
        stage.addActor(logo);
        stage.addActor(table);

        playGameButton.addListener(clickListener);
        playFlowXmasButton.addListener(clickListener);
        moreGamesButton.addListener(clickListener);
        contactButton.addListener(clickListener);
        exitGameButton.addListener(clickListener);
    }

    @Override
    public void initializeState() {
        getApplication().getSoundsPlayer().playSilent();
    }

    @Override
    public void activateState() {
        getApplication().addInputProcessor(stage);

        // Only elements slid off to the left, with x below 0, are animated back. On first
        // activation both table and logo sit at their layout positions, so nothing moves.
        if (table.getX() < 0) {
            Action action = Actions.moveTo(0, 0, 0.5f, Interpolation.pow5Out);
            table.addAction(action);
        }

        if (logo.getX() < 0) {
            // The logo returns to y 570 (800 - 230), the same spot ContactMenuState uses for its
            // own copy of the logo.
            Action action = Actions.moveTo(0, 800 - 230, 0.5f, Interpolation.pow5Out);
            logo.addAction(action);
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        boolean handled;
        // Back pops the state straight away with no sound, and only when no change is already
        // under way.
        if (keycode == Input.Keys.BACK && !isChangingState()) {
            popState();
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
                Actor actor = event.getListenerActor();

                if (!isChangingState()) {
                    if (actor == playGameButton) {
                        getApplication().getSoundsPlayer().addSelect();
                        // Passing true also slides the logo out. Contact passes false, since that
                        // screen draws the same logo region at the same position.
                        moveToNextState(new LevelPackSelectState(getApplication()), true);
                    }

                    if (actor == playFlowXmasButton) {
                        getApplication().getSoundsPlayer().addSelect();
                        // The installer screen is pushed with no slide animation.
                        pushState(new InstallerState(getApplication(), Installer.Game.FlowXmas));
                    }

                    if (actor == moreGamesButton) {
                        getApplication().getSoundsPlayer().addSelect();
                        // The event is logged before the store's more-games page is opened.
                        getApplication().getFlurry().logEvent("menu_more_games");
                        getApplication().getNativeUi().openGooglePlayMoreGames();
                    }
                    if (actor == contactButton) {
                        getApplication().getSoundsPlayer().addSelect();
                        moveToNextState(new ContactMenuState(getApplication()), false);
                    }

                    if (actor == exitGameButton) {
                        // Exit pops without playing the select sound.
                        popState();
                    }
                }
            }
        };
    }

    /**
     * Every forward move goes through here, from either overload, and clamps the frame rate for
     * upcoming frames with the values 120 and 60.
     */
    @Override
    public void moveToNextState(State state) {
        super.moveToNextState(state);

        getApplication().clampFpsForNextFrames(120, 60);
    }


    /**
     * The base transition and frame clamp start first. Then the table slides to x -480 with an
     * accelerating ease, and the logo follows only when moveMenu is true. activateState checks for
     * these negative positions when the menu comes back.
     */
    public void moveToNextState(State state, boolean moveMenu) {
        moveToNextState(state);

        Action action = Actions.moveTo(-480, 0, 0.5f, Interpolation.pow5In);
        table.addAction(action);

        if (moveMenu) {
            action = Actions.moveTo(-480, 800 - 230, 0.5f, Interpolation.pow5In);
            logo.addAction(action);
        }
    }

    @Override
    public void popState() {
        // Only delegates to the base State's pop.
        super.popState();
    }
}
