/*
 * Game-level base state that waits half a second before leaving itself. beginPopState and
 * moveToNextState only start timers. postUpdateState counts them down by each frame's delta and
 * pops once the pop timer reaches zero, while postRenderState pushes the chosen state after its
 * timer ends. preActivateState clears a pending next state.
 */
package com.welsanix.plumberwc.application;

import com.welsanix.nebengine.application.BaseApplication;
import com.welsanix.nebengine.application.BaseState;

public abstract class State extends BaseState {
	private boolean popState;
	private float popStateIn;
	private State nextState;
	private float nextStateIn;

	public State(BaseApplication application) {
		super(application);
	}

	public Application getApplication () {
		return (Application)super.getApplication();
	}

	public void beginPopState() {
		popState = true;
		popStateIn = .5f;
	}

	public void preActivateState() {
		nextState = null;
		nextStateIn = 0;
	}

	public void moveToNextState (State nextState) {
		this.nextState = nextState;
		this.nextStateIn = .5f;
	}

	public void postUpdateState(float delta) {
		if (nextState != null) {
			nextStateIn = nextStateIn - delta;
		}

		if (popState) {
			popStateIn = popStateIn - delta;

			if (popStateIn <= 0) {
				popState();
			}
		}
	}

	public void postRenderState(float delta) {
		if (nextState != null && nextStateIn <= 0) {
			pushState(nextState);
		}
	}

	public boolean isChangingState () {
		return popState || nextState != null;
	}
}
