/*
 * Android entry activity that builds a full-screen layout holding the libGDX game view with a
 * banner pinned to its lower-left corner, and connects the game to game services, Flurry analytics
 * and AdMob banner and interstitial ads. onCreate must create the ad providers before addGameView,
 * because the game Application takes them in its constructor. The banner view is added after the
 * game view so it is drawn above it. Flurry sessions follow onStart and onStop, the banner is
 * destroyed in onDestroy, and activity results also go to the game service helper.
 */
package com.welsanix.plumberwc.application;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdSize;
import com.welsanix.nebengine.ads.AdVisibilityListener;
import com.welsanix.nebengine.ads.AdmobAdsProvider;
import com.welsanix.nebengine.ads.AdmobInterstitialAdsProvider;
import com.welsanix.nebengine.application.BaseApplication;
import com.welsanix.nebengine.flurry.AndroidFlurry;
import com.welsanix.nebengine.gs.AndroidGameService;
import com.welsanix.nebengine.nativeui.AndroidNativeUi;

public class AndroidApplication extends com.badlogic.gdx.backends.android.AndroidApplication implements AdVisibilityListener {
	private AndroidGameService gameService;
	private AndroidFlurry flurry;
	private AdmobAdsProvider ads;
	private AdmobInterstitialAdsProvider interstitialAds;

	@Override
	public void onCreate (Bundle savedInstanceState) {
        // Window features must be requested before any content is set on the window, so this runs
        // before super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		gameService = new AndroidGameService(this);
		flurry = new AndroidFlurry();

		ads = new AdmobAdsProvider(this, this, AdSize.BANNER, "YOUR_BANNER_AD_UNIT_ID");
		interstitialAds = new AdmobInterstitialAdsProvider(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", ads);

		RelativeLayout layout = createLayout();
		addGameView(layout);
		addAdsView(layout);

        setContentView(layout);

		FlurryAgent.setLogEnabled(false);
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
	}

	private RelativeLayout createLayout() {
		RelativeLayout layout = new RelativeLayout(this);

		// The window is made fullscreen here and FLAG_FORCE_NOT_FULLSCREEN is cleared so it cannot
		// cancel that; the returned layout starts empty.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		return layout;
	}

	private void addGameView (RelativeLayout layout) {
		AndroidNativeUi nativeUi = new AndroidNativeUi(this);
		BaseApplication application = new Application(nativeUi, ads, interstitialAds, flurry);
		application.setApplication(this);
		application.getAdsManager().setRefreshRate(60f);

		AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();

		// initializeForView starts libGDX with the application as its listener and returns the
		// rendering view instead of making it the activity's content.
		View gameView = initializeForView(application, configuration);

		layout.addView(gameView);
	}

	private void addAdsView (RelativeLayout layout) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The bottom and left rules pin the wrap-content banner to the lower-left corner over the
		// game view.
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layout.addView(ads.getAdView(), lp);
		// A transparent background keeps any empty part of the ad view from hiding the game behind
		// it.
		ads.getAdView().setBackgroundColor(getResources().getColor(android.R.color.transparent));
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		ads.destroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override protected void onActivityResult(int request, int response, Intent data) {
		super.onActivityResult(request, response, data);
		// Each result goes through the default handling first and is then passed to the game
		// service helper.
		gameService.getGameHelper().onActivityResult(request, response, data);
	}

	/**
	 * Nothing is done when the banner is shown or hidden.
	 */
	@Override
	public void onAdShow() {

	}

	@Override
	public void onAdHide() {

	}
}
