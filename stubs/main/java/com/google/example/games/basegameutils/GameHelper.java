/*
 * Stand-in for the Play Games sign-in helper, which no registry here serves. There is no Google
 * account here: every sign-in attempt reports onSignInFailed and the player is never signed in.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {

    public interface GameHelperListener {

        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final GoogleApiClient apiClient = new GoogleApiClient();
    private GameHelperListener listener;
    private boolean connectOnStart = true;

    public GameHelper(Activity activity, int clientsToUse) {
    }

    public void enableDebugLog(boolean enabled) {
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    public void setConnectOnStart(boolean connectOnStart) {
        this.connectOnStart = connectOnStart;
    }

    public void onStart(Activity activity) {
        if (connectOnStart) {
            beginUserInitiatedSignIn();
        }
    }

    /**
     * Reports failure at once, with no sign-in attempt; the real helper connects the client and
     * may show the account chooser.
     */
    public void beginUserInitiatedSignIn() {
        listener.onSignInFailed();
    }

    public void signOut() {
    }

    public boolean isSignedIn() {
        return false;
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public void onActivityResult(int requestCode, int responseCode, Intent data) {
    }
}
