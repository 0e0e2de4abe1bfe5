/*
 * Runs the ad classes under Robolectric against a fake provider and a fake listener that both
 * write to one call log. The manager tests check which changes reach the provider and when
 * refreshes happen. The Admob tests run the main looper after each call, because visibility and
 * callbacks only settle once posted work has run.
 */
package com.welsanix.nebengine.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * One log for both fakes, so the order of provider calls and listener callbacks can be checked
     * together.
     */
    private final List<String> calls = new ArrayList<String>();

    private final AdsProvider provider = new AdsProvider() {
        public void show() { calls.add("show"); }
        public void hide() { calls.add("hide"); }
        public void refresh() { calls.add("refresh"); }
    };

    private final AdVisibilityListener listener = new AdVisibilityListener() {
        public void onAdShow() { calls.add("onAdShow"); }
        public void onAdHide() { calls.add("onAdHide"); }
    };

    private static void idle() {
        // Runs every task posted to the main thread; visibility and callbacks are read only after
        // this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void managerCallsTheProviderOnChangesAndRefreshesOnItsCountdown() {
        AdsManager manager = new AdsManager(provider);
        manager.setRefreshRate(60);
        // The log's first entry is a single "show", so hiding while already hidden and showing a
        // second time add nothing.
        manager.hide();
        manager.show();
        manager.show();
        // The assertion below fixes what these updates, showForced and hide add between them: two
        // refreshes, then one show, then one hide.
        manager.update(1);
        manager.update(58);
        manager.update(2.5f);
        manager.showForced();
        manager.hide();
        // The log ends at "hide", so this update, made while hidden, adds no refresh.
        manager.update(100);
        assertEquals(List.of("show", "refresh", "refresh", "show", "hide"), calls);

        manager.disableAds();
        // After disableAds, show no longer reaches the provider, so the count stays at 5.
        manager.show();
        assertEquals(5, calls.size());
    }

    @Test
    public void managerWithoutRefreshRateFailsOnItsFirstVisibleUpdate() {
        AdsManager manager = new AdsManager(provider);
        manager.show();
        // Both the exception type and its exact message are checked; the update must come while
        // the manager is shown.
        RuntimeException e = assertThrows(RuntimeException.class, () -> manager.update(0.1f));
        assertEquals("Ads refresh rate not set", e.getMessage());
    }

    @Test
    public void bannerTellsItsListenerOnceLoaded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdmobAdsProvider banner = new AdmobAdsProvider(activity, listener, AdSize.BANNER, "unit");
        // hide reports onAdHide and sets the view to GONE once the looper runs.
        banner.hide();
        idle();
        assertEquals(View.GONE, banner.getAdView().getVisibility());
        banner.show();
        idle();
        assertEquals(View.VISIBLE, banner.getAdView().getVisibility());
        // Showing before any ad has loaded changes visibility only; no onAdShow is logged yet.
        assertEquals(List.of("onAdHide"), calls);

        // After refresh has loaded an ad, the listener hears onAdShow twice by the end of the
        // following show.
        banner.refresh();
        idle();
        banner.show();
        idle();
        assertEquals(List.of("onAdHide", "onAdShow", "onAdShow"), calls);
    }

    @Test
    public void interstitialHidesTheBannerAndShowsItAgainUnlessDisabled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdmobAdsProvider banner = new AdmobAdsProvider(activity, listener, AdSize.BANNER, "unit");
        AdmobInterstitialAdsProvider interstitial = new AdmobInterstitialAdsProvider(activity, "unit", banner);
        interstitial.load();
        // Loading completes only when the looper runs: false before idle, true after it.
        assertFalse(interstitial.isLoaded());
        idle();
        assertTrue(interstitial.isLoaded());

        // By the time the looper idles, the interstitial is dismissed and the banner is VISIBLE
        // again.
        interstitial.show();
        idle();
        assertTrue(interstitial.isDissmised());
        assertEquals(View.VISIBLE, banner.getAdView().getVisibility());

        // With auto show disabled, the banner stays GONE after the second dismissal.
        interstitial.disableBannerAutoShow();
        interstitial.show();
        idle();
        assertTrue(interstitial.isDissmised());
        assertEquals(View.GONE, banner.getAdView().getVisibility());
    }
}
