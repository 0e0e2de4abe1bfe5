/*
 * Plain unit tests of the engine utilities. They check the fixed-step controller in both of its
 * modes, number and date formatting, the profiler's windowed average, ArrayUtils.getKeyOfMaxValue
 * and the limits of Progress.
 */
package com.welsanix.nebengine.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welsanix.nebengine.controller.FixedDeltaController;
import com.welsanix.nebengine.math.Progress;

import org.junit.Test;

import java.util.Calendar;

public class EngineUtilsTest {

    /**
     * Counts step calls so the tests can check how many fixed steps each update runs.
     */
    static class Steps extends FixedDeltaController {
        int steps;

        @Override
        protected void step(float delta) {
            steps++;
        }
    }

    @Test
    public void fixedDeltaControllerStepsInSixtiethsAndDropsUpdates() {
        Steps fixed = new Steps();
        // With setBugFixed(true), 0.04 gives 2 sixtieth steps with the remainder kept; adding
        // 0.011 completes a third; a whole second adds only 3 more, so one update runs at most 3
        // steps.
        fixed.setBugFixed(true);
        fixed.update(0.04f);
        assertEquals(2, fixed.steps);
        fixed.update(0.011f);
        assertEquals(3, fixed.steps);
        fixed.update(1f);
        assertEquals(6, fixed.steps);

        Steps legacy = new Steps();
        // Without setBugFixed, even 0.001 gives 3 steps.
        legacy.update(0.001f);
        assertEquals(3, legacy.steps);
        // The next two updates are dropped entirely; then 0.1 adds 6 steps, which is 0.1 times 60.
        legacy.setDropUpdates(2);
        legacy.update(1f);
        legacy.update(1f);
        assertEquals(3, legacy.steps);
        legacy.update(0.1f);
        assertEquals(9, legacy.steps);
    }

    @Test
    public void formatterGroupsThousandsAndFormatsDates() {
        // Groups of three digits separated by spaces; numbers under 1000 are left as they are.
        assertEquals("1 234 567", Formatter.formatNumber(1234567));
        assertEquals("123 456", Formatter.formatNumber(123456));
        assertEquals("12", Formatter.formatNumber(12));
        StringBuffer buffer = new StringBuffer("Score: ");
        Formatter.appendNumber(1000, buffer);
        assertEquals("Score: 1 000", buffer.toString());
        // Unlike appendNumber, this form replaces the buffer's contents.
        Formatter.formatNumber(5, buffer);
        assertEquals("5", buffer.toString());

        Calendar date = Calendar.getInstance();
        date.set(2026, Calendar.DECEMBER, 16);
        assertEquals("16 / Dec / 26", Formatter.formatDate(date.getTime()));
    }

    @Test
    public void profilerAveragesAFullWindow() throws InterruptedException {
        // Window of 2 updates; no frame is rendered, so the render average stays 0 throughout.
        StateProfiler profiler = new StateProfiler(2);
        for (int frame = 0; frame < 3; frame++) {
            profiler.startUpdate();
            Thread.sleep(10);
            profiler.endUpdate();
            assertEquals(0, profiler.getAverageRenderFps());
        }
        int fps = profiler.getAverageUpdateFps();
        // Each update sleeps at least 10 ms, so the average cannot exceed 100 fps.
        assertTrue(fps > 0 && fps <= 100);
    }

    @Test
    public void arrayUtilsAndProgress() {
        // The index of the largest value under the second argument: under 8 it is the 7; under 10
        // it is the first of the two 9s; with nothing under 1, the result is 0.
        assertEquals(2, ArrayUtils.getKeyOfMaxValue(new int[] {3, 9, 7, 9}, 8));
        assertEquals(1, ArrayUtils.getKeyOfMaxValue(new int[] {3, 9, 7, 9}, 10));
        assertEquals(0, ArrayUtils.getKeyOfMaxValue(new int[] {5, 6}, 1));

        Progress progress = new Progress();
        assertTrue(progress.isZero());
        progress.set(0.75f);
        // 0.75 plus 0.5 stops at 1, which counts as full.
        progress.inc(0.5f);
        assertEquals(1f, progress.get(), 0);
        assertTrue(progress.isFull());
        progress.zero();
        assertFalse(progress.isFull());
    }
}
