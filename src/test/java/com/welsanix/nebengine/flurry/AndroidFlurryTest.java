/*
 * Checks that AndroidFlurry writes each event to the Android log under the tag "Flurry", with key
 * and value arguments folded into a map and timed events marked with a trailing "timed".
 */
package com.welsanix.nebengine.flurry;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AndroidFlurryTest {

    @Test
    public void eventsReachTheAnalyticsWithTheirParameters() {
        Flurry flurry = new AndroidFlurry();
        flurry.logEvent("plain");
        flurry.logEvent("one", "a", "1");
        // The key "a" is given twice, and the later value wins, so the map holds a=2.
        flurry.logEvent("two", "a", "1", "a", "2");
        flurry.logEvent("three", "a", "1", "b", "2", "c", "3");
        flurry.logTimedEvent("timed");
        // A timed event with parameters puts the map before the marker.
        flurry.logTimedEvent("timed", "a", "1");
        flurry.endTimedEvent("timed");

        // Collects only the message text of the entries logged under "Flurry", in logged order.
        List<String> logged = ShadowLog.getLogsForTag("Flurry").stream().map(item -> item.msg).collect(Collectors.toList());
        assertEquals(List.of("logEvent plain", "logEvent one {a=1}", "logEvent two {a=2}", "logEvent three {a=1, b=2, c=3}",
                "logEvent timed timed", "logEvent timed {a=1} timed", "endTimedEvent timed"), logged);
    }
}
