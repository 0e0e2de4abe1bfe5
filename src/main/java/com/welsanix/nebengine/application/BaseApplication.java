/*
 * Drives a libGDX app as a stack of BaseState screens: pushing, replacing or popping makes the top
 * state current, routes input only to it and calls its activation hooks, and popping the last
 * state exits. Each render ticks the ads timer, may cap delta for a set number of frames, updates
 * the current state unless frozen, and draws it only if that update changed no state. It also
 * holds the native UI, ads manager and Flurry logger for states to reach.
 */
package com.welsanix.nebengine.application;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.welsanix.nebengine.ads.AdsManager;
import com.welsanix.nebengine.ads.AdsProvider;
import com.welsanix.nebengine.flurry.Flurry;
import com.welsanix.nebengine.nativeui.NativeUi;

import java.util.Stack;

public abstract class BaseApplication implements ApplicationListener {

	private Application application;
	/**
	 * Cleared at the start of each render and set by any stack change, so render can tell whether
	 * the update switched states.
	 */
	private boolean stateChanged;
	private BaseState currentState = null;
	private final Stack<BaseState> states = new Stack<BaseState>();
	private final InputMultiplexer inputMultiplexer = new InputMultiplexer();
	private final NativeUi nativeUi;
	private final Flurry flurry;
	private final AdsManager adsManager;
	private boolean continousRendering;
	private boolean stateFrozen;
	/**
	 * Count of upcoming frames whose delta is capped at 1/clampFps; clampFps is read only while
	 * this is positive.
	 */
	private int framesToClampFps;
	private int clampFps;
	
	public BaseApplication(NativeUi nativeUi, AdsProvider adsProvider, Flurry flurry){
		this.nativeUi = nativeUi;
		this.flurry = flurry;
		adsManager = new AdsManager(adsProvider);
		continousRendering = true;
		stateFrozen = false;
		framesToClampFps = 0;
		clampFps = 0;
	}

	public void setApplication(Application application) {
		this.application = application;

	}

	public Application getApplication() {
		return application;
	}

	public void pushState(BaseState state) {
		stateChanged = true;
		states.push(state);
		state.initializeState();
		setCurrentState(state);
	}

	public void replaceState(BaseState state) {
		stateChanged = true;
		// Stack.pop throws EmptyStackException on an empty stack; the removed state gets no
		// callback here.
		states.pop();
		states.push(state);
		// The new state is initialized before setCurrentState runs its activation hooks.
		state.initializeState();
		setCurrentState(state);
	}

	public void popState() {
		stateChanged = true;
		states.pop();
		if (states.empty()) {
			// Clearing the multiplexer stops input reaching the popped state while the app exits.
			inputMultiplexer.clear();
			Gdx.app.exit();
		} else {
			// lastElement is the top of the stack; that state is reactivated but not initialized
			// again.
			setCurrentState(states.lastElement());
		}
	}

	private void setCurrentState(BaseState state) {
		// Processors added through addInputProcessor are dropped here, so they must be added again
		// after each state change.
		inputMultiplexer.clear();
		inputMultiplexer.addProcessor(state);
		currentState = state;
		state.preActivateState();
		state.activateState();
	}

	public void addInputProcessor(InputProcessor p) {
		inputMultiplexer.addProcessor(p);
	}

	public void addInputProcessor(int index, InputProcessor p) {
		inputMultiplexer.addProcessor(index, p);
	}

	@Override
	public void create() {
		// Catching the back key hands it to the input processors instead of the system.
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(inputMultiplexer);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void render() {
		// A state must be pushed before the first frame is rendered.
		if(currentState == null)
			throw new NullPointerException("Current state is null");
		float delta = Gdx.graphics.getDeltaTime();
		
		// The ads timer uses the raw delta, before any clamping below.
		adsManager.update(delta);
		
		if(framesToClampFps > 0){
			framesToClampFps -= 1;
			// For example, clampFps 30 caps delta near 0.033 s, so a 0.2 s frame after a stall
			// counts as 0.033 s.
			delta = Math.min(delta, 1.0f / clampFps);
		}
		
		stateChanged = false;
		if(!stateFrozen){
			currentState.updateState(delta);
			currentState.postUpdateState(delta);
		}

		// When the update switched states, currentState is already the new one and is first drawn
		// on the next frame. While frozen, the state is still drawn each frame.
		if (!stateChanged) {
			currentState.renderState(delta);
			currentState.postRenderState(delta);
		}
	}

	@Override
	public void pause() {
		currentState.pauseState();
	}

	@Override
	public void resume() {
		currentState.resumeState();
	}

	@Override
	public void dispose() {
	}
	
	public void postRunnable(Runnable r){
		application.postRunnable(r);
	}
	
	public NativeUi getNativeUi(){
		return nativeUi;
	}
	
	public AdsManager getAdsManager(){
		return adsManager;
	}

	public Flurry getFlurry() {
		return flurry;
	}
	
	public void disableContinousRendering(){
		Gdx.graphics.setContinuousRendering(false);
		// Requesting a frame right after switching makes sure one frame is drawn under the new
		// mode.
		Gdx.graphics.requestRendering();
		continousRendering = false;
	}
	
	public void enableContinousRendering(){
		Gdx.graphics.setContinuousRendering(true);
		Gdx.graphics.requestRendering();
		continousRendering = true;
	}
	
	public void freezeState(){
		stateFrozen = true;
	}
	
	public void unfreezeState(){
		stateFrozen = false;
	}

	public boolean isContinousRendering() {
		return continousRendering;
	}
	
	public void clampFpsForNextFrames(int framesToClampFps, int clampFps){
		this.framesToClampFps = framesToClampFps;
		this.clampFps = clampFps;
	}
}
