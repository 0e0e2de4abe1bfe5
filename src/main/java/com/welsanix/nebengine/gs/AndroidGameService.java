/*
 * Wraps the Play Games GameHelper so game code can sign in, submit scores and achievements, open
 * the leaderboard and achievement screens and share, all through GameService. The constructor
 * registers this object as the helper's listener, so sign-in results come back through
 * onSignInSucceeded and onSignInFailed. Those callbacks clear signingIn and notify whichever
 * SignListener the last sign-in call stored. Every call that touches the API client is posted to
 * uiThread instead of running on the caller's thread.
 */
package com.welsanix.nebengine.gs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.google.android.gms.games.Games;
import com.google.android.gms.plus.PlusShare;
import com.google.example.games.basegameutils.GameHelper;

public class AndroidGameService
        implements GameService, GameHelper.GameHelperListener {

    /**
     * RC_UNUSED is the request code passed when launching the leaderboard and achievement screens.
     */
    final int RC_RESOLVE = 5000, RC_UNUSED = 5001;
    private final Activity activity;
    /**
     * A Handler built with no arguments binds to the looper of the constructing thread, so the
     * constructor must run on the UI thread for posted work to run there.
     */
    private final Handler uiThread;
    private final GameHelper gameHelper;
    private SignListener signListener;
    /**
     * Set to true by startAndSignIn and signIn, and back to false only by the two sign-in
     * callbacks.
     */
    private boolean signingIn;

    public AndroidGameService(Activity activity) {
        this.uiThread = new Handler();
        this.activity = activity;
        gameHelper = new GameHelper(activity, 3);
        gameHelper.enableDebugLog(true);
        // Registering this object as listener is what routes sign-in results to the callbacks
        // below.
        gameHelper.setup(this);
    }

    @Override
    public void start() {
        // With connect-on-start off, onStart does not try to sign in on its own, so no listener is
        // needed.
        gameHelper.setConnectOnStart(false);
        gameHelper.onStart(this.activity);
    }

    @Override
    public void startAndSignIn(final SignListener signListener) {
        // The listener and flag are set before onStart, so a result reported while connecting
        // reaches this listener.
        this.signListener = signListener;
        this.signingIn = true;
        gameHelper.setConnectOnStart(true);
        gameHelper.onStart(this.activity);
    }

    @Override
    public void signIn(final SignListener signListener) {
        this.signListener = signListener;
        this.signingIn = true;
        // The flag is true at once, but the sign-in flow starts only when the handler runs the
        // posted task.
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                gameHelper.beginUserInitiatedSignIn();
            }
        });
    }

    @Override
    public void signOut() {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                gameHelper.signOut();
            }
        });
    }

    @Override
    public void onSignInFailed() {
        this.signingIn = false;
        // The listener is null when only start() was used, so a sign-in result then just clears
        // the flag.
        if (signListener != null) {
            signListener.onFail();
        }
    }

    @Override
    public void onSignInSucceeded() {
        this.signingIn = false;
        if (signListener != null) {
            signListener.onSuccess();
        }
    }

    @Override
    public void submitScore(final String id, final int score) {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                // The API client is read when the task runs, not when submitScore is called.
                Games.Leaderboards.submitScore(gameHelper.getApiClient(), id, score);
            }
        });
    }

    @Override
    public void submitAchievement(final String id) {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                Games.Achievements.unlock(gameHelper.getApiClient(), id);
            }
        });
    }

    @Override
    public void showLeaderboard(final String id) {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gameHelper.getApiClient(), id),
                    RC_UNUSED);
            }
        });
    }

    @Override
    public void showAchievements() {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                activity.startActivityForResult(Games.Achievements.getAchievementsIntent(gameHelper.getApiClient()),
                    RC_UNUSED);
            }
        });
    }

    @Override
    public void share(final String url, final String text) {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                // Launch the Google+ share dialog.
                Intent shareIntent = new PlusShare.Builder(activity)
                        .setType("text/plain")
                        .setText(text)
                        .setContentUrl(Uri.parse(url))
                        .getIntent();

                // Request code 0 is used here, unlike the RC_UNUSED code used for the game
                // screens.
                activity.startActivityForResult(shareIntent, 0);
            }
        });
    }

    @Override
    public boolean isSigned() {
        // Asks GameHelper directly, so it can be true even while isSigningIn is false.
        return this.gameHelper.isSignedIn();
    }

    @Override
    public boolean isSigningIn() {
        return this.signingIn;
    }

    public GameHelper getGameHelper() {
        return gameHelper;
    }

}
