/*
 * Robolectric tests of AppNotificationService and its periodic notifications: the coins
 * notification has id 1, and ids 2 and 3 carry weekly reminders. The tests launch StartActivity,
 * build the service through Robolectric, idle until the shadow NotificationManager holds enough
 * notifications, and then check the text, tap intents, dialogs and coin balance. Stored
 * last-display times, rewritten through AppPreferenceManager, decide which notifications are due
 * when the service starts.
 */
package ru.brivinor.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import ru.brivinor.auto.service.AppNotificationService;
import ru.brivinor.auto.service.notifications.PeriodicNotification;
import ru.brivinor.auto.service.prefs.AppPreferenceManager;
import ru.brivinor.auto.service.prefs.ObjectPreference;
import ru.brivinor.auto.ui.StartActivity;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * One hour in milliseconds, and DAY is 86,400,000.
     */
    private static final long HOUR = 3_600_000L;
    private static final long DAY = 24 * HOUR;

    private Application app;
    private ShadowNotificationManager notifications;
    private ServiceController<AppNotificationService> service;

    @Before
    public void setUp() throws Exception {
        // Clears shared state so no notification times or balance carry over between tests.
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void tearDown() {
        // Destroys the service built by the test so its scheduled work does not reach the next
        // test.
        if (service != null) {
            service.destroy();
        }
    }

    /** A start launches the service; its tick makes the next start add 100 coins and show the bonus once, the one after nothing. */
    @Test
    public void dailyTickAfterStartPaysOnNextStartOnly() throws Exception {
        TestSupport.launch();
        // The launch only records the service intent. The test checks the intent's component and
        // then builds the service itself below.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AppNotificationService.class.getName(), started.getComponent().getClassName());

        // Waits until all three notifications are posted.
        startServiceUntilPosted(3);
        assertEquals(app.getString(R.string.notification_coins_text),
                notifications.getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Dialogs with this title may already exist from the first launch, so they are counted as
        // a baseline.
        int bonusShown = titled(R.string.every_day_coins_title).size();

        StartActivity second = TestSupport.launch().get();
        // 100 starting coins plus the 100-coin daily bonus gives 200, paid on this start after the
        // tick.
        assertEquals("200", coinsOnScreen(second));
        assertEquals(bonusShown + 1, titled(R.string.every_day_coins_title).size());

        // On the third start both the balance and the dialog count are unchanged, so one tick pays
        // once.
        StartActivity third = TestSupport.launch().get();
        assertEquals("200", coinsOnScreen(third));
        assertEquals(bonusShown + 1, titled(R.string.every_day_coins_title).size());
    }

    /** Tapping a weekly notification opens StartActivity, which shows the VK and video reminders; their buttons lead on. */
    @Test
    public void weeklyRemindersLeadToVkDialogAndVideo() throws Exception {
        TestSupport.launch();
        startServiceUntilPosted(3);

        // getSavedIntent returns the Intent wrapped inside the notification's PendingIntent.
        Intent tap = shadowOf(notifications.getNotification(2).contentIntent).getSavedIntent();
        assertTrue(shadowOf(notifications.getNotification(2).contentIntent).isActivityIntent());
        assertEquals(StartActivity.class.getName(), tap.getComponent().getClassName());
        // Builds the activity with that Intent, as a tap on the notification would.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, tap).setup().get();
        TestSupport.idle();

        List<Dialog> vk = titled(R.string.week_vk_title);
        List<Dialog> video = titled(R.string.week_video_title);
        assertEquals(1, vk.size());
        assertEquals(1, video.size());

        vk.get(0).findViewById(R.id.btnAction_DEDC).performClick();
        TestSupport.idle();
        assertFalse(vk.get(0).isShowing());
        Dialog vkCoins = ShadowDialog.getLatestDialog();
        assertTrue(vkCoins.isShowing());
        assertNotNull(vkCoins.findViewById(R.id.rlContainerLogin_DVC));

        // The balance becomes 210: the starting 100, plus the daily 100 paid on this post-tick
        // start, plus this 10-coin video.
        AppLovinIncentivizedInterstitial.supplyAd(Map.of("amount", "10"));
        video.get(0).findViewById(R.id.btnAction_DEDC).performClick();
        TestSupport.idle();
        assertFalse(video.get(0).isShowing());
        assertEquals("210", coinsOnScreen(activity));
    }

    /** The first tick waits out the period (a day for coins, a week for VK/video) since the last display, else fires at once. */
    @Test
    public void firstTickWaitsOutPeriodSinceLastDisplay() throws Exception {
        // Coins were shown 23 hours ago, under a day, so they are not due. VK was shown 2 days
        // ago, under a week, so it is not due either. Video was shown 8 days ago, so only it
        // fires, as id 3.
        long now = System.currentTimeMillis();
        AppPreferenceManager prefs = AppPreferenceManager.getInstance(app);
        setLastDisplayed(prefs.getCoinsNotificationPreference(), now - 23 * HOUR);
        setLastDisplayed(prefs.getVKNotificationPreference(), now - 2 * DAY);
        setLastDisplayed(prefs.getVideoNotificationPreference(), now - 8 * DAY);

        startServiceUntilPosted(1);
        // The pause gives any wrongly due notification time to appear before the count is checked.
        Thread.sleep(200);
        assertNotNull(notifications.getNotification(3));
        assertEquals(1, notifications.size());
        service.destroy();

        // 25 hours is over a day, so a fresh service posts id 1 at once while VK still waits.
        // tearDown destroys this new service.
        setLastDisplayed(prefs.getCoinsNotificationPreference(), now - 25 * HOUR);
        service = Robolectric.buildService(AppNotificationService.class).create();
        TestSupport.idleUntil(() -> notifications.getNotification(1) != null);
        assertNull(notifications.getNotification(2));
    }

    private void startServiceUntilPosted(int count) throws InterruptedException {
        service = Robolectric.buildService(AppNotificationService.class).create();
        TestSupport.idleUntil(() -> notifications.size() >= count);
    }

    /**
     * The stored object is read, changed and written back, because only the saved copy is what the
     * service reads.
     */
    private static <T extends PeriodicNotification> void setLastDisplayed(ObjectPreference<T> pref, long time) {
        T notification = pref.getObject();
        notification.setLastDisplayedTime(time);
        pref.setObject(notification);
    }

    private List<Dialog> titled(int titleId) {
        String title = app.getString(titleId);
        // Looks through every dialog shown so far, including ones already dismissed, for the given
        // title text.
        return ShadowDialog.getShownDialogs().stream().filter(d -> {
            TextView tv = d.findViewById(R.id.tvTitle_DEDC);
            // Dialogs without this title view are skipped.
            return tv != null && title.contentEquals(tv.getText());
        }).collect(Collectors.toList());
    }

    private static String coinsOnScreen(StartActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvCoinsScore_AB)).getText().toString();
    }
}
