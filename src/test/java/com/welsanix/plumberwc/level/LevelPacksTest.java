/*
 * For every pack, loads the first and last levels and checks that their size matches the pack name
 * and that each loaded grid starts unsolved. It also checks that every field has one or two
 * connected sides, and that turning the fields to LevelGenerator's layout solves the grid.
 */
package com.welsanix.plumberwc.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welsanix.device.Device;
import com.welsanix.plumberwc.game.model.grid.Field;
import com.welsanix.plumberwc.game.model.grid.Grid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelPacksTest {

    @Test
    public void firstAndLastLevelOfEveryPackArePlayable() {
        new Device();
        LevelLoader loader = new LevelLoader();
        for (LevelPack pack : LevelPack.getLevelPacks()) {
            // Only level 1 and the pack's last level, as given by getLevels.
            for (int number : new int[] {1, pack.getLevels()}) {
                Level level = loader.load(pack, number);
                // Pack names have the form width x height, so a 6 by 6 level belongs to "6x6".
                assertEquals(pack.getName(), level.getWidth() + "x" + level.getHeight());
                Grid grid = new Grid(level.getWidth(), level.getHeight());
                level.dataToGrid(grid);
                grid.updatePipeColors();
                assertFalse(grid.solved());

                Grid laid = LevelGenerator.lay(pack, number);
                for (Field field : grid.getFields()) {
                    // Every field is an end piece or a two-sided pipe; a field with three or four
                    // sides fails here.
                    assertTrue(field.getConnectSides() == 1 || field.getConnectSides() == 2);
                    String wanted = laid.getField(grid.getFieldIndex(field)).getStringNotation().toString();
                    // The same four-turn cap as GamePlayTest.solve, using rotate directly instead
                    // of taps.
                    for (int turn = 0; turn < 4 && !field.getStringNotation().equals(wanted); turn++) {
                        field.rotate();
                    }
                }
                grid.updatePipeColors();
                assertTrue(pack.getName() + " / " + number, grid.solved());
            }
        }
    }
}
