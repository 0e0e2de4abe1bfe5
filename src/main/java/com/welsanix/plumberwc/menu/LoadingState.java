/*
 * Waiting screen that shows "Loading" followed by zero to three cycling dots. It replaces itself
 * with the main menu once about three seconds of clamped frame time have passed, or as soon as an
 * interstitial can be shown. The dot count advances every 30 update calls, whatever the elapsed
 * time.
 */
package com.welsanix.plumberwc.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.welsanix.plumberwc.application.Application;
import com.welsanix.plumberwc.application.State;
import com.welsanix.plumberwc.assets.AssetManager;

public class LoadingState extends State {

    private int dots;
    private int framesToChangeDots;
    private final Stage stage = new Stage( new ScalingViewport(Scaling.stretch, 480, 800) );
    private final Label label;
    /**
     * Seconds still to wait; initializeState sets it to 3.
     */
    private float loadingLeft;

    public LoadingState(Application application) {
        super(application);

        label = new Label("Loading", AssetManager.getInstance().getUiSkin().get("large", Label.LabelStyle.class));
        label.setAlignment(Align.left);
        label.setBounds(150, 400, 480, 30) ;
        stage.addActor(label);
    }

    @Override
    public void initializeState() {
        loadingLeft = 3.0f;
        framesToChangeDots = 30;
    }

    @Override
    public void updateState(float delta) {

        // Each frame takes off at most 1/15 s, so a 1 s stall counts as only about 0.067 s and one
        // slow frame cannot end the wait early.
        loadingLeft -= Math.min(delta, 1 / 15f);
        if (loadingLeft < 0 || getApplication().getInterstitialDisplayer().canShowInterstitial()) {
            // On leaving, it shows the ad, asks the application to clamp the frame rate for the
            // next frames, and hands over to a new MainMenuState.
            getApplication().getAdsManager().show();
            getApplication().clampFpsForNextFrames(30, 60);
            getApplication().replaceState(new MainMenuState(getApplication()));
            stage.dispose();
        }

        framesToChangeDots--;
        if (framesToChangeDots == 0) {

            // The count cycles 0, 1, 2, 3, 0. At 3, for example, the label reads "Loading ...".
            dots = (dots == 3) ? 0 : dots+1;

            label.setText("Loading "  + getDots());

            framesToChangeDots = 30;
        }
    }

    @Override
    public void activateState() {
    }

    @Override
    public void renderState(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.draw();
    }

    private String getDots() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < dots; i++) { stringBuilder.append(".");}
        return stringBuilder.toString();
    }
}
