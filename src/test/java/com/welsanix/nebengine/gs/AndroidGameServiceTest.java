/*
 * Runs AndroidGameService on a Robolectric activity, where every sign-in attempt fails. The first
 * test checks when each attempt reports and that isSigningIn is cleared before the callback runs.
 * The second checks which calls start activities, with what request codes and extras, and that the
 * other calls start none.
 */
package com.welsanix.nebengine.gs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidGameServiceTest {

    private final List<String> results = new ArrayList<String>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AndroidGameService service = new AndroidGameService(activity);

    private final SignListener listener = new SignListener() {
        // Each entry records the result and isSigningIn as they stand inside the callback.
        public void onSuccess() { results.add("success:" + service.isSigningIn()); }
        public void onFail() { results.add("fail:" + service.isSigningIn()); }
    };

    @Test
    public void signInAttemptsReportTheirResultAndClearSigningIn() {
        // start alone never calls back.
        service.start();
        assertEquals(List.of(), results);

        // startAndSignIn reports its failure at once, before the looper runs, with signing-in
        // already false.
        service.startAndSignIn(listener);
        assertEquals(List.of("fail:false"), results);

        // signIn reports later: isSigningIn stays true until the posted work runs, then the
        // failure arrives with the flag cleared.
        service.signIn(listener);
        assertTrue(service.isSigningIn());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("fail:false", "fail:false"), results);
        assertFalse(service.isSigningIn());
        assertFalse(service.isSigned());
    }

    @Test
    public void scoresScreensAndShareAreHandedOn() {
        service.submitScore("board", 10);
        service.submitAchievement("first");
        service.signOut();
        service.showLeaderboard("board");
        service.showAchievements();
        service.share("http://example.com/game", "Try it");
        shadowOf(Looper.getMainLooper()).idle();

        // Started activities come back newest first.
        ShadowActivity shadow = shadowOf(activity);
        // share was called last, so it comes first; its request code is 0 and its text is the
        // message, a space, then the link.
        ShadowActivity.IntentForResult share = shadow.getNextStartedActivityForResult();
        assertEquals(0, share.requestCode);
        assertEquals(Intent.ACTION_SEND, share.intent.getAction());
        assertEquals("text/plain", share.intent.getType());
        assertEquals("Try it http://example.com/game", share.intent.getStringExtra(Intent.EXTRA_TEXT));
        // This one comes from showAchievements, since it was called after showLeaderboard.
        assertEquals(5001, shadow.getNextStartedActivityForResult().requestCode);
        ShadowActivity.IntentForResult leaderboard = shadow.getNextStartedActivityForResult();
        assertEquals(5001, leaderboard.requestCode);
        assertEquals("board", leaderboard.intent.getStringExtra("leaderboardId"));
        // Nothing else was started, so submitScore, submitAchievement and signOut open no screen.
        assertNull(shadow.getNextStartedActivityForResult());
    }
}
