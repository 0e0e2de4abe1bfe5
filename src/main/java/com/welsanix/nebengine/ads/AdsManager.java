/*
 * Keeps the banner's visible flag so the provider gets show or hide only on a change, and counts
 * refresh time down while visible. setRefreshRate must be given a nonzero value before an update
 * runs while visible, or refreshAds throws.
 */
package com.welsanix.nebengine.ads;

public class AdsManager {
private final AdsProvider provider;
private boolean visible;
private float refreshRate;
private float refreshLeft;
private boolean adsDisabled;

public AdsManager(AdsProvider provider) {
	this.provider = provider;
	visible = false;
	refreshRate = 0;
	// Starting at zero makes the first update while visible refresh at once.
	refreshLeft = 0;
	adsDisabled = false;
}

public void show(){
	if(adsDisabled)
		return;
	if(!visible){
		provider.show();
		visible = true;
	}
}

public void showForced(){
	// Clearing visible makes show call the provider even when it already believes the banner is
	// shown.
	visible = false;
	show();
}

public void hide(){
	if(visible){
		provider.hide();
		visible = false;
	}
}

public void update(float delta){
	if(visible){
		refreshLeft -= delta;
		if(refreshLeft <= 0)
			refreshAds();
	}
}

private void refreshAds(){
	if(adsDisabled)
		return;
	if(refreshRate == 0)
		throw new RuntimeException("Ads refresh rate not set");
	provider.refresh();
	refreshLeft = refreshRate;
}

public void setRefreshRate(float refreshRate){
	this.refreshRate = refreshRate;
}

public void disableAds() {
	// Stops show and refresh only; a banner already visible is not hidden.
	adsDisabled = true;
}
}
