/*
 * Implements each InterstitialAdsProvider call as a no-op; isLoaded and isDissmised always return
 * false, so callers waiting on a load or a dismissal never see one.
 */
package com.welsanix.nebengine.ads;

public class NullInterstitialAdsProvider implements InterstitialAdsProvider {

	@Override
	public void load() {
	}

	@Override
	public boolean isLoaded() {
		return false;
	}

	@Override
	public void show() {
	}

	@Override
	public boolean isDissmised() {
		return false;
	}

	@Override
	public void disableBannerAutoShow() {
	}

}
