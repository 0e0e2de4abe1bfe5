/*
 * Checks Grid's shape string, and that copies keep building colours and locks, on small hand-built
 * grids.
 */
package com.welsanix.plumberwc.game.model.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GridTest {

    @Test
    public void shapeStringHasOneDigitAField() {
        Grid grid = new Grid(4, 1);
        // Field 0 has one side, field 1 has two, field 2 has left plus top (three) and field 3
        // none, which gives the digits "1230".
        grid.switchConnection(grid.getField(0), grid.getField(1));
        grid.switchConnection(grid.getField(1), grid.getField(2));
        grid.getField(2).setConnectsTop(true);
        assertEquals("1230", grid.convertToShapeString());
    }

    @Test
    public void copyKeepsColorsAndLocks() {
        Grid grid = new Grid(2, 1);
        grid.getField(0).setBuildingType(BuildingType.WELL);
        grid.getField(1).setBuildingType(BuildingType.HOUSE);
        grid.getField(0).setBuildingColor(2);
        grid.getField(1).setBuildingColor(2);
        grid.switchConnection(grid.getField(0), grid.getField(1));
        grid.getField(1).setLocked(true);

        Grid copy = grid.copy();
        // Colours are computed on the copy only, so solved and the pipe colour depend on what copy
        // carried over.
        copy.updatePipeColors();
        assertTrue(copy.solved());
        assertEquals(2, copy.getField(1).getPipeColor());
        assertTrue(copy.getField(1).isLocked());

        // Clearing all connections leaves the lock in place; "0000" means no side is connected.
        copy.unsetAllConnections();
        assertEquals("0000", copy.getField(1).getStringNotation());
        assertTrue(copy.getField(1).isEmpty());
    }
}
