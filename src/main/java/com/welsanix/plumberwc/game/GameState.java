/*
 * Runs one level pack's puzzle screen: it builds the grid model, its controller and its renderer
 * on a fixed 480 by 800 camera, plus a scene2d stage holding the four panels. Each frame,
 * updateState plays the half-second slide-in, plays the half-second slide-out after a quit, or
 * advances the controller and reacts when the level is solved. startGame is the shared path for
 * first entry, reset and moving to the previous or next level. Keys and touches are swallowed
 * while either slide runs.
 */
package com.welsanix.plumberwc.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.welsanix.nebengine.application.BaseApplication;
import com.welsanix.nebengine.nativeui.ClickListener;
import com.welsanix.plumberwc.application.State;
import com.welsanix.plumberwc.game.actor.HelpPanel;
import com.welsanix.plumberwc.game.actor.MiddlePanel;
import com.welsanix.plumberwc.game.actor.ResultPanel;
import com.welsanix.plumberwc.game.actor.TopPanel;
import com.welsanix.plumberwc.game.controller.GameController;
import com.welsanix.plumberwc.game.model.Game;
import com.welsanix.plumberwc.game.renderer.GridLayout;
import com.welsanix.plumberwc.game.renderer.Renderer;
import com.welsanix.plumberwc.game.soundsplayer.SoundsPlayer;
import com.welsanix.plumberwc.installer.Installer;
import com.welsanix.plumberwc.installer.InstallerState;
import com.welsanix.plumberwc.level.Level;
import com.welsanix.plumberwc.level.LevelLoader;
import com.welsanix.plumberwc.level.LevelPack;

public class GameState extends State {
	
	private final OrthographicCamera camera;
	private final GridLayout gridLayout;
	private final SoundsPlayer soundsPlayer;
	private final GameController gameController;
	private final Renderer renderer;
	private final Vector3 tmpVector3;
	private final Game game;
	private final ResultPanel resultPanel;
	private final TopPanel topPanel;
	private final MiddlePanel middlePanel;
	private final HelpPanel helpPanel;
	private final Stage stage;	
	private final LevelLoader levelLoader;
	
	private final LevelPack levelPack;
	
	protected int level;
	
	private boolean lastLevel;
	
	/**
	 * Seconds left of the slide-in. Input and game updates are held while this is above zero.
	 */
	private float enteringTimer;
	
	private boolean popState;
	
	/**
	 * Seconds left of the slide-out started by quitGame. It is used only while popState is set.
	 */
	private float popStateIn;
	
	public GameState(BaseApplication application, LevelPack levelPack, int level) {
		super(application);
		
		this.levelPack = levelPack;
		this.level = level;

		game = new Game();
		// An initial 8 by 8 grid lets updateLayout below run before loadLevel resizes the grid to
		// the level's own dimensions.
		game.createGrid(8, 8);
		
		camera = new OrthographicCamera(480, 800);
		// Centring the camera on half the viewport puts the world origin at the bottom-left,
		// giving 0 to 480 across and 0 to 800 up.
		camera.position.set(240, 400, 0f);
		camera.update();

		gridLayout = new GridLayout();
		
		soundsPlayer = getApplication().getSoundsPlayer();

		gameController = new GameController(game, gridLayout);
		renderer = new Renderer(game, camera, gridLayout);
		renderer.updateLayout();
		
		tmpVector3 = new Vector3();
		
		stage = new Stage(new ScalingViewport(Scaling.stretch, 480, 800));
		
		resultPanel = new ResultPanel(this);
		topPanel = new TopPanel(this, levelPack, getApplication().getProgressManager());
		middlePanel = new MiddlePanel(this);
		helpPanel = new HelpPanel(this, gameController);
		
		levelLoader = new LevelLoader();
		
		setupStage();
	}
	
	public Game getGame() {
		return game;
	}
	
	private void setupStage() {
		stage.addActor(resultPanel);
		stage.addActor(topPanel);
		stage.addActor(middlePanel);
		stage.addActor(helpPanel);
	}
	
	@Override
	public boolean keyDown(int keycode) {
		if(enteringTimer > 0) {
			return true;
		}
		
		if(popState) {
			return true;
		}
		
		if(keycode == Input.Keys.BACK || keycode == Input.Keys.P) {
			handleQuitButton();
		}
		
		return true;
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		tmpVector3.set(x, y, 0);
		// Converts screen pixels to world units, flipping y, so the fields controller gets the
		// same coordinates whatever the screen size.
		camera.unproject(tmpVector3);

		final boolean swiped;
		
		if(enteringTimer > 0) {
			swiped = true;
		}
		else if(popState) {
			swiped = true;
		}
		else {
			swiped = gameController.getFieldsController().touchDown(tmpVector3.x, tmpVector3.y);
		
			if(swiped) {
				getApplication().getSoundsPlayer().addSlide();
			}
		}
		
		return swiped;
	}

	@Override
	public void initializeState() {
		// The grid starts fully off to the right, and updateStateEntering eases its offset from
		// 480 down to 0 over 0.5 seconds.
		enteringTimer = 0.500f;
		renderer.setXOffset(480);
		
		startGame();
	}

	@Override
	public void activateState() {
		getApplication().addInputProcessor(stage);
	}

	@Override
	public void updateState(float delta) {	
		// Sampled before the controller update, so finishGame fires only on the frame the game
		// changes from unfinished to finished.
		boolean wasFinished = game.isStateFinished();
		
		stage.act();
		
		if(enteringTimer > 0) {
			updateStateEntering(delta);
		}
		else if(popState) {
			updateStatePop(delta);
		}
		else {
			gameController.update(delta);
			
			if(!wasFinished && game.isStateFinished()) {
				getApplication().getSoundsPlayer().addLevelup();				
				finishGame();
			}
		}
	}
	
	private void updateStatePop(float delta) {
		popStateIn-=delta;
		
		// Alpha rises from 0 to 1 as the timer runs out. With 0.25 s left, alpha is 0.5, pow5In
		// turns it into 0.03125 and the offset is about 15, so the grid leaves slowly and then
		// speeds up towards 480.
		float alpha = (0.500f - popStateIn)/0.500f;
		alpha = Interpolation.pow5In.apply(alpha);
	
		renderer.setXOffset(480*alpha);
			
		if(popStateIn<=0) {
			popState();
			// A popped game is not returned to; the next one is a new GameState.
			stage.dispose();
			renderer.dispose();
		}
	}
	
	private void updateStateEntering(float delta) {
		enteringTimer-=delta;
		
		// Mirrors the pop curve: alpha falls from 1 to 0 and is clamped at 0 once the timer
		// overshoots, so the offset ends exactly at 0.
		float alpha = Math.max(0, enteringTimer/0.500f);
		alpha = Interpolation.pow5In.apply(alpha);
	
		renderer.setXOffset(480*alpha);
	}
	
	@Override
	public void renderState(float delta) {		
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	
		renderer.render();
		
		stage.draw();
	}
	
	public void startPrevLevel() {
		level--;
		
		startGame();
	}
	
	public void resetLevel() {
		startGame();
	}
	
	public void startNextLevel() {
		level++;
		
		startGame();
	}
	
	public void startGame() {
		loadLevel();

		gameController.startGame();
		
		topPanel.setLevel(level);

		resultPanel.hide();
		
		middlePanel.show();
		middlePanel.update();
		
		// The help panel appears only on level 1 of the pack named 5x5, and the controller stays
		// paused while it is shown.
		if(levelPack.getName().equals("5x5") && level==1) {
			helpPanel.show();
			gameController.pauseGame();
		}
		else {
			helpPanel.hide();
		}
	}
	
	private void loadLevel() {	
		Level lvl = levelLoader.load(levelPack, level);
		
		// The grid is recreated at the level's size before the level data is copied in, then the
		// layout and renderer are recomputed for that size.
		game.createGrid(lvl.getWidth(), lvl.getHeight());	
		lvl.dataToGrid(game.getGrid());	
		gridLayout.updateLayout(lvl.getWidth(), lvl.getHeight());
		
		renderer.updateLayout();
		
		// Levels are numbered 1 to getLevels(), so reaching the count marks the last one.
		lastLevel = level >= levelPack.getLevels();
	}
	
	public void quitGame() {
		popState = true;
		popStateIn = 0.500f;
	}
	
	public void finishGame() {
		getApplication().getFlurry().logEvent("finished", "level", levelPack.getName()+" / "+level);
		
		resultPanel.show();
		middlePanel.hide();
		getApplication().getProgressManager().markLevelAsSolved(levelPack, level, game.getMoves());
		
		if(shouldAskForFlowXmasInstall()) {
			final InstallerState installerState = new InstallerState(getApplication(), Installer.Game.FlowXmas);
			installerState.setBetweenLevels(true);
			
			pushState(installerState);
		}
		else {
			getApplication().getRateAsker().ask();
		}
		
		getApplication().getInterstitialDisplayer().prepareInterstitial();
	}
	
	private void handleQuitButton() {
		getApplication().getNativeUi().showQuestionBox("Quit", "You sure you want to quit?", "Yes", "No", null, new ClickListener() {
			@Override
			public void onClick() {
				// quitGame is posted back to the application rather than run inside the native
				// dialog's callback.
				getApplication().postRunnable(new Runnable() {
					@Override
					public void run() {
						quitGame();
					}
				});		
			}
		}, null, null);
	}
	
	public boolean isLastLevel() {
		return lastLevel;
	}
	
	public boolean canMoveToPreviousLevel() {
		return level > 1;
	}
	
	public boolean canMoveToNextLevel() {
		return !lastLevel && !getApplication().getProgressManager().isLevelLocked(levelPack, level+1);
	}
	
	private boolean shouldAskForFlowXmasInstall() {
		
		boolean shouldAsk = false;
		
		// The installer prompt is considered only when that button is available and at least five
		// levels are solved across all packs. The counter advances only inside this branch.
		if(getApplication().getInstaller().canShowButtonFlowXmas() && getApplication().getProgressManager().getSolvedLevels(LevelPack.getLevelPacks()) >= 5) {
			final int levelsSolved = getApplication().getPreferencesManager().getLevelsSolvedForInstaller();
			getApplication().getPreferencesManager().increaseLevelsSolvedForInstaller();
			
			// The counter is read before it is increased, so prompts come on the 1st, 16th, 31st,
			// 61st, 101st and 201st qualifying finish, and so on.
			if(levelsSolved == 0 || levelsSolved == 15 || levelsSolved == 30 || levelsSolved == 60 || (levelsSolved > 0 && levelsSolved % 100 == 0)) {
				shouldAsk = true;
			}
		}
		
		return shouldAsk;
	}
	
	
}
