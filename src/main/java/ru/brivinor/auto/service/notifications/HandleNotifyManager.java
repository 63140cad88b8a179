/*
 * Applies the stored state of three notification kinds when StartActivity is launched. Each
 * handler loads its object from an ObjectPreference. If the object's showDialog flag is set, the
 * handler shows the matching dialog and clears the flag. It then marks the app as opened and
 * writes the object back. Only the coins handler also credits coins. Because the cleared flag is
 * saved, each dialog and reward fires once for each time the flag is set elsewhere.
 */
package ru.brivinor.auto.service.notifications;

import android.content.Intent;

import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.service.prefs.AppPreferenceManager;
import ru.brivinor.auto.service.prefs.ObjectPreference;
import ru.brivinor.auto.ui.StartActivity;
import ru.brivinor.auto.ui.dialogs.DialogEveryDayCoins;

public abstract class HandleNotifyManager {

    /**
     * Handle intent for update {@link CoinsNotification} object
     */
    public static void handleIntentAndConfigCoinsNotification(StartActivity startActivity, Intent intent) {
        ObjectPreference<CoinsNotification> coinsNotificationPreference = AppPreferenceManager
                .getInstance(startActivity).getCoinsNotificationPreference();
        CoinsNotification coinsNotification = coinsNotificationPreference.getObject();
        boolean showDialog = coinsNotification.showDialog();
        if (showDialog) {
            // Adds a fixed 100 coins to the saved score, so 250 becomes 350. Clearing the flag
            // below keeps a later launch from crediting the coins again.
            int coins = SharedPreferencesManager.getCoinsScore(startActivity);
            SharedPreferencesManager.saveCoinsScore(startActivity, coins + 100);
            DialogEveryDayCoins.show(startActivity);
            coinsNotification.setShowDialog(false);
        }
        coinsNotification.setAppWasOpened(true);
        // Writing the object back is what saves both the cleared flag and the opened mark; changes
        // to the loaded copy alone would not be stored.
        coinsNotificationPreference.setObject(coinsNotification);
    }

    /**
     * Handle intent for update {@link VKNotification} object
     */
    public static void handleIntentAndConfigVKNotification(StartActivity startActivity,
                                                           Intent intent) {
        ObjectPreference<VKNotification> vkNotificationPreference = AppPreferenceManager
                .getInstance(startActivity).getVKNotificationPreference();
        VKNotification vkNotification = vkNotificationPreference.getObject();
        boolean showDialog = vkNotification.showDialog();
        if (showDialog) {
            // The VK handler passes true and the video handler passes false to the same
            // showWeekInfo call; apart from that the two handlers match.
            DialogEveryDayCoins.showWeekInfo(startActivity, true);
            vkNotification.setShowDialog(false);
        }
        vkNotification.setAppWasOpened(true);
        vkNotificationPreference.setObject(vkNotification);
    }


    /**
     * Handle intent for update {@link VideoNotification} object
     */
    public static void handleIntentAndConfigVideoNotification(StartActivity startActivity, Intent intent) {
        ObjectPreference<VideoNotification> videoNotificationPreference = AppPreferenceManager
                .getInstance(startActivity).getVideoNotificationPreference();
        VideoNotification videoNotification = videoNotificationPreference.getObject();
        boolean showDialog = videoNotification.showDialog();
        if (showDialog) {
            DialogEveryDayCoins.showWeekInfo(startActivity, false);
            videoNotification.setShowDialog(false);
        }
        videoNotification.setAppWasOpened(true);
        videoNotificationPreference.setObject(videoNotification);
    }
}
