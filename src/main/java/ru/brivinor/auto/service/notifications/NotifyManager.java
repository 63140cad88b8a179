/*
 * Builds and posts reminder notifications. The three public methods differ only in notification id
 * and text resource. showNotification does the shared work: it makes a tap intent for
 * StartActivity, ensures the channel on Android 8 and later, and posts under that id.
 */
package ru.brivinor.auto.service.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import ru.brivinor.auto.R;
import ru.brivinor.auto.ui.StartActivity;

/**
 * Posts the three reminder notifications. Each has its own id, so they replace only themselves,
 * and a tap opens StartActivity.
 */
public abstract class NotifyManager {

    private static final String CHANNEL_ID = "reminders";

    /**
     * Each id is both the notification id and the PendingIntent request code, so the three tap
     * intents stay separate.
     */
    private static final int COINS_NOTIFICATION_ID = 1;
    private static final int VK_NOTIFICATION_ID = 2;
    private static final int VIDEO_NOTIFICATION_ID = 3;

    public static void showCoinsNotification(Context context) {
        showNotification(context, COINS_NOTIFICATION_ID, R.string.notification_coins_text);
    }

    public static void showVKNotification(Context context) {
        showNotification(context, VK_NOTIFICATION_ID, R.string.notification_vk_text);
    }

    public static void showVideoNotification(Context context) {
        showNotification(context, VIDEO_NOTIFICATION_ID, R.string.notification_video_text);
    }

    @SuppressWarnings("deprecation") // the pre-26 branch needs the old Builder
    private static void showNotification(Context context, int notificationId, int textId) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(context, StartActivity.class);
        // A new StartActivity runs the notification handlers, which show the dialog.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT refreshes an existing PendingIntent with the same request code
        // instead of making a new one; FLAG_IMMUTABLE, added from API 23, keeps other apps from
        // filling in the intent.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, flags);

        Notification.Builder builder;
        // From API 26 a notification must name a channel, so the channel is created before the
        // channel-aware Builder; older devices have no channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating an existing channel again changes nothing.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        String text = context.getString(textId);
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setTicker(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        // Posting with an id already shown replaces that notification, and setAutoCancel removes
        // it when tapped.
        notificationManager.notify(notificationId, builder.build());
    }
}
