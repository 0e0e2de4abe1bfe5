/*
 * Callbacks a banner ad provider makes when its ad is shown or hidden.
 */
package com.welsanix.nebengine.ads;

public interface AdVisibilityListener {

	void onAdShow();

	void onAdHide();

}
