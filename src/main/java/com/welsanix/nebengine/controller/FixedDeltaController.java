package com.welsanix.nebengine.controller;

/**
 * Adds frame time to an accumulator and runs step() in fixed slices of 1/60 s (about 0.0167 s);
 * leftover time carries over to the next update.
 */
public abstract class FixedDeltaController {
private static int simulationFps = 60;

private final float deltaFrame = 1.f / simulationFps;
private float deltaAccumulator = 0.f;
private int updatesToDrop;

private boolean bugFixed = false;

public void setBugFixed(boolean bugFixed) {
	this.bugFixed = bugFixed;
}

protected void resetAccumulator() {
	deltaAccumulator = 0;
}

public void setDropUpdates(int updatesToDrop) {
	this.updatesToDrop = updatesToDrop;
}

public void update(float delta){
	// Dropped updates are skipped whole and add no time.
	if(updatesToDrop > 0){
		updatesToDrop -= 1;
		return;
	}

	// Fixed mode caps the added time at three frames; legacy mode adds at least three frames per update
	if(bugFixed)
		deltaAccumulator += Math.min(delta, deltaFrame * 3);
	else
		deltaAccumulator += Math.max(delta, deltaFrame * 3);
	
	// Example with bugFixed: a delta of 0.04 gives two steps and leaves about 0.0067 s.
	while(deltaAccumulator >= deltaFrame){
		step(deltaFrame);
		deltaAccumulator -= deltaFrame;
	}
}

protected abstract void step(float delta);
}
