/*
 * Checks that a launch reaches the main menu with a visible banner ad and logs the first-run event
 * only once across sessions; its static helpers are shared by the other test classes.
 */
package com.welsanix.plumberwc.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import com.welsanix.device.Device;
import com.welsanix.plumberwc.menu.MainMenuState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Counts INFO entries under the analytics log tag whose message matches exactly; entries add
     * up over every Device made within one test.
     */
    public static long logged(String message) {
        return ShadowLog.getLogsForTag("Flurry").stream()
                .filter(item -> item.type == Log.INFO && item.msg.equals(message)).count();
    }

    /** The banner: the view the activity lays over the game view. */
    public static View banner(Device device) {
        // Child 0 of the content view is the activity's layout, and index 1 in it relies on the
        // banner being added after the game view.
        ViewGroup layout = (ViewGroup) ((ViewGroup) device.activity.findViewById(android.R.id.content)).getChildAt(0);
        return layout.getChildAt(1);
    }

    @Test
    public void launchReachesMainMenuWithBannerAndLogsFirstRunOnce() {
        Device device = new Device();
        device.run(0.5f);

        assertTrue(device.state() instanceof MainMenuState);
        assertTrue(banner(device) instanceof AdView);
        assertEquals(View.VISIBLE, banner(device).getVisibility());
        assertEquals(1, logged("logEvent first_run"));

        // A second Device is a restart over the same preferences, so the first-run count stays at
        // one.
        new Device().run(0.5f);
        assertEquals(1, logged("logEvent first_run"));
    }
}
