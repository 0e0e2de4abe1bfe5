/*
 * Platform-neutral contract for sign-in, scores, achievements and sharing; AndroidGameService
 * implements it with Play Games and NullGameService makes each call do nothing.
 */
package com.welsanix.nebengine.gs;

public interface GameService {

    void start();

    void startAndSignIn(SignListener signListener);

    void signIn(SignListener signListener);

    void signOut();

    void submitScore(String id, int score);

    void submitAchievement(String id);

    void showLeaderboard(String id);

    void showAchievements();

    boolean isSigned();

    boolean isSigningIn();

    void share(String url, String text);

}
