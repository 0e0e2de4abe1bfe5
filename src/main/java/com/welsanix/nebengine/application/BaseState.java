/*
 * The application drives each state: initializeState and activateState run when the state is
 * pushed, then updateState and renderState run every frame while it is on top. pushState and
 * popState only hand the change back to the application, which owns the stack.
 */
package com.welsanix.nebengine.application;

import com.badlogic.gdx.InputAdapter;

/**
 * One screen on the application's state stack. It is the first input processor while on top, so
 * input it does not handle falls through to the processors added after it.
 */
public abstract class BaseState extends InputAdapter {

	private final BaseApplication application;

	public BaseState(BaseApplication application) {
		this.application = application;
	}

	public BaseApplication getApplication() {
		return application;
	}

	public abstract void initializeState();

	public void preActivateState() {
	}

	/**
	 * Runs every time this state returns to the top, not only after the first push; in
	 * BaseApplicationTest, a.activate is logged again once c is popped, with no second a.init.
	 */
	public abstract void activateState();

	public abstract void updateState(float delta);

	public void postUpdateState(float delta) {
	}

	public abstract void renderState(float delta);

	public void postRenderState(float delta) {
	}

	public void pauseState() {
	}

	public void resumeState() {
	}

	public void pushState(BaseState state) {
		application.pushState(state);
	}

	public void popState() {
		application.popState();
	}
}
