/*
 * Robolectric tests for the StartActivity menu. They cover the values shown from
 * SharedPreferencesManager, the dialogs the menu opens, its browser links and leaderboard access.
 * They also cover banner selection and how often a full-screen ad is requested after games. State
 * is arranged through SharedPreferencesManager and static fields such as
 * GoogleApiClient.signedInPlayer. Outcomes are read from shadow dialogs, toasts, started intents
 * and Games.Leaderboards.submittedScores.
 */
package ru.brivinor.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.android.gms.games.Games;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Player;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.ui.StartActivity;
import ru.brivinor.auto.ui.game_offline.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class StartMenuTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /** Start job: the menu shows the stored coins and best score. */
    @Test
    public void startShowsStoredCoinsAndBestScore() {
        // Stored before the launch, so the menu reads them when it starts.
        SharedPreferencesManager.saveCoinsScore(ctx, 250);
        SharedPreferencesManager.saveChampionScore(ctx, 42);
        StartActivity a = TestSupport.launch().get();
        assertEquals("250", text(a, R.id.tvCoinsScore_AB));
        assertEquals("42", text(a, R.id.tvChampionScore_AB));
    }

    /** The daily-bonus dialog opens on the first launch only. */
    @Test
    public void dailyBonusOpensOnFirstRunOnly() {
        TestSupport.launch();
        Dialog bonus = ShadowDialog.getLatestDialog();
        assertTrue(bonus.isShowing());
        assertEquals(ctx.getString(R.string.every_day_coins_title),
                ((TextView) bonus.findViewById(R.id.tvTitle_DEDC)).getText().toString());
        // The total of shown dialogs is recorded, so the second launch is checked for opening no
        // dialog at all, not only no bonus.
        int shown = ShadowDialog.getShownDialogs().size();

        TestSupport.launch();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /** The info button opens the info dialog. */
    @Test
    public void infoButtonOpensInfoDialog() {
        StartActivity a = TestSupport.launch().get();
        a.findViewById(R.id.imBtnInformation_SM).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertEquals(ctx.getString(R.string.info_title),
                ((TextView) info.findViewById(R.id.tvTitle_DEDC)).getText().toString());
    }

    /** "Other games" and "iOS games" open their links in a browser. */
    @Test
    public void gameLinksOpenBrowser() {
        StartActivity a = TestSupport.launch().get();
        a.findViewById(R.id.other_games_text_view).performClick();
        // assertBrowser consumes the next started activity, so each link is checked against its
        // own intent.
        assertBrowser(a, ctx.getString(R.string.more_games_link));
        TestSupport.idle();
        a.findViewById(R.id.tviOSGames_SM).performClick();
        assertBrowser(a, "http://gamestudio.example");
    }

    /** Leaderboard: toast and nothing started when signed out; signed in, coins submitted and screen opened (fragment-encoded 667). */
    @Test
    public void leaderboardSubmitsCoinsAndOpensOnlyWhenSignedIn() {
        SharedPreferencesManager.saveCoinsScore(ctx, 321);
        StartActivity out = TestSupport.launch().get();
        out.findViewById(R.id.imBtnLeaderboard_SM).performClick();
        assertEquals(ctx.getString(R.string.no_connect_leaderboard), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(out).getNextStartedActivityForResult());
        // While signed out, the score is not submitted either.
        assertTrue(Games.Leaderboards.submittedScores.isEmpty());

        // Sign-in is simulated by setting the static player before the second launch.
        GoogleApiClient.signedInPlayer = new Player("player-me", "Me");
        StartActivity in = TestSupport.launch().get();
        in.findViewById(R.id.imBtnLeaderboard_SM).performClick();
        String board = ctx.getString(R.string.leaderboard_key);
        assertEquals(Long.valueOf(321), Games.Leaderboards.submittedScores.get(board));
        IntentForResult started = shadowOf(in).getNextStartedActivityForResult();
        assertEquals(Games.LeaderboardsApi.ACTION_SHOW_LEADERBOARD, started.intent.getAction());
        assertEquals(board, started.intent.getStringExtra("leaderboard_id"));
        // The low 16 bits hold 667 and the upper bits are non-zero, the shape a request code takes
        // when a fragment starts an activity through its host.
        assertEquals(667, started.requestCode & 0xffff);
        assertTrue(started.requestCode >>> 16 > 0);
    }

    /** Banners: Yandex first, Google after its no-fill; nothing and no remove-ads button once ads are removed. */
    @Test
    public void bannerFallsBackToGoogleAndIsGoneWithoutAds() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(ctx, StartActivity.class.getName());
        // Built step by step without visible(), so the banner can be checked before the window is
        // shown. After visible() and idling, the Yandex banner has been replaced by a Google one.
        ActivityController<StartActivity> c = Robolectric.buildActivity(StartActivity.class, launcher)
                .create().start().postCreate(null).resume();
        StartActivity a = c.get();
        ViewGroup banner = a.findViewById(R.id.reklamaMenu);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof com.yandex.mobile.ads.AdView);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvBtnOffBanners_SM).getVisibility());
        c.visible();
        TestSupport.idle();
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        // With ads removed, a fresh launch adds no banner and hides the remove-ads button.
        SharedPreferencesManager.saveADSStatus(ctx, true);
        StartActivity noAds = TestSupport.launch().get();
        assertEquals(0, ((ViewGroup) noAds.findViewById(R.id.reklamaMenu)).getChildCount());
        assertEquals(View.GONE, noAds.findViewById(R.id.tvBtnOffBanners_SM).getVisibility());
    }

    /** Every fifth failed game asks for the full-screen ad on return (seen as its no-fill closing the progress dialog). */
    @Test
    public void everyFifthFailedGameAsksForFullScreenAd() {
        ActivityController<StartActivity> c = TestSupport.launch();
        Intent over = new Intent().putExtra(GameActivity.KEY_GAME_OVER, true);
        // Four game-over returns request nothing. A cancelled return is not counted toward the
        // five. The fifth game-over requests the ad, and the sixth starts a new count.
        for (int game = 1; game <= 4; game++) {
            assertFalse("game " + game, playAndReturn(c, over));
        }
        assertFalse("left game", playAndReturn(c, null));
        assertTrue("game 5", playAndReturn(c, over));
        assertFalse("game 6", playAndReturn(c, over));
    }

    /**
     * Starts a game, then delivers its result while the menu is paused (RESULT_CANCELED when
     * result is null), so onActivityResult runs before onResume as after a real game. A progress
     * dialog is shown just before resume, and a requested ad's no-fill closes it. A closed dialog
     * therefore means an ad was requested, and dismissDialog clears it for the next round.
     */
    private static boolean playAndReturn(ActivityController<StartActivity> c, Intent result) {
        StartActivity a = c.get();
        a.findViewById(R.id.btnStartGame_SM).performClick();
        IntentForResult game = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(GameActivity.class.getName(), game.intent.getComponent().getClassName());
        assertEquals(StartActivity.REQUEST_CODE_GAME_RESULT, game.requestCode);
        c.pause();
        shadowOf(a).receiveResult(game.intent,
                result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        a.showProgressDialog("wait");
        Dialog progress = ShadowDialog.getLatestDialog();
        c.resume();
        TestSupport.idle();
        boolean adAsked = !progress.isShowing();
        a.dismissDialog();
        return adAsked;
    }

    private static void assertBrowser(Activity a, String url) {
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertNotNull("no browser started", browser);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
