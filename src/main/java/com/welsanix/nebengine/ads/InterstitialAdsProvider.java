/*
 * Full-screen ad that is loaded before it is shown and reports its dismissal.
 */
package com.welsanix.nebengine.ads;

public interface InterstitialAdsProvider {

	void load();

	boolean isLoaded();

	void show();

	boolean isDissmised();

	void disableBannerAutoShow();

}
