/*
 * Decides when an interstitial ad is loaded and shown, and restores the game once it closes.
 * prepareInterstitial requests a load only when no ad is ready and, after a display, more than
 * three minutes have passed. showInterstitial shows a loaded ad and freezes the application state,
 * and handleDisplaying, run each frame, unfreezes it and forces the banner back when the ad is
 * dismissed or five seconds pass. A flag in preferences marks a display in progress; if init finds
 * it still set, interstitials are blocked for the session.
 */
package com.welsanix.plumberwc.application;

import com.badlogic.gdx.Gdx;
import com.welsanix.nebengine.ads.InterstitialAdsProvider;

public class InterstitialDisplayer {
	/**
	 * In seconds; handleDisplaying subtracts each frame's delta from it.
	 */
	private static final float INTERSTITIAL_TIMEOUT = 5;
	/**
	 * In seconds, compared with whole-second timestamps.
	 */
	private static final long MINUMUM_BETWEEN_INTERSTITIAL_DISPLAY = 3 * 60; // 3 min

	private final Application application;
	private final InterstitialAdsProvider interstitialAdsProvider;
	private boolean interstitialDisplayed;
	private float interstitialTimeout;
	/**
	 * Set when a load is requested and cleared on show; showing also needs the provider to report
	 * the ad loaded.
	 */
	private boolean canShowInterstitial;
	private long lastInterstitialDisplayedTime;
	private boolean blockedInThisSession;

	public InterstitialDisplayer(Application application, InterstitialAdsProvider interstitialAdsProvider) {
		this.application = application;
		this.interstitialAdsProvider = interstitialAdsProvider;
		this.canShowInterstitial = false;
		this.lastInterstitialDisplayedTime = 0;
		this.blockedInThisSession = false;
	}

	public void init() {
		checkIfInterstitialDestroyedActivity();
	}

	public void prepareInterstitial () {
		// No second load is started while an ad is loaded, and the provider ignores one while a
		// request is pending, so only a failed request is made again.
		if (!blockedInThisSession && !canShowInterstitial() && canPrepareNextInterstitial()) {
			canShowInterstitial = true;
			interstitialAdsProvider.load();
		}
	}

	private void checkIfInterstitialDestroyedActivity() {
		if (application.getPreferencesManager().getInterstitialDisplayed()) {
			application.getPreferencesManager().setInterstitialDisplayed(false);
			blockedInThisSession = true;
			application.getFlurry().logEvent("int_dst_activity");
		}
	}

	public boolean canShowInterstitial () {
		return canShowInterstitial && interstitialAdsProvider.isLoaded();
	}

	public void showInterstitial () {
		if (canShowInterstitial && interstitialAdsProvider.isLoaded()) {
			interstitialAdsProvider.show();
			interstitialDisplayed = true;
			// Whole seconds since the epoch, the same unit as the three-minute gap.
			lastInterstitialDisplayedTime = System.currentTimeMillis() / 1000;
			interstitialTimeout = INTERSTITIAL_TIMEOUT;
			application.freezeState();
			canShowInterstitial = false;
			// Saved so that if the process ends while the ad is up, the next start finds the flag
			// and blocks interstitials.
			application.getPreferencesManager().setInterstitialDisplayed(true);
		}
	}

	private boolean canPrepareNextInterstitial () {
		// Zero means no ad has been shown in this run, so the first load is not delayed.
		if (lastInterstitialDisplayedTime == 0) {
			return true;
		}

		long timeNow = System.currentTimeMillis() / 1000;
		long timePassed = timeNow - lastInterstitialDisplayedTime;

		// Example: shown at 1000 s, a call at 1180 s gives 180, which is not above 180, so false;
		// at 1181 s it is allowed.
		if (timePassed > MINUMUM_BETWEEN_INTERSTITIAL_DISPLAY) {
			return true;
		}

		return false;
	}

	public void handleDisplaying() {
		if (interstitialDisplayed) {
			// At 60 frames per second each delta is about 0.0167 s, so the 5 s timeout lasts about
			// 300 frames.
			interstitialTimeout = interstitialTimeout - Gdx.graphics.getDeltaTime();

			if (interstitialAdsProvider.isDissmised() || interstitialTimeout < 0) {
				interstitialDisplayed = false;
				application.getAdsManager().showForced();
				application.unfreezeState();
				// Clearing the flag records a normal close, so the next start does not block
				// interstitials.
				application.getPreferencesManager().setInterstitialDisplayed(false);
			}
		}
	}
}
