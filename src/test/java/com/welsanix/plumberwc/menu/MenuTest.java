/*
 * Checks the main menu's More Games, Exit and BACK, and the contact screen's links and Return,
 * through the intents the activity starts and the events logged; Exit and BACK on the main menu
 * finish the activity.
 */
package com.welsanix.plumberwc.menu;

import static com.welsanix.plumberwc.application.LaunchTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.Input;
import com.welsanix.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void moreGamesOpensTheStoreSearchAndExitOrBackEndTheApp() {
        Device device = new Device();
        device.run(0.5f);
        device.tap("More Games");
        // Robolectric's getNextStartedActivity takes the intent off the shadow's queue, so each
        // later call reads the next one started.
        Intent store = shadowOf(device.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // A store search by publisher; only the prefix is checked.
        assertTrue(store.getDataString().startsWith("market://search?q=pub:"));
        assertEquals(1, logged("logEvent menu_more_games"));

        device.tap("Exit");
        device.run(0.1f);
        assertTrue(device.activity.isFinishing());

        // A new Device is needed because the first activity is finishing.
        device = new Device();
        device.run(0.5f);
        device.key(Input.Keys.BACK);
        device.run(0.1f);
        assertTrue(device.activity.isFinishing());
    }

    @Test
    public void contactScreenLinksOutAndReturns() {
        Device device = new Device();
        device.run(0.5f);
        device.tap("Contact");
        // The contact screen gets 1.1 s to appear, longer than the 0.7 s used for other screen
        // changes.
        device.run(1.1f);
        assertTrue(device.state() instanceof ContactMenuState);

        device.tap("Twitter");
        Intent twitter = shadowOf(device.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, twitter.getAction());
        assertTrue(twitter.getDataString().startsWith("https://twitter.com/"));

        device.tap("Email");
        // Email goes through a chooser, and the send intent inside it carries the feedback
        // subject.
        Intent chooser = shadowOf(device.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Plumber: Connect Water Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // Rate game opens this game's own store page, the same target as the rate prompt's Yes.
        device.tap("Rate game");
        assertEquals("market://details?id=com.welsanix.plumberwc",
                shadowOf(device.activity).getNextStartedActivity().getDataString());

        device.tap("Return");
        device.run(0.7f);
        assertTrue(device.state() instanceof MainMenuState);

        device.tap("Contact");
        device.run(1.1f);
        // BACK on the contact screen returns to the main menu, just as Return does.
        device.key(Input.Keys.BACK);
        device.run(0.7f);
        assertTrue(device.state() instanceof MainMenuState);
    }
}
