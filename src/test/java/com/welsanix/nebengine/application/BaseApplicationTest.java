/*
 * Drives a real BaseApplication through Device and records every lifecycle call of Recorder states
 * in one list. The test checks the order of init, activate, update and render across push, replace
 * and pop; frozen frames; the clamped delta; and that the activity finishes once the stack is
 * popped empty.
 */
package com.welsanix.nebengine.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.welsanix.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    /**
     * Logs each call as "<name>.<call>" into a shared list and keeps the last update delta for the
     * clamp check.
     */
    static class Recorder extends BaseState {
        final String name;
        final List<String> calls;
        float delta;

        Recorder(BaseApplication application, String name, List<String> calls) {
            super(application);
            this.name = name;
            this.calls = calls;
        }

        public void initializeState() { calls.add(name + ".init"); }
        public void activateState() { calls.add(name + ".activate"); }
        public void updateState(float delta) { calls.add(name + ".update"); this.delta = delta; }
        public void renderState(float delta) { calls.add(name + ".render"); }
    }

    @Test
    public void stateStackPushesReplacesPopsAndExitsOnTheLastPop() {
        Device device = new Device();
        device.run(0.3f);
        BaseApplication application = device.game();
        List<String> calls = new ArrayList<String>();
        Recorder a = new Recorder(application, "a", calls);

        application.pushState(a);
        // Checked right after the push, before any frame has run.
        assertSame(a, ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().get(0));
        // b and c log only init and activate; popping c logs a.activate with no second a.init, and
        // only the top state gets update and render in a frame.
        application.pushState(new Recorder(application, "b", calls));
        application.replaceState(new Recorder(application, "c", calls));
        application.popState();
        device.frame();
        assertEquals(List.of("a.init", "a.activate", "b.init", "b.activate", "c.init", "c.activate", "a.activate",
                "a.update", "a.render"), calls);

        calls.clear();
        // The frozen frame logs only a.render; update resumes after unfreezeState.
        application.freezeState();
        device.frame();
        application.unfreezeState();
        // The assertion below expects the next frame's delta to be at most 0.001, which is 1
        // divided by 1000.
        application.clampFpsForNextFrames(1, 1000);
        device.frame();
        assertEquals(List.of("a.render", "a.update", "a.render"), calls);
        assertTrue(a.delta <= 0.001f);

        // Both pops reach the same application call; once the stack is empty and posted work has
        // run, the activity is finishing.
        a.popState();
        application.popState();
        device.idle();
        assertTrue(device.activity.isFinishing());
    }
}
