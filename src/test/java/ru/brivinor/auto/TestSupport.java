package ru.brivinor.auto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.facebook.AccessToken;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.vk.sdk.VKSdk;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import org.onepf.oms.OpenIabHelper;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import ru.brivinor.auto.ui.StartActivity;
import ru.brivinor.auto.ui.base.activities.start.BaseStartAdsActivity;

/** What the tests share: the host's part (launch, looper, media) and a reset of static state. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Static state lives on across tests in one Robolectric sandbox: clear it before each. */
    public static void reset() throws Exception {
        GoogleApiClient.signedInPlayer = null;
        Games.RealTimeMultiplayer.sentMessages.clear();
        Games.Leaderboards.submittedScores.clear();
        AccessToken.setCurrentAccessToken(null);
        VKSdk.loggedIn = false;
        OpenIabHelper.paidSkus.clear();
        AppLovinIncentivizedInterstitial.suppliedReward = null;
        Field failedGames = BaseStartAdsActivity.class.getDeclaredField("failedGames");
        failedGames.setAccessible(true);
        failedGames.setInt(null, 0);
    }

    /** Starts the app as the launcher does and lets the main looper run. */
    public static ActivityController<StartActivity> launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("ru.brivinor.auto", StartActivity.class.getName());
        ActivityController<StartActivity> controller =
                Robolectric.buildActivity(StartActivity.class, launcher).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (work on io threads posts back later). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            idle();
            Thread.sleep(5);
        }
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /** The device plays the two raw sounds; under Robolectric the test registers them. */
    public static void registerSounds(Context context) {
        for (int id : new int[] {R.raw.right_answer, R.raw.error}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                    "android.resource://" + context.getPackageName() + "/" + id),
                    new ShadowMediaPlayer.MediaInfo(150, 0));
        }
    }
}
