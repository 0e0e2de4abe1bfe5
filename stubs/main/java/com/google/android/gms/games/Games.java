/*
 * Stand-in for the Play Games API, which no registry here serves. Without a connected client,
 * submissions are dropped and the screens are plain intents with the game services' actions.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {

    public static final class Leaderboards {

        /**
         * Drops the score, as unlock below drops the achievement; the real calls send them to Play
         * Games.
         */
        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS").putExtra("leaderboardId", leaderboardId);
        }
    }

    public static final class Achievements {

        public static void unlock(GoogleApiClient client, String achievementId) {
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }
    }
}
