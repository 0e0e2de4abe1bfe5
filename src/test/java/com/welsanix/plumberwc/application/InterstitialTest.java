/*
 * Checks when the full-screen interstitial ad appears and when another may load, by driving an
 * emulated Device through menus and levels. It reuses the level helpers from GamePlayTest and the
 * banner and log helpers from LaunchTest. quitToLevels leaves a level through the quit dialog and
 * then steps frames until the game state is gone. The interstitial-displayed preference stays set
 * while the ad is up and clears as frames move on. A new Device acts as a new session that reads
 * the same stored preferences.
 */
package com.welsanix.plumberwc.application;

import static com.welsanix.plumberwc.application.LaunchTest.banner;
import static com.welsanix.plumberwc.application.LaunchTest.logged;
import static com.welsanix.plumberwc.game.GamePlayTest.solve;
import static com.welsanix.plumberwc.game.GamePlayTest.startLevel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.badlogic.gdx.Input;
import com.welsanix.device.Device;
import com.welsanix.plumberwc.game.GameState;
import com.welsanix.plumberwc.level.LevelPack;
import com.welsanix.plumberwc.levelselector.LevelSelectState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    /**
     * Index 1 of the pack list, the same entry that GamePlayTest calls the 6x6 pack.
     */
    static final LevelPack PACK = LevelPack.getLevelPacks()[1];

    /**
     * Quits the level; the frame that ends its slide out returns to the levels screen and shows
     * the interstitial.
     */
    static void quitToLevels(Device device) {
        device.key(Input.Keys.BACK);
        // The confirm button of the quit dialog; clicking it starts the level's slide out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The 100-frame cap ends the loop if the state never leaves GameState, so the caller's
        // assertion fails instead of the test hanging.
        for (int frame = 0; frame < 100 && device.state() instanceof GameState; frame++) {
            device.frame();
        }
    }

    @Test
    public void interstitialFromStartShowsOnTheWayBackToTheLevels() {
        Device device = new Device();
        InterstitialDisplayer interstitials = device.game().getInterstitialDisplayer();
        assertTrue(interstitials.canShowInterstitial());

        startLevel(device, PACK, 1);
        quitToLevels(device);
        assertTrue(device.state() instanceof LevelSelectState);
        // Right after the return, the preference still records an interstitial on screen; the next
        // run shows it clearing.
        assertTrue(device.game().getPreferencesManager().getInterstitialDisplayed());

        device.run(0.1f);
        assertFalse(device.game().getPreferencesManager().getInterstitialDisplayed());
        assertEquals(View.VISIBLE, banner(device).getVisibility());
        assertFalse(interstitials.canShowInterstitial());

        // Within three minutes of the last one, a finish loads no other.
        device.tap("1");
        device.run(1.2f);
        solve(device, PACK, 1);
        assertFalse(interstitials.canShowInterstitial());
    }

    @Test
    public void runEndedDuringAnInterstitialBlocksThemNextSession() {
        Device device = new Device();
        startLevel(device, PACK, 1);
        quitToLevels(device);

        // This session starts with the displayed flag still set from the quit above, which is why
        // it logs one activity event and refuses interstitials.
        device = new Device();
        device.run(0.1f);
        assertEquals(1, logged("logEvent int_dst_activity"));
        assertFalse(device.game().getInterstitialDisplayer().canShowInterstitial());
    }

    @Test
    public void interstitialThatFailedOfflineLoadsAfterTheNextFinish() {
        // Takes the device offline by clearing the active network info, and keeps the original so
        // it can be restored later.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(connectivity);
        network.setActiveNetworkInfo(null);
        Device device = new Device();
        InterstitialDisplayer interstitials = device.game().getInterstitialDisplayer();
        // After 3.2 s of launch with no network, no interstitial is ready.
        device.run(3.2f);
        assertFalse(interstitials.canShowInterstitial());

        // With the network back, the finished level is what the test expects to make the load
        // succeed.
        network.setActiveNetworkInfo(online);
        startLevel(device, PACK, 1);
        solve(device, PACK, 1);
        assertTrue(interstitials.canShowInterstitial());
    }
}
