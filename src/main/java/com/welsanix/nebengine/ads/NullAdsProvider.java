/*
 * Implements each AdsProvider call as a no-op, so nothing is shown or loaded.
 */
package com.welsanix.nebengine.ads;

public class NullAdsProvider implements AdsProvider{

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void refresh() {
	}

}
