/*
 * Wraps an AdMob banner view behind the AdsProvider calls. Show, hide and refresh are posted
 * through a Handler made in the constructor, so the view is touched on the looper of the thread
 * that built this object. The visibility listener hears onAdShow from the load callback and, after
 * a first successful load, from show as well.
 */
package com.welsanix.nebengine.ads;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdmobAdsProvider implements AdsProvider{

	private final AdView adView;
	private final Handler handler;
	private final AdVisibilityListener visibilityListener;
	/**
	 * Set by the first successful load and never cleared, so every later show reports the banner
	 * as showing straight away.
	 */
	protected boolean adLoaded;
	
	public AdmobAdsProvider(Activity activitySource, AdVisibilityListener visibilityListener, AdSize adSize, String adUnitId){
		this.visibilityListener = visibilityListener;
		adView = new AdView(activitySource);
		adView.setAdUnitId(adUnitId);
		adView.setAdSize(adSize);
		setAdListener();
		this.handler = new Handler();
	}

	private void setAdListener(){
		adView.setAdListener(new AdListener(){

			@Override
			public void onAdLoaded() {
				visibilityListener.onAdShow();
				adLoaded = true;
			}
			
		});
	}
	
	@Override
	public void show() {
		handler.post(new Runnable(){

			@Override
			public void run() {
				adView.setVisibility(View.VISIBLE);
				// Before any ad has loaded, onAdShow is left to the onAdLoaded callback, which
				// fires once the first ad arrives.
				if(adLoaded)
					visibilityListener.onAdShow();
			}
			
		});
		
	}

	@Override
	public void hide() {
		handler.post(new Runnable(){

			@Override
			public void run() {
				adView.setVisibility(View.GONE);
				visibilityListener.onAdHide();
			}
			
		});
		
	}

	@Override
	public void refresh() {
		handler.post(new Runnable(){

			@Override
			public void run() {
		AdRequest adRequest = new AdRequest.Builder().build();
		// Each refresh builds a fresh request with no targeting and reloads the same view.
		adView.loadAd(adRequest);
			}
			
		});
	}

	public AdView getAdView() {
		return adView;
	}
	
	public void destroy() {
		if(adView != null)
			adView.destroy();
	}
}
