/*
 * Tests the rate prompt. It asks after the tenth solved level and once per session; Yes opens the
 * store and stops asking, Later asks again next session, and No stops for good. askAgain clears
 * the shadow dialog record and calls ask directly, so a null result means ask showed nothing.
 */
package com.welsanix.plumberwc.rateasker;

import static com.welsanix.plumberwc.application.LaunchTest.logged;
import static com.welsanix.plumberwc.game.GamePlayTest.solve;
import static com.welsanix.plumberwc.game.GamePlayTest.startLevel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.welsanix.device.Device;
import com.welsanix.plumberwc.level.LevelPack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RateAskerTest {

    static final LevelPack PACK = LevelPack.getLevelPacks()[1];

    /**
     * Marks levels in the running session, with no restart.
     */
    static Device startWithSolved(int from, int to) {
        Device device = new Device();
        device.run(0.5f);
        for (int level = from; level <= to; level++) {
            device.game().getProgressManager().markLevelAsSolved(PACK, level, 1);
        }
        return device;
    }

    static AlertDialog askAgain(Device device) {
        // Clearing first means an earlier dialog cannot be mistaken for one shown by this ask.
        ShadowAlertDialog.reset();
        device.game().getRateAsker().ask();
        // Lets queued work run before the latest dialog is read.
        device.idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void tenthSolvedLevelAsksOnceASession() {
        // Levels 2 to 10 are solved beforehand, so solving level 1 makes the tenth.
        Device device = startWithSolved(2, 10);
        // The player was offered the other game already, so the finish is free for this prompt.
        device.game().getPreferencesManager().rememberInstallerFlowXmasAsked();
        startLevel(device, PACK, 1);
        solve(device, PACK, 1);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Hello!", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        device.idle();
        assertEquals("market://details?id=com.welsanix.plumberwc", shadowOf(device.activity).getNextStartedActivity().getDataString());
        assertEquals(1, logged("logEvent rate_asked {answer=yes}"));

        // After Yes, asking again in the same session shows nothing.
        assertNull(askAgain(device));
    }

    @Test
    public void laterAsksNextSessionAndNoNeverAgain() {
        // All ten levels are solved up front, so ask shows the prompt right away.
        Device device = startWithSolved(1, 10);
        askAgain(device).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        device.idle();
        assertEquals(1, logged("logEvent rate_asked {answer=later}"));

        // In a new session after Later the prompt is shown again; the negative button there means
        // No.
        device = new Device();
        device.run(0.1f);
        askAgain(device).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        device.idle();
        assertEquals(1, logged("logEvent rate_asked {answer=no}"));

        device = new Device();
        device.run(0.1f);
        // After No, a fresh session shows no prompt.
        assertNull(askAgain(device));
    }
}
