/*
 * Banner ad backend that shows, hides and reloads its ad on demand.
 */
package com.welsanix.nebengine.ads;

public interface AdsProvider {

	void show();

	void hide();

	void refresh();

}
