/*
 * Game application that adds preferences, progress, a rate prompt, an installer, sounds and
 * interstitial timing to the engine base and starts the first screen. create works in a fixed
 * order: the preferences manager is built before the interstitial displayer reads it, the run
 * count is raised and first runs are logged to Flurry, assets are initialized, and LoadingState is
 * pushed last. Each frame, the interstitial displayer is updated before the engine renders, and
 * the sounds player is called after.
 */
package com.welsanix.plumberwc.application;

import com.welsanix.nebengine.ads.AdsProvider;
import com.welsanix.nebengine.ads.InterstitialAdsProvider;
import com.welsanix.nebengine.application.BaseApplication;
import com.welsanix.nebengine.flurry.Flurry;
import com.welsanix.nebengine.nativeui.NativeUi;
import com.welsanix.plumberwc.assets.AssetManager;
import com.welsanix.plumberwc.game.soundsplayer.SoundsPlayer;
import com.welsanix.plumberwc.installer.Installer;
import com.welsanix.plumberwc.menu.LoadingState;
import com.welsanix.plumberwc.preferences.PreferencesManager;
import com.welsanix.plumberwc.progress.ProgressManager;
import com.welsanix.plumberwc.rateasker.RateAsker;

public class Application extends BaseApplication {
	private final InterstitialDisplayer interstitialDisplayer;

	private PreferencesManager preferencesManager;
	private ProgressManager progressManager;
	private RateAsker rateAsker;
	private Installer installer;
	private SoundsPlayer soundsPlayer;

	public Application(NativeUi nativeUi, AdsProvider adsProvider, InterstitialAdsProvider interstitialAdsProvider, Flurry flurry) {
		super(nativeUi, adsProvider, flurry);
		this.interstitialDisplayer = new InterstitialDisplayer(this, interstitialAdsProvider);
	}

	@Override
	public void create() {
		super.create();

		preferencesManager = new PreferencesManager();
		progressManager = new ProgressManager();
		rateAsker = new RateAsker(this);
		installer = new Installer(this);

		// init needs the preferences manager created above, since it reads the saved interstitial
		// flag, and must come before prepareInterstitial so a blocked session never starts a load.
		interstitialDisplayer.init();

		interstitialDisplayer.prepareInterstitial();
		preferencesManager.rememberFirstRunDate();
		preferencesManager.increaseTimesRun();

		// After the increase above, the count equals 1 only on the first launch, so these events
		// are logged on that launch alone.
		if (preferencesManager.getTimesRun() == 1) {
			getFlurry().logEvent("first_run");
			// check if any other package with the same prefix is installed
			if (!getNativeUi().isAnyOtherPackageInstaled("com.welsanix.plumberwc", "com.welsanix.")) {
				getFlurry().logEvent("first_run_new");
			}
		}

		AssetManager.getInstance().init();

		soundsPlayer = new SoundsPlayer();

		pushState(new LoadingState(this));
	}

	@Override
	public void dispose() {
		super.dispose();

		// The shared AssetManager singleton is cleared after the engine's own disposal.
		AssetManager.getInstance().clear();
	}

	public PreferencesManager getPreferencesManager() {
		return preferencesManager;
	}

	public ProgressManager getProgressManager() {
		return progressManager;
	}

	public RateAsker getRateAsker() {
		return rateAsker;
	}

	public Installer getInstaller() {
		return installer;
	}

	public SoundsPlayer getSoundsPlayer() {
		return soundsPlayer;
	}

	@Override
	public void render() {
		// The displayer counts down its timeout and checks for dismissal before the engine renders
		// this frame.
		interstitialDisplayer.handleDisplaying();
		super.render();
		soundsPlayer.play();
	}

	public InterstitialDisplayer getInterstitialDisplayer() {
		return interstitialDisplayer;
	}
}
