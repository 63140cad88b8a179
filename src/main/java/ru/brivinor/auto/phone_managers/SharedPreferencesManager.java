package ru.brivinor.auto.phone_managers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's stored progress: coins, best score, watched question position and the
 * ads-removed flag. Every call reads or writes the preferences directly, nothing is cached.
 */
public abstract class SharedPreferencesManager {

    private static final String PREFS_NAME = "auto_quiz_progress";

    private static final String KEY_COINS = "coins_score";
    private static final String KEY_CHAMPION = "champion_score";
    private static final String KEY_WATCHED_POSITION = "watched_position";
    private static final String KEY_ADS_REMOVED = "ads_removed";
    private static final String KEY_FIRST_RUN = "first_run";

    /**
     * A new player starts with the 100 coins of the daily bonus the first-run dialog announces.
     */
    private static final int START_COINS = 100;
    private static final int START_WATCHED_POSITION = 1;

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getCoinsScore(Context context) {
        return getPreferences(context).getInt(KEY_COINS, START_COINS);
    }

    public static void saveCoinsScore(Context context, int coins) {
        getPreferences(context).edit().putInt(KEY_COINS, coins).apply();
    }

    public static int getChampionScore(Context context) {
        return getPreferences(context).getInt(KEY_CHAMPION, 0);
    }

    public static void saveChampionScore(Context context, int score) {
        getPreferences(context).edit().putInt(KEY_CHAMPION, score).apply();
    }

    /**
     * 1-based position of the next offline question.
     */
    public static int getWatchedPosition(Context context) {
        return getPreferences(context).getInt(KEY_WATCHED_POSITION, START_WATCHED_POSITION);
    }

    public static void saveWatchedPosition(Context context, int position) {
        getPreferences(context).edit().putInt(KEY_WATCHED_POSITION, position).apply();
    }

    /**
     * True once the player has paid to remove ads.
     */
    public static boolean getADSState(Context context) {
        return getPreferences(context).getBoolean(KEY_ADS_REMOVED, false);
    }

    public static void saveADSStatus(Context context, boolean adsRemoved) {
        getPreferences(context).edit().putBoolean(KEY_ADS_REMOVED, adsRemoved).apply();
    }

    /**
     * True on the first call only; every later call returns false.
     */
    public static boolean isFirstRun(Context context) {
        SharedPreferences preferences = getPreferences(context);
        boolean firstRun = preferences.getBoolean(KEY_FIRST_RUN, true);
        if (firstRun) {
            preferences.edit().putBoolean(KEY_FIRST_RUN, false).apply();
        }
        return firstRun;
    }
}
