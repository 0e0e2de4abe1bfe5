/*
 * Tests the prompt that offers another game: the main menu button, the Download, Later and BACK
 * answers, and the prompt between levels. restartWithSolved marks levels solved and then starts a
 * new Device, so the menu reads that progress at launch. The tests check the resulting states, the
 * banner's visibility, the store intent and the logged answers.
 */
package com.welsanix.plumberwc.installer;

import static com.welsanix.plumberwc.application.LaunchTest.banner;
import static com.welsanix.plumberwc.application.LaunchTest.logged;
import static com.welsanix.plumberwc.game.GamePlayTest.solve;
import static com.welsanix.plumberwc.game.GamePlayTest.startLevel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;

import com.badlogic.gdx.Input;
import com.welsanix.device.Device;
import com.welsanix.plumberwc.game.GameState;
import com.welsanix.plumberwc.level.LevelPack;
import com.welsanix.plumberwc.menu.MainMenuState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallerTest {

    static final LevelPack PACK = LevelPack.getLevelPacks()[1];

    /**
     * Progress is marked in one session and read by a fresh Device, because the menu builds from
     * saved progress at launch.
     */
    static Device restartWithSolved(int levels) {
        Device device = new Device();
        device.run(0.1f);
        for (int level = 1; level <= levels; level++) {
            device.game().getProgressManager().markLevelAsSolved(PACK, level, 1);
        }
        device = new Device();
        device.run(0.5f);
        return device;
    }

    @Test
    public void menuButtonOffersTheGameAndDownloadLeavesOnResume() throws InterruptedException {
        Device device = restartWithSolved(1);
        device.tap("Play Glow Xmas");
        device.run(0.1f);
        assertTrue(device.state() instanceof InstallerState);
        // The banner is hidden while the prompt shows, and visible again once the main menu is
        // back.
        assertEquals(View.GONE, banner(device).getVisibility());

        device.tap("Download !");
        // Download opens the other game's store page.
        assertEquals("market://details?id=com.welsanix.flowxmas", shadowOf(device.activity).getNextStartedActivity().getDataString());
        assertEquals(1, logged("logEvent installer_flowxmas {answer=yes}"));
        assertEquals(1, logged("logEvent installer_flowxmas_yes"));
        // pause is called through whileDrawing and then resume, like leaving for the store and
        // coming back; after that the prompt gives way to the main menu.
        device.whileDrawing(() -> device.controller.pause());
        device.controller.resume();
        device.run(0.1f);
        assertTrue(device.state() instanceof MainMenuState);
        assertEquals(View.VISIBLE, banner(device).getVisibility());
    }

    @Test
    public void laterAndBackLeaveThePrompt() {
        Device device = restartWithSolved(1);
        device.tap("Play Glow Xmas");
        device.run(0.1f);
        device.tap("Later");
        device.run(0.1f);
        assertTrue(device.state() instanceof MainMenuState);
        assertEquals(1, logged("logEvent installer_flowxmas {answer=later}"));

        device.tap("Play Glow Xmas");
        device.run(0.1f);
        device.key(Input.Keys.BACK);
        device.run(0.1f);
        assertTrue(device.state() instanceof MainMenuState);
        // BACK logs the same later answer as the Later button, so the count reaches two.
        assertEquals(2, logged("logEvent installer_flowxmas {answer=later}"));
    }

    @Test
    public void finishesBetweenLevelsAskAtTheCountedOnes() {
        // Five solved levels plus level 6 make the finish at which the prompt first appears
        // between levels.
        Device device = restartWithSolved(5);
        startLevel(device, PACK, 6);
        solve(device, PACK, 6);
        assertTrue(device.state() instanceof InstallerState);
        device.tap("Later");
        device.run(0.1f);
        assertEquals(1, logged("logEvent installer_flowxmas_bl {answer=later}"));
        GameState state = (GameState) device.state();
        assertNotNull(Device.find(device.stage().getRoot(), "Next Level"));

        // finishGame skips solving, because only the count of finishes matters; finishes 2 to 15
        // stay in GameState.
        for (int finish = 2; finish < 16; finish++) {
            state.finishGame();
            device.run(0.05f);
            assertTrue(device.state() instanceof GameState);
        }
        // Finish number 16 brings the prompt back.
        state.finishGame();
        device.run(0.05f);
        assertTrue(device.state() instanceof InstallerState);
    }

    @Test
    public void menuButtonHiddenWhileTheGameIsInstalled() {
        // Registering the other game's package with the shadow package manager makes it count as
        // installed, so the menu leaves its button out.
        PackageInfo flowXmas = new PackageInfo();
        flowXmas.packageName = "com.welsanix.flowxmas";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(flowXmas);
        Device device = restartWithSolved(1);
        assertNull(Device.find(device.stage().getRoot(), "Play Glow Xmas"));
    }
}
