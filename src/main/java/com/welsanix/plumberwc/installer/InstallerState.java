/*
 * A scene2d state that offers the player another game. It builds a stretched 480x800 stage holding
 * a background, the InstallerScreen promo actor and a column of buttons, and one shared
 * ClickListener serves all the buttons. initializeState marks the offer as asked, activateState
 * registers the stage for input and hides ads, and popState shows ads again before leaving.
 * Download opens the store page and sets popOnResume, so the state closes only when the app
 * returns through resumeState. Back and Later both log a "later" answer, reset the ask date and
 * pop at once.
 */
package com.welsanix.plumberwc.installer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.welsanix.nebengine.application.BaseApplication;
import com.welsanix.plumberwc.application.State;
import com.welsanix.plumberwc.assets.AssetManager;
import com.welsanix.plumberwc.installer.actor.InstallerScreen;
import com.welsanix.plumberwc.menu.actor.Background;

public class InstallerState extends State {
	
	private final Stage stage;
	
	private final ClickListener clickListener;
	
	private final Background background;
	private final InstallerScreen screen;
	
	private final TextButton returnButton;
	private final TextButton installButton;
	private final TextButton askLaterButton;

	/**
	 * Set when Download is pressed. Instead of popping straight away, resumeState pops once the
	 * player comes back from the store.
	 */
	private boolean popOnResume;
	
	private final Installer.Game gameToInstall;
	/**
	 * When true, event names get a "_bl" suffix. It is false unless setBetweenLevels is called.
	 */
	private boolean betweenLevels;
	
	public InstallerState(BaseApplication application, Installer.Game gameToInstall) {
		super(application);
		this.gameToInstall = gameToInstall;
		
		// All layout numbers below are in this fixed 480x800 space, which is stretched to fill any
		// screen.
		stage = new Stage(new ScalingViewport(Scaling.stretch, 480, 800));

		clickListener = createClickListener();

		background = new Background(false);
		screen = new InstallerScreen(gameToInstall);
		
		Skin skin = AssetManager.getInstance().getUiSkin();
		returnButton = new TextButton("No", skin.get(TextButton.TextButtonStyle.class));
		installButton = new TextButton("Download !", skin.get(TextButton.TextButtonStyle.class));
		askLaterButton = new TextButton("Later", skin.get(TextButton.TextButtonStyle.class));

		setupStage();
	}

	public void setupStage() {
		Table buttonTable = new Table();
		// The buttons take the lower 380 units. InstallerScreen starts at y 320, so the top of
		// this table overlaps the bottom of that group.
		buttonTable.setBounds(0, 0, 480, 380);
		buttonTable.padLeft(8).padRight(8).padTop(8).padBottom(8).center().top();
		buttonTable.add(installButton).padBottom(10).fillX().width(420).height(70);
		buttonTable.row();
		buttonTable.add(askLaterButton).padBottom(10).fillX().width(420).height(70);
		buttonTable.row();
		// The No button is left out for FlowXmas, which leaves only Download and Later.
		if (gameToInstall != Installer.Game.FlowXmas) {
			buttonTable.add(returnButton).expandY().top().fillX().width(420).height(70);
			buttonTable.row();
		}

		stage.addActor(background);
		stage.addActor(screen);
		stage.addActor(buttonTable);
		
		returnButton.addListener(clickListener);
		installButton.addListener(clickListener);
		askLaterButton.addListener(clickListener);
	}

	@Override
	public void initializeState() {
		getApplication().getInstaller().askedForInstall(gameToInstall);
		popOnResume = false;
	}

	@Override
	public void activateState() {
		getApplication().addInputProcessor(stage);
		getApplication().getAdsManager().hide();
	}
	
	@Override
	public boolean keyDown(int keycode) {
		boolean processed = false;
		if (keycode == Input.Keys.BACK) {
			getApplication().getFlurry().logEvent(getEventName(), "answer", "later");
			getApplication().getInstaller().askLater(gameToInstall);
			popState();
			processed = true;
		} else {
			processed = super.keyDown(keycode);
		}
		return processed;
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
			public void clicked(InputEvent event, float x, float y) {
				// All three buttons share one listener, so the button is identified by comparing
				// the listener actor by reference.
				Actor actor = event.getListenerActor();
				if (actor == returnButton) {
					getApplication().getFlurry().logEvent(getEventName(), "answer", "no");
					popState();
				}
				if (actor == installButton) {
					getApplication().getFlurry().logEvent(getEventName(), "answer", "yes");
					getApplication().getFlurry().logEvent(getEventName() + "_yes");
					
					// The state is not popped here. popOnResume defers that until the app resumes.
					if (gameToInstall == Installer.Game.FlowXmas) {
						getApplication().getNativeUi().openGooglePlay("com.welsanix.flowxmas");
						getApplication().getInstaller().askLater(gameToInstall);
					}
					
					popOnResume = true;
				}
				if (actor == askLaterButton) {
					getApplication().getFlurry().logEvent(getEventName(), "answer", "later");
					getApplication().getInstaller().askLater(gameToInstall);
					popState();
				}
			}
		};
	}
	
	private String getEventName() {
		// Example: FlowXmas between levels gives "installer_flowxmas_bl". A null game between
		// levels gives just "_bl".
		String eventName = "";
		if (gameToInstall == Installer.Game.FlowXmas) {
			eventName = "installer_flowxmas";
		}
		if (betweenLevels) {
			eventName += "_bl";
		}
		return eventName;
	}

	@Override
	public void resumeState() {
		if (popOnResume) {
			popState();
		}
	}

	@Override
	public void popState() {
		// Every exit runs through this override, whether from Back, No, Later or resume, so ads
		// hidden in activateState always come back.
		getApplication().getAdsManager().show();		
		super.popState();
	}

	public void setBetweenLevels(boolean betweenLevels) {
		this.betweenLevels = betweenLevels;
	}

}
