/*
 * Times update and render phases through paired start and end calls, keeping the last
 * framesToProfile durations of each in a sliding window. Averages come out as frames per second,
 * and as 0 until the window is full.
 */
package com.welsanix.nebengine.utils;

import java.util.LinkedList;

public class StateProfiler {
	private long updateStart;

	private long renderStart;

	private final int framesToProfile;

	private final LinkedList<Float> updateTimes;
	private final LinkedList<Float> renderTimes;

	public StateProfiler(int framesToProfile) {
		this.framesToProfile = framesToProfile;

		updateTimes = new LinkedList<Float>();
		renderTimes = new LinkedList<Float>();
	}

	public void startUpdate() {
		updateStart = System.nanoTime();
	}

	public void endUpdate() {
		long end = System.nanoTime();

		// Nanoseconds over 1e9 give seconds, so 16,000,000 ns is stored as 0.016.
		addUpdateTime((end - updateStart)/1000000000f);
	}

	public void startRender() {
		renderStart = System.nanoTime();
	}

	public void endRender() {
		long end = System.nanoTime();

		addRenderTime((end - renderStart)/1000000000f);
	}

	private void addUpdateTime(float updateTime) {
		addTo(updateTimes, updateTime);
	}

	private void addRenderTime(float renderTime) {
		addTo(renderTimes, renderTime);
	}

	private void addTo(LinkedList<Float> times, float timeToAdd) {
		// Removing the oldest entry at capacity keeps the list at framesToProfile items.
		if (times.size() == framesToProfile) {
			times.remove();
		}

		times.add(timeToAdd);
	}

	public int getAverageUpdateFps() {
		return getAvgFps(updateTimes);
	}

	public int getAverageRenderFps() {
		return getAvgFps(renderTimes);
	}

	private int getAvgFps(LinkedList<Float> times) {
		float sum = 0;

		if (times.size() < framesToProfile) {
			return 0;
		}

		for (int i = 0; i< framesToProfile; i++) {
			sum += times.get(i);
		}

		// The mean seconds per frame is inverted and floored: a mean of 0.016 gives 62.5, returned
		// as 62.
		return (int)Math.floor(1/(sum / framesToProfile));
	}
}
