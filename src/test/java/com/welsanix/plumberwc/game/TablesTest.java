/*
 * Pins fixed lookup values with no Android runtime: Rules values per level, the level goal text
 * and its buffer reuse, and how pipe colours wrap around their palette.
 */
package com.welsanix.plumberwc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.graphics.Color;
import com.welsanix.plumberwc.game.renderer.LevelGoalStringBuffer;
import com.welsanix.plumberwc.game.renderer.PipeColors;

import org.junit.Test;

public class TablesTest {

    @Test
    public void rulesTables() {
        Rules rules = new Rules();
        assertEquals(20, rules.getClearsForNextLevel(3));
        assertEquals(120f, rules.getMaxTime(1), 0);
        // From level 11 to 12 the max time drops by 2.5 s.
        assertEquals(27.5f, rules.getMaxTime(11), 0);
        assertEquals(25f, rules.getMaxTime(12), 0);
        assertEquals(300, rules.getScore(3));
        assertEquals(3f, rules.getExtraTime(3), 0);
        assertEquals(2000, rules.getLevelScore(2));
        assertEquals(2f, rules.getComboMultiplier(3), 0);
    }

    @Test
    public void levelGoalTextChangesOnlyWithItsNumbers() {
        LevelGoalStringBuffer text = new LevelGoalStringBuffer();
        StringBuffer first = text.getStringBuffer(1234, 5);
        // Digits are grouped in threes with a space, and the second number is put in brackets.
        assertEquals("1 234 (5)", first.toString());
        // The same StringBuffer is returned and rewritten, so anyone holding it sees the new text.
        assertSame(first, text.getStringBuffer(2, 5));
        assertEquals("2 (5)", first.toString());
    }

    @Test
    public void pipeColorsWrapAroundTheirPalette() {
        PipeColors colors = new PipeColors();
        assertEquals(new Color(1, 7 / 255f, 0, 1), colors.getPipeColor(4));
        // Indices 1 and 17, and 16 and 32, return the same Color object, so the palette repeats
        // every 16 entries.
        assertSame(colors.getPipeColor(1), colors.getPipeColor(17));
        assertSame(colors.getPipeColor(16), colors.getPipeColor(32));
        assertEquals(0.78431374f, colors.getPipeColor(0).r, 0);
    }
}
