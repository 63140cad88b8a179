/*
 * Holds one ObjectPreference per reminder notification, all backed by the same SharedPreferences
 * file and one Gson instance. getInstance caches the manager per application context. Callers read
 * or write each reminder's state through the matching getter's getObject and setObject.
 */
package ru.brivinor.auto.service.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import ru.brivinor.auto.service.notifications.CoinsNotification;
import ru.brivinor.auto.service.notifications.VKNotification;
import ru.brivinor.auto.service.notifications.VideoNotification;

/**
 * The stored state of the three reminder notifications, one preference each.
 */
public class AppPreferenceManager {

    private static final String PREFS_NAME = "app_notifications";

    private static final String KEY_COINS_NOTIFICATION = "coins_notification";
    private static final String KEY_VK_NOTIFICATION = "vk_notification";
    private static final String KEY_VIDEO_NOTIFICATION = "video_notification";

    /**
     * Cached manager, replaced whenever getInstance sees a different application context.
     */
    private static AppPreferenceManager sInstance;

    /**
     * Always an application context, because only getInstance calls the constructor, so the cached
     * instance does not hold an activity.
     */
    private final Context mContext;
    private final ObjectPreference<CoinsNotification> mCoinsNotificationPreference;
    private final ObjectPreference<VKNotification> mVKNotificationPreference;
    private final ObjectPreference<VideoNotification> mVideoNotificationPreference;

    private AppPreferenceManager(Context context) {
        mContext = context;
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // One Gson shared by the three preferences; each maps its own key to its own class.
        Gson gson = new Gson();
        mCoinsNotificationPreference = new ObjectPreference<CoinsNotification>(preferences, gson,
                KEY_COINS_NOTIFICATION, CoinsNotification.class);
        mVKNotificationPreference = new ObjectPreference<VKNotification>(preferences, gson,
                KEY_VK_NOTIFICATION, VKNotification.class);
        mVideoNotificationPreference = new ObjectPreference<VideoNotification>(preferences, gson,
                KEY_VIDEO_NOTIFICATION, VideoNotification.class);
    }

    /**
     * One instance per application context; a new application (as in each test) gets a new one.
     */
    public static synchronized AppPreferenceManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Compares by identity: the same application gives the same object, so the cache is
        // reused, while any other context object rebuilds all three preferences.
        if (sInstance == null || sInstance.mContext != appContext) {
            sInstance = new AppPreferenceManager(appContext);
        }
        return sInstance;
    }

    public ObjectPreference<CoinsNotification> getCoinsNotificationPreference() {
        return mCoinsNotificationPreference;
    }

    public ObjectPreference<VKNotification> getVKNotificationPreference() {
        return mVKNotificationPreference;
    }

    public ObjectPreference<VideoNotification> getVideoNotificationPreference() {
        return mVideoNotificationPreference;
    }
}
