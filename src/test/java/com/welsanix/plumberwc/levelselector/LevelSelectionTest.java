/*
 * Walks from the main menu to pack select, level select and a level, then back one step at a time
 * with BACK, checking the state after each step and that a locked level will not open.
 */
package com.welsanix.plumberwc.levelselector;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.welsanix.device.Device;
import com.welsanix.plumberwc.game.GameState;
import com.welsanix.plumberwc.menu.MainMenuState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectionTest {

    @Test
    public void playLeadsToALevelAndBackReturnsStepByStep() {
        Device device = new Device();
        device.run(0.5f);
        device.tap("Play");
        device.run(0.7f);
        assertTrue(device.state() instanceof LevelPackSelectState);
        // A fresh install shows 0 of 100 solved and a Tablet label on the pack screen.
        assertNotNull(Device.find(device.stage().getRoot(), "0 / 100"));
        assertNotNull(Device.find(device.stage().getRoot(), "Tablet"));

        device.tap("5 x 5");
        device.run(0.7f);
        assertTrue(device.state() instanceof LevelSelectState);
        // The label's grandparent is the level button; level 2 stays disabled until level 1 is
        // solved.
        Button level2 = (Button) Device.find(device.stage().getRoot(), "2").getParent().getParent();
        assertTrue(level2.isDisabled());
        device.tap("2");
        device.run(0.7f);
        // Tapping the disabled level leaves the player on level select.
        assertTrue(device.state() instanceof LevelSelectState);

        device.tap("1");
        device.run(0.7f);
        assertTrue(device.state() instanceof GameState);

        device.run(0.6f);
        device.key(Input.Keys.BACK);
        // Inside a level BACK asks first and the confirm returns to level select; on the two
        // select screens BACK goes back with no dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        device.run(0.7f);
        assertTrue(device.state() instanceof LevelSelectState);
        device.key(Input.Keys.BACK);
        device.run(0.7f);
        assertTrue(device.state() instanceof LevelPackSelectState);
        device.key(Input.Keys.BACK);
        device.run(0.7f);
        assertTrue(device.state() instanceof MainMenuState);
    }
}
