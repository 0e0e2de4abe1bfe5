/*
 * Exercises AndroidNativeUi on a Robolectric activity. The dialog test clicks buttons and collects
 * listener names in one list, so null listeners show up as missing entries. The other tests read
 * back the intents the UI starts, the web fallback when no store app can handle market links, the
 * online flag, and the package checks.
 */
package com.welsanix.nebengine.nativeui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidNativeUiTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final NativeUi nativeUi = new AndroidNativeUi(activity);
    private final List<String> clicks = new ArrayList<String>();

    /**
     * Each listener adds its name to clicks when its button is pressed.
     */
    private ClickListener listener(final String name) {
        return new ClickListener() {
            public void onClick() { clicks.add(name); }
        };
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(int button) {
        // Always acts on the newest dialog, then runs the looper so the listener has run before
        // the next step.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private String nextStarted() {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void boxesShowTheirButtonsAndCallTheirListeners() {
        nativeUi.showAlertBox("Title", "Message", "OK", listener("ok"));
        idle();
        assertEquals("Title", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // An alert box's single button is the neutral one; clicking it logs "ok".
        click(AlertDialog.BUTTON_NEUTRAL);

        nativeUi.showQuestionBox("Q", "Sure?", "Yes", "No", null, listener("yes"), listener("no"), listener("later"));
        idle();
        // A null third label leaves the neutral button GONE.
        assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
        click(AlertDialog.BUTTON_NEGATIVE);

        // The neutral "Later" button logs "later"; the three boxes that follow log nothing,
        // because their clicked buttons have null listeners or none at all.
        nativeUi.showQuestionBox("Q", "Sure?", "Yes", "No", "Later", listener("yes"), null, listener("later"));
        idle();
        click(AlertDialog.BUTTON_NEUTRAL);
        nativeUi.showQuestionBox("Q", "Sure?", "Yes", "No", "Later", listener("yes"), null, null);
        idle();
        click(AlertDialog.BUTTON_NEGATIVE);
        nativeUi.showAlertBox("Title", "Message", "OK");
        idle();
        click(AlertDialog.BUTTON_NEUTRAL);
        nativeUi.showQuestionBox("Q", "Sure?", "Yes", "No", null, listener("yes"), null, null);
        idle();
        // The positive button logs "yes".
        click(AlertDialog.BUTTON_POSITIVE);
        // Six boxes produce four entries, so buttons with no listener add nothing.
        assertEquals(List.of("ok", "no", "later", "yes"), clicks);
    }

    @Test
    public void storeLinksMailTwitterAndShareStartActivities() {
        nativeUi.openGooglePlay("com.example.game");
        idle();
        // The default store link is a market URI carrying the package id.
        assertEquals("market://details?id=com.example.game", nextStarted());
        nativeUi.openGooglePlayMoreGames();
        idle();
        assertTrue(nextStarted().startsWith("market://search?q=pub:"));
        nativeUi.followTwitter();
        idle();
        assertTrue(nextStarted().startsWith("https://twitter.com/"));
        // The started intent holds the mail intent under EXTRA_INTENT, as a chooser does; the
        // subject is the given name followed by " Feedback".
        nativeUi.email("Game");
        idle();
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Game Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        nativeUi.share();
        idle();
        // share is wrapped the same way around an ACTION_SEND intent.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
    }

    @Test
    public void storeFallsBackToTheWebWithoutAStoreApp() {
        // With checkActivities on, Robolectric fails to start any intent that nothing resolves, so
        // market links cannot start and only the two registered web URLs reach the fake browser.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        for (String url : new String[] {"http://play.google.com/store/apps/details?id=com.example.game",
                "http://play.google.com/store/search?q=pub:Example Studio"}) {
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        }
        nativeUi.openGooglePlay("com.example.game");
        idle();
        assertEquals("http://play.google.com/store/apps/details?id=com.example.game", nextStarted());
        nativeUi.openGooglePlayMoreGames();
        idle();
        assertTrue(nextStarted().startsWith("http://play.google.com/store/search?q=pub:"));
    }

    @Test
    public void onlineAndInstalledPackagesAreReported() {
        // Robolectric reports an active network by default; with none set, isOnline is false.
        assertTrue(nativeUi.isOnline());
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(nativeUi.isOnline());

        assertFalse(nativeUi.isPackageInstalled("com.example.other"));
        // With nothing installed, no package matches the prefix.
        assertFalse(nativeUi.isAnyOtherPackageInstaled("com.example.game", "com.example."));
        install("com.example.game");
        // The package passed first is excluded, so installing it alone still gives false.
        assertFalse(nativeUi.isAnyOtherPackageInstaled("com.example.game", "com.example."));
        install("com.example.other");
        assertTrue(nativeUi.isPackageInstalled("com.example.other"));
        // A second package under the prefix makes the check true.
        assertTrue(nativeUi.isAnyOtherPackageInstaled("com.example.game", "com.example."));
    }
}
