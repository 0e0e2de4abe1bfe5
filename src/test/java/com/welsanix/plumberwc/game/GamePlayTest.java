/*
 * Plays levels end to end on an emulated Device. startLevel taps through the menus and waits out
 * each transition. tapField turns a grid position into a screen tap through a GridLayout sized to
 * the grid. solve turns every field until it matches LevelGenerator's layout. The tests then check
 * moves, the finish, saved progress, the middle panel's Prev, Reset and Next buttons, the quit
 * dialogs, the help panel, the last level and progress across a restart. The public helpers are
 * also used by tests in other packages.
 */
package com.welsanix.plumberwc.game;

import static com.welsanix.plumberwc.application.LaunchTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.SnapshotArray;
import com.welsanix.device.Device;
import com.welsanix.plumberwc.game.actor.HelpPanel;
import com.welsanix.plumberwc.game.actor.MiddlePanel;
import com.welsanix.plumberwc.game.actor.TopPanel;
import com.welsanix.plumberwc.game.model.grid.Field;
import com.welsanix.plumberwc.game.model.grid.Grid;
import com.welsanix.plumberwc.game.renderer.GridLayout;
import com.welsanix.plumberwc.level.LevelGenerator;
import com.welsanix.plumberwc.level.LevelPack;
import com.welsanix.plumberwc.levelselector.LevelSelectState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {

    /**
     * Index 0 is the pack tapped as "5 x 5", and index 1 the pack saved under "6x6".
     */
    static final LevelPack PACK_5 = LevelPack.getLevelPacks()[0];
    static final LevelPack PACK_6 = LevelPack.getLevelPacks()[1];

    /** Main menu, Play, the pack, the level, as a player taps them; returns the level's state. */
    public static GameState startLevel(Device device, LevelPack pack, int level) {
        // The waits are 0.5 s for the menu, 0.7 s per screen change and 1.2 s for the level to
        // slide in; each tap assumes the screen before it has finished appearing.
        device.run(0.5f);
        device.tap("Play");
        device.run(0.7f);
        device.tap(pack.getDescription());
        device.run(0.7f);
        device.tap(String.valueOf(level));
        device.run(1.2f);
        return (GameState) device.state();
    }

    static void tapField(Device device, Grid grid, Field field) {
        // Builds its own GridLayout for the grid's width and height and taps the centre it reports
        // for the field's column and row.
        GridLayout layout = new GridLayout();
        layout.updateLayout(grid.getWidth(), grid.getHeight());
        device.tap(layout.getFieldCenterX(field.getCol(), field.getRow()), layout.getFieldCenterY(field.getCol(), field.getRow()));
    }

    /** Taps each field until it lies as the level generator laid it, then lets the game finish. */
    public static void solve(Device device, LevelPack pack, int level) {
        Grid laid = LevelGenerator.lay(pack, level);
        Grid grid = ((GameState) device.state()).getGame().getGrid();
        for (Field field : grid.getFields()) {
            // Fields are matched by index, so the laid grid must have the same width and height as
            // the played one.
            CharSequence wanted = laid.getField(grid.getFieldIndex(field)).getStringNotation().toString();
            // At most four taps, one per orientation, so a field that never matches cannot keep
            // the loop going.
            for (int tap = 0; tap < 4 && !field.getStringNotation().equals(wanted); tap++) {
                tapField(device, grid, field);
            }
        }
        // Gives the game 0.6 s to notice the solved grid and play the finish before callers check
        // it.
        device.run(0.6f);
    }

    static <T extends Actor> T actor(Device device, Class<T> type) {
        // Searches only the direct children of the stage root and returns the first instance of
        // the type, or null.
        for (Actor actor : device.stage().getRoot().getChildren()) {
            if (type.isInstance(actor)) {
                return type.cast(actor);
            }
        }
        return null;
    }

    /** Prev, Reset and Next of the middle panel, in that order. */
    static Button[] middleButtons(Device device) {
        // The buttons sit at even indices 0, 2 and 4 of the panel's first table; the cells in
        // between are skipped.
        SnapshotArray<Actor> cells = ((Table) actor(device, MiddlePanel.class).getChildren().get(0)).getChildren();
        return new Button[] {(Button) cells.get(0), (Button) cells.get(2), (Button) cells.get(4)};
    }

    static void answerQuit(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Checks the message first, so a different latest dialog fails here instead of being
        // answered.
        assertEquals("You sure you want to quit?", shadowOf(dialog).getMessage());
        dialog.getButton(button).performClick();
    }

    @Test
    public void solvingALevelFinishesSavesAndLeadsToTheNext() {
        Device device = new Device();
        GameState state = startLevel(device, PACK_6, 1);
        Grid grid = state.getGame().getGrid();

        device.tap(240, 205);
        assertEquals(0, state.getGame().getMoves());
        Field field = grid.getField(0, 0);
        String before = field.getStringNotation().toString();
        tapField(device, grid, field);
        assertEquals(1, state.getGame().getMoves());
        assertFalse(before.equals(field.getStringNotation().toString()));

        // solve starts from the field already turned above and taps only fields that still differ.
        solve(device, PACK_6, 1);
        assertTrue(state.getGame().isStateFinished());
        assertNotNull(Device.find(device.stage().getRoot(), "Next Level"));
        assertFalse(actor(device, MiddlePanel.class).isVisible());
        assertTrue(device.game().getProgressManager().isLevelSolved(PACK_6, 1));
        String saved = Gdx.app.getPreferences("progress").getString("6x6");
        // Progress is saved as JSON under the pack name in the "progress" preferences, with the
        // level number mapping to solved and the move count.
        assertTrue(saved, saved.contains("\"1\":{\"solved\":true,\"moves\":" + state.getGame().getMoves() + "}"));
        assertEquals(1, logged("logEvent finished {level=6x6 / 1}"));

        device.tap("Next Level");
        // The label reads "2 / 100" while the same GameState keeps playing, so Next Level loads
        // the next level in place.
        assertNotNull(Device.find(device.stage().getRoot(), "2 / 100"));
        assertTrue(state.getGame().isStatePlaying());
    }

    @Test
    public void prevResetAndNextFollowProgress() {
        Device device = new Device();
        GameState state = startLevel(device, PACK_6, 1);
        Button[] buttons = middleButtons(device);
        // On unsolved level 1, Prev and Next are both disabled; Next unlocks only once the current
        // level is solved.
        assertTrue(buttons[0].isDisabled());
        assertTrue(buttons[2].isDisabled());

        solve(device, PACK_6, 1);
        device.tap("Next Level");
        // On level 2, Prev is enabled but Next is not, since level 2 is still unsolved.
        assertFalse(buttons[0].isDisabled());
        assertTrue(buttons[2].isDisabled());

        device.tap(buttons[0]);
        assertNotNull(Device.find(device.stage().getRoot(), "1 / 100"));
        assertNotNull(Device.find(device.stage().getRoot(), "6 x 6"));
        assertFalse(buttons[2].isDisabled());
        Table topBar = (Table) actor(device, TopPanel.class).getChildren().get(0);
        // The top bar's child at index 3 is visible on the already solved level 1.
        assertTrue(topBar.getChildren().get(3).isVisible());

        tapField(device, state.getGame().getGrid(), state.getGame().getGrid().getField(1, 1));
        assertEquals(1, state.getGame().getMoves());
        device.tap(buttons[1]);
        assertEquals(0, state.getGame().getMoves());
        device.tap(buttons[2]);
        assertNotNull(Device.find(device.stage().getRoot(), "2 / 100"));
    }

    @Test
    public void backKeyPKeyAndBackButtonAskBeforeQuitting() {
        Device device = new Device();
        startLevel(device, PACK_6, 1);

        // The BACK key and the P key both open the quit prompt, and the negative answer keeps
        // playing.
        device.key(Input.Keys.BACK);
        answerQuit(AlertDialog.BUTTON_NEGATIVE);
        device.key(Input.Keys.P);
        answerQuit(AlertDialog.BUTTON_NEGATIVE);
        device.run(0.2f);
        assertTrue(device.state() instanceof GameState);

        Table topBar = (Table) actor(device, TopPanel.class).getChildren().get(0);
        // The top bar's first child acts as the back button and opens the same prompt.
        device.tap(topBar.getChildren().get(0));
        answerQuit(AlertDialog.BUTTON_POSITIVE);
        device.run(0.7f);
        assertTrue(device.state() instanceof LevelSelectState);
    }

    @Test
    public void firstLevelShowsHelpAndWaitsForPlay() {
        Device device = new Device();
        GameState state = startLevel(device, PACK_5, 1);
        Grid grid = state.getGame().getGrid();
        // Level 1 of the 5x5 pack opens with the help panel, and field taps count no moves until
        // Play hides it.
        assertTrue(actor(device, HelpPanel.class).isVisible());

        tapField(device, grid, grid.getField(0, 0));
        assertEquals(0, state.getGame().getMoves());

        device.tap("Play");
        assertFalse(actor(device, HelpPanel.class).isVisible());
        tapField(device, grid, grid.getField(0, 0));
        assertEquals(1, state.getGame().getMoves());
    }

    @Test
    public void lastLevelReturnsToTheLevels() {
        Device device = new Device();
        device.run(0.5f);
        // Marks levels 1 to 99 solved so Next stays enabled all the way up; level 100 itself stays
        // unsolved.
        for (int level = 1; level < 100; level++) {
            device.game().getProgressManager().markLevelAsSolved(PACK_6, level, 1);
        }
        startLevel(device, PACK_6, 1);
        Button next = middleButtons(device)[2];
        // 99 taps of Next take level 1 to level 100.
        for (int level = 2; level <= 100; level++) {
            device.tap(next);
        }
        assertNotNull(Device.find(device.stage().getRoot(), "100 / 100"));
        assertTrue(next.isDisabled());

        solve(device, PACK_6, 100);
        // With 5 levels solved, the first finish offers the other game in between.
        device.tap("Later");
        // On the last level the finish offers no Next Level, only Return.
        assertNull(Device.find(device.stage().getRoot(), "Next Level"));
        device.tap("Return");
        device.run(0.7f);
        assertTrue(device.state() instanceof LevelSelectState);
    }

    @Test
    public void progressSurvivesARestart() {
        Device device = new Device();
        startLevel(device, PACK_6, 1);
        solve(device, PACK_6, 1);

        device = new Device();
        device.run(0.5f);
        device.tap("Play");
        device.run(0.7f);
        device.tap("6 x 6");
        device.run(0.7f);
        // The tick is the first sibling of the "1" label, and the level 2 button is the "2"
        // label's grandparent; both reflect progress read back after the restart.
        Actor tick = Device.find(device.stage().getRoot(), "1").getParent().getChildren().get(0);
        assertTrue(tick.isVisible());
        assertFalse(((Button) Device.find(device.stage().getRoot(), "2").getParent().getParent()).isDisabled());
    }
}
