/*
 * Contact menu state on a stage scaled to a virtual 480 by 800 screen, showing a background, the
 * logo and a table of four buttons. The buttons open Twitter, compose an email, open the store
 * page, or return. activateState registers the stage for input and slides the table in from the
 * right. beginPopState, reached from the Return button or the Back key, slides the table out to
 * the right while the base State handles the pop. The state loop drives the stage: updateState
 * runs its actions and renderState draws it.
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
import com.welsanix.plumberwc.menu.actor.Background;

public class ContactMenuState extends State {

    private final Stage stage;
    private final ClickListener clickListener;
    private final Image logo;
    private final TextButton followButton;
    private final TextButton emailButton;
    private final TextButton rateButton;
    private final TextButton returnButton;
    /**
     * Not final because setupStage creates it. The constructor calls setupStage, so activateState
     * and beginPopState can rely on it being set.
     */
    private Table table;

    public ContactMenuState(BaseApplication application) {
        super(application);

        // Scaling.stretch maps the fixed 480 by 800 coordinates onto any window size, so every
        // position in this class is in those units.
        stage = new Stage( new ScalingViewport(Scaling.stretch, 480, 800) );
        clickListener = createClickListener();

        Skin skin = AssetManager.getInstance().getUiSkin();
        logo = new Image( AssetManager.getInstance().getAtlas().findRegion("menu_logo"));

        followButton = new TextButton("Twitter", skin.get(TextButton.TextButtonStyle.class));
        emailButton = new TextButton("Email", skin.get(TextButton.TextButtonStyle.class));
        rateButton = new TextButton("Rate game", skin.get(TextButton.TextButtonStyle.class));
        returnButton = new TextButton("Return", skin.get(TextButton.TextButtonStyle.class));

        setupStage();
    }

    public void setupStage() {
        float buttonHeight = 60;
        float buttonWidth = 300;
        float margin = 20;

        // 800 - 230 puts the logo's lower-left corner at y 570, 230 units below the top edge.
        logo.setPosition(0, 800 - 230);

        table = new Table();
        // The table covers the lower 500 units, under the logo area.
        table.setBounds(0, 0, 480, 500);
        table.padLeft(8).padRight(8).padTop(8).padBottom(8).top().center();

        table.add(followButton).padBottom(margin).width(buttonWidth).height(buttonHeight);
        table.row();
        table.add(emailButton).padBottom(margin).width(buttonWidth).height(buttonHeight);
        table.row();
        table.add(rateButton).padBottom(margin).width(buttonWidth).height(buttonHeight);
        table.row();
        // Only this last row expands vertically, and its button sits at the top of its cell. Spare
        // height therefore gathers below Return instead of pushing the rows apart.
        table.add(returnButton).width(buttonWidth).height(buttonHeight).top().expandY();
        table.row();

        // Actors draw in the order they are added: background, then logo, then the button table.
        stage.addActor(new Background(false));
        stage.addActor(logo);
        stage.addActor(table);

        // One shared listener serves all four buttons and tells them apart by the listener actor.
        followButton.addListener(clickListener);
        emailButton.addListener(clickListener);
        rateButton.addListener(clickListener);
        returnButton.addListener(clickListener);
    }

    @Override
    public void initializeState() {
    }

    @Override
    public void activateState() {
        getApplication().addInputProcessor(stage);

        // Placing the table at x 480 puts it just past the right edge. The moveTo then slides it
        // to 0 over half a second with a decelerating pow5Out ease.
        table.setX(480);
        Action action = Actions.moveTo(0, 0, 0.5f, Interpolation.pow5Out);
        table.addAction(action);
    }

    @Override
    public boolean keyDown(int keycode) {
        boolean handled;
        // Back starts the same exit as the Return button but plays no select sound. Any other key
        // goes to the base State.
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
        // Only the colour buffer is cleared before the stage draws.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.draw();
    }

    private ClickListener createClickListener() {
        return new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // getListenerActor returns the button the listener was attached to, so a click on
                // a button's inner label still matches that button.
                Actor actor = event.getListenerActor();

                if (actor == followButton) {
                    getApplication().getSoundsPlayer().addSelect();
                    getApplication().getNativeUi().followTwitter();
                }

                if (actor == emailButton) {
                    getApplication().getSoundsPlayer().addSelect();
                    getApplication().getNativeUi().email("Plumber: Connect Water");
                }

                if (actor == rateButton) {
                    getApplication().getSoundsPlayer().addSelect();
                    getApplication().getNativeUi().openGooglePlay("com.welsanix.plumberwc");
                }

                if (actor == returnButton) {
                    getApplication().getSoundsPlayer().addSelect();
                    beginPopState();
                }
            }
        };
    }

    @Override
    public void beginPopState() {
        // The base pop starts first. The table then slides to x 480 with an accelerating pow5In
        // ease, reversing the entrance from activateState.
        super.beginPopState();
        Action action = Actions.moveTo(480, 0, 0.5f, Interpolation.pow5In);
        table.addAction(action);
    }
}
