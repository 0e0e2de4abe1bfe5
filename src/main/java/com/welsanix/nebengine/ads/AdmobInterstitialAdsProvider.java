/*
 * Loads and shows an AdMob interstitial, acting as its own AdListener to track load state. Showing
 * it first hides the banner provider, and closing it shows the banner again unless
 * disableBannerAutoShow was called. isLoaded reports a finished load, and dissmised goes false
 * when show runs and true when the ad closes.
 */
package com.welsanix.nebengine.ads;

import android.app.Activity;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobInterstitialAdsProvider extends AdListener implements InterstitialAdsProvider{

	private final InterstitialAd ad;
	private final Handler handler;
	private final AdmobAdsProvider adsProvider;
	private boolean isLoading;
	private boolean isLoaded;
	private boolean bannerAutoShow;
	private boolean dissmised;
	
	public AdmobInterstitialAdsProvider(Activity activitySource, String adUnitId, AdmobAdsProvider adsProvider){
		ad = new InterstitialAd(activitySource);
		ad.setAdUnitId(adUnitId);
		handler = new Handler();
		this.adsProvider = adsProvider;
		ad.setAdListener(this);
		isLoading = false;
		isLoaded = false;
		bannerAutoShow = true;
	}
	
	@Override
	public void disableBannerAutoShow(){
		bannerAutoShow = false;
	}
	
	@Override
	public boolean isLoaded() {
		return isLoaded;
	}

	@Override
	public void show() {
		adsProvider.hide();
		
		handler.post(new Runnable(){

			@Override
			public void run() {
				// Reset on the handler thread just before ad.show, so isDissmised reads false
				// until onAdClosed fires.
				dissmised = false;
				ad.show();
			}
			
		});
		
	}

	@Override
	public void load() {
		// Calls made while a request is pending are ignored; isLoading clears in onAdLoaded or
		// onAdFailedToLoad.
		if(!isLoading){
			isLoading = true;
			// A new request clears the previous result, so isLoaded stays false until onAdLoaded.
			isLoaded = false;
			handler.post(new Runnable(){

				@Override
				public void run() {
					AdRequest adRequest = new AdRequest.Builder().build();
					ad.loadAd(adRequest);
				}
				
			});
			
		}
	}

	@Override
	public void onAdClosed() {
		if(bannerAutoShow)
			adsProvider.show();
		// Set after the banner is shown again, so a caller polling isDissmised sees the banner
		// already restored.
		dissmised = true;
	}

	@Override
	public void onAdLoaded() {
		isLoading = false;
		isLoaded = true;
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// isLoaded stays false, and load must be called again to retry.
		isLoading = false;
	}

	@Override
	public boolean isDissmised() {
		return dissmised;
	}

}
