package ru.brivinor.auto.phone_managers;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import ru.brivinor.auto.R;

/**
 * Sends the player's coin total to the Google Play leaderboard.
 */
public abstract class AppStateManagerUtil {

    private static GoogleApiClient sApiClient;
    private static Context sContext;

    /**
     * Keeps the client and the application context (not the activity itself) for later submits.
     */
    public static void init(GoogleApiClient apiClient, Activity activity) {
        sApiClient = apiClient;
        sContext = activity.getApplicationContext();
    }

    /**
     * Submits the stored coin total to R.string.leaderboard_key. Does nothing before init or
     * while the client is not connected.
     */
    public static void updateOnlineProgressAppState() {
        if (sApiClient != null && sContext != null && sApiClient.isConnected()) {
            Games.Leaderboards.submitScore(sApiClient, sContext.getString(R.string.leaderboard_key),
                    SharedPreferencesManager.getCoinsScore(sContext));
        }
    }
}
