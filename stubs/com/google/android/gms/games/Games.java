/* Stand-in for Google Play games' Games entry point (the service can't run here): real-time multiplayer, the
   current player and leaderboards, answered locally; nothing reaches a server. */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;

import java.util.HashMap;
import java.util.Map;

public final class Games {
    public static final RealTimeMultiplayer RealTimeMultiplayer = new RealTimeMultiplayer();
    public static final PlayersApi Players = new PlayersApi();
    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();

    private Games() {
    }

    public static class PlayersApi {
        /** The signed-in player's id, or null when nobody has signed in. */
        public String getCurrentPlayerId(GoogleApiClient client) {
            return GoogleApiClient.signedInPlayer == null ? null : GoogleApiClient.signedInPlayer.getPlayerId();
        }
    }

    public static class LeaderboardsApi {
        /** Action of the leaderboard screen's Intent. */
        public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";

        /** Last score submitted per leaderboard id (tests read or clear it). */
        public final Map<String, Long> submittedScores = new HashMap<String, Long>();

        public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            checkConnected(client);
            return new Intent(ACTION_SHOW_LEADERBOARD).putExtra("leaderboard_id", leaderboardId);
        }

        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            checkConnected(client);
            submittedScores.put(leaderboardId, score);
        }
    }

    /** Throws, as the real service does, when the client is not connected. */
    public static void checkConnected(GoogleApiClient client) {
        if (client == null || !client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }
}
