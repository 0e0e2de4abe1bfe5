/*
 * Implements GameService with empty bodies, for builds with no games backend; both status queries
 * return false, so callers always see a user who is signed out and not signing in.
 */
package com.welsanix.nebengine.gs;

public class NullGameService implements GameService {

    @Override
    public void start() {
    }

    @Override
    public void startAndSignIn(SignListener signListener) {
    }

    @Override
    public void signIn(SignListener signListener) {
    }

    @Override
    public void signOut() {
    }

    @Override
    public void submitScore(String id, int score) {
    }

    @Override
    public void submitAchievement(String id) {
    }

    @Override
    public void showLeaderboard(String id) {
    }

    @Override
    public void showAchievements() {
    }

    @Override
    public boolean isSigned() {
        return false;
    }

    @Override
    public boolean isSigningIn() {
        return false;
    }

    @Override
    public void share(String url, String text) {
    }

}
