/*
 * Runs three repeating timers in a background service: one daily and two weekly, each showing its
 * notification through NotifyManager. Each timer's first delay comes from the last display time
 * saved in its ObjectPreference, so the schedule carries on across restarts instead of starting
 * over. On each tick the stored object is reread. If the app was opened since then, the stored
 * object gets a new display time, a cleared open flag and a set dialog flag before it is saved.
 * All three notifiers are set up in onCreate and differ only in preference, period and
 * notification.
 */
package ru.brivinor.auto.service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.util.concurrent.TimeUnit;

import ru.brivinor.auto.service.notifications.CoinsNotification;
import ru.brivinor.auto.service.notifications.NotifyManager;
import ru.brivinor.auto.service.notifications.VKNotification;
import ru.brivinor.auto.service.notifications.VideoNotification;
import ru.brivinor.auto.service.prefs.AppPreferenceManager;
import ru.brivinor.auto.service.prefs.ObjectPreference;

import rx.Observable;
import rx.Observer;

public class AppNotificationService extends BaseRxService {

    /**
     * Periods in milliseconds: ONE_DAY is 86,400,000 and WEEK is 604,800,000, both small enough
     * for the int arithmetic before widening to long.
     */
    private static final long ONE_DAY = 24 * 60 * 60 * 1000;
    private static final long WEEK = 7 * 24 * 60 * 60 * 1000;
    private static final long HOUR = 60 * 60 * 1000;

    /**
     * Set to the service itself in onCreate and used for preferences and notifications.
     */
    Context context;
    private ObjectPreference<CoinsNotification> mCoinsPreference;
    private ObjectPreference<VKNotification> mVKPreference;
    private ObjectPreference<VideoNotification> mVideoPreference;





    public AppNotificationService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before the init calls, since each of them reads preferences through
        // context.
        context=this;
        initCoinsNotifier();
        initVKNotifier();
        initVideoNotifier();
    }

    private void initCoinsNotifier() {
                mCoinsPreference = AppPreferenceManager.getInstance(context)
                        .getCoinsNotificationPreference();

                        CoinsNotification coinsNotification = mCoinsPreference.getObject();
                        long now = System.currentTimeMillis();
                        long last = coinsNotification.getLastDisplayedTime();

                        // Delay until a full day has passed since the last display, or zero once
                        // it has. Example: shown 10 hours ago gives a 14 hour delay; shown 30
                        // hours ago gives 0, so the first tick comes at once.
                        final long startingTime;
                        if (last + ONE_DAY < now) {
                            startingTime = 0;
                        } else {
                            startingTime = (last + ONE_DAY) - now;
                        }

                        Observer<Long> observer = new Observer<Long>() {

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Long aLong) {
                                // Reread on each tick rather than captured, so flags changed after
                                // the service started are seen.
                                CoinsNotification coinsNotification = mCoinsPreference.getObject();
                                // The notification is shown on every tick, but the stored time
                                // moves only if the app was opened since; otherwise the saved time
                                // stays old, and after a restart the timer fires at once again.
                                if (coinsNotification.appWasOpened()) {
                                    coinsNotification.setLastDisplayedTime(System.currentTimeMillis());
                                    coinsNotification.setAppWasOpened(false);
                                    coinsNotification.setShowDialog(true);
                                    mCoinsPreference.setObject(coinsNotification);
                                }
                                NotifyManager.showCoinsNotification(context);
                            }
                        };

                        // interval waits startingTime, then emits every ONE_DAY; the emitted count
                        // is not used.
                        Observable<Long> onTimeOut = Observable.interval(
                                startingTime,
                                ONE_DAY,
                                TimeUnit.MILLISECONDS);

                        // The timer and observer are handed to createAndAddSubscription from
                        // BaseRxService.
                        createAndAddSubscription(onTimeOut, observer);

            }




    /**
     * Same scheme as the coins notifier but with a weekly period: shown 2 days ago gives a first
     * delay of 5 days.
     */
    private void initVKNotifier() {
        mVKPreference = AppPreferenceManager.getInstance(context)
                .getVKNotificationPreference();

        VKNotification vkNotification = mVKPreference.getObject();
        long now = System.currentTimeMillis();
        long last = vkNotification.getLastDisplayedTime();

        final long startingTime;
        if (last + WEEK < now) {
            startingTime = 0;
        } else {
            startingTime = (last + WEEK) - now;
        }

        Observer<Long> observer = new Observer<Long>() {
            @Override
            public void onCompleted() { }

            @Override
            public void onError(Throwable e) { }

            @Override
            public void onNext(Long aLong) {
                VKNotification vkNotification = mVKPreference.getObject();
                // As with coins, the display time moves only after an app open, while the
                // notification is shown on every tick.
                if (vkNotification.appWasOpened()) {
                    vkNotification.setLastDisplayedTime(System.currentTimeMillis());
                    vkNotification.setAppWasOpened(false);
                    vkNotification.setShowDialog(true);
                    mVKPreference.setObject(vkNotification);
                }
                NotifyManager.showVKNotification(context);
            }
        };

        Observable<Long> onTimeOut = Observable.interval(
                startingTime,
                WEEK,
                TimeUnit.MILLISECONDS);

        createAndAddSubscription(onTimeOut, observer);
    }

    /**
     * Same weekly scheme, based on the video preference and notification.
     */
    private void initVideoNotifier() {
        mVideoPreference = AppPreferenceManager.getInstance(context)
                .getVideoNotificationPreference();

        VideoNotification videoNotification = mVideoPreference.getObject();
        long now = System.currentTimeMillis();
        long last = videoNotification.getLastDisplayedTime();

        final long startingTime;
        if (last + WEEK < now) {
            startingTime = 0;
        } else {
            startingTime = (last + WEEK) - now;
        }

        Observer<Long> observer = new Observer<Long>() {
            @Override
            public void onCompleted() { }

            @Override
            public void onError(Throwable e) { }

            @Override
            public void onNext(Long aLong) {
                VideoNotification videoNotification = mVideoPreference.getObject();
                if (videoNotification.appWasOpened()) {
                    videoNotification.setLastDisplayedTime(System.currentTimeMillis());
                    videoNotification.setAppWasOpened(false);
                    videoNotification.setShowDialog(true);
                    mVideoPreference.setObject(videoNotification);
                }
                NotifyManager.showVideoNotification(context);
            }
        };

        Observable<Long> onTimeOut = Observable.interval(
                startingTime,
                WEEK,
                TimeUnit.MILLISECONDS);

        createAndAddSubscription(onTimeOut, observer);
    }

    /**
     * Returning null means clients cannot bind, so the service only runs when started.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * START_STICKY asks the system to recreate the service after killing it; onCreate then runs
     * again and recomputes each delay from the saved times.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
