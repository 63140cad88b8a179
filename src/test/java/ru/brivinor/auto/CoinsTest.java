/*
 * Robolectric tests of the coin economy as seen through StartActivity: buying coin packs and ad
 * removal through OpenIab purchase intents, rewards for logging in and sharing on Facebook and VK,
 * rewarded video, and actions that are refused. Each test resets stored state, launches the
 * activity, drives views with performClick, and answers started activities with RESULT_OK through
 * the Robolectric shadow. Balances are checked both on screen and in SharedPreferencesManager. The
 * expected numbers assume a starting balance of 100, so 750 bought gives 850, a share gives 130
 * and a 25-coin video gives 125.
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
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.widget.ShareDialog;
import com.vk.sdk.VKSdk;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.onepf.oms.OpenIabHelper;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.ui.StartActivity;

@RunWith(RobolectricTestRunner.class)
public class CoinsTest {

    private ActivityController<StartActivity> controller;
    private StartActivity activity;

    @Before
    public void setUp() throws Exception {
        // Reset runs before launch so every test starts from the same stored state, including the
        // 100 starting coins.
        TestSupport.reset();
        controller = TestSupport.launch();
        activity = controller.get();
        // Launch leaves a dialog on screen. Dismissing it here lets getLatestDialog later return
        // the dialog the test opens itself.
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** A pack tapped in the payment dialog and paid for adds its coins on screen and in storage. */
    @Test
    public void paidPackFromPaymentDialogAddsCoins() {
        Dialog dialog = openFromMenu(R.id.imBtnBuyCoins_SM);
        dialog.findViewById(R.id.tvCoins750_DPC).performClick();
        // The tap must have started an activity for result with the purchase action.
        IntentForResult purchase = started(OpenIabHelper.ACTION_PURCHASE);
        assertEquals(1001, purchase.requestCode);
        assertEquals("brivinor.1234.750coins", purchase.intent.getStringExtra("sku"));
        // Marks the sku as paid. Without this step, the same RESULT_OK adds nothing, as
        // unpaidPurchaseChangesNothing shows.
        OpenIabHelper.payForTesting("brivinor.1234.750coins");
        answerOk(purchase);
        // 100 starting coins plus the 750 pack gives 850.
        assertCoins(850);
        assertEquals(activity.getString(R.string.billing_succes) + " 750 "
                + activity.getString(R.string.after_billing_succes), ShadowToast.getTextOfLatestToast());
    }

    /** Paid remove-ads saves the flag; the next start shows no remove-ads button and adds no banner. */
    @Test
    public void removeAdsHidesButtonAndBannerFromNextStart() {
        // Before the purchase, the banner container holds exactly one child.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.reklamaMenu)).getChildCount());
        activity.findViewById(R.id.tvBtnOffBanners_SM).performClick();
        IntentForResult purchase = started(OpenIabHelper.ACTION_PURCHASE);
        OpenIabHelper.payForTesting("brivinor.1234.ads");
        answerOk(purchase);
        assertEquals(activity.getString(R.string.billing_ads), ShadowToast.getTextOfLatestToast());
        assertTrue(SharedPreferencesManager.getADSState(activity));
        // Removing ads leaves the balance at its starting 100.
        assertCoins(100);

        // The first activity is fully destroyed, so the relaunched instance has to read the saved
        // ads flag while it starts.
        controller.pause().stop().destroy();
        activity = TestSupport.launch().get();
        assertEquals(View.GONE, activity.findViewById(R.id.tvBtnOffBanners_SM).getVisibility());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.reklamaMenu)).getChildCount());
    }

    /** Facebook: log in through the login screen, share for 30 coins, then log out. */
    @Test
    public void facebookLoginThenShareAddsThirtyCoins() {
        // Runs the shared helper with Facebook's view ids and intent actions.
        loginShareLogout(R.id.imBtnFacebook_SM, R.id.rlContainerLogin_DFC, R.id.tvLoginValue_DFC,
                R.id.rlContainerShare_DFC, LoginButton.ACTION_LOGIN, ShareDialog.ACTION_SHARE);
        assertFalse(activity.getFacebookManager().isLoggedIn());
    }

    /** VK: the same rows through the VK login and wall-post screens. */
    @Test
    public void vkLoginThenShareAddsThirtyCoins() {
        // The same helper, with VK's ids and actions.
        loginShareLogout(R.id.imBtnVk_SM, R.id.rlContainerLogin_DVC, R.id.tvLoginValue_DVC,
                R.id.rlContainerShare_DVC, VKSdk.ACTION_LOGIN, VKSdk.ACTION_WALL_POST);
        assertFalse(VKSdk.isLoggedIn());
    }

    /** A supplied rewarded video adds its amount; with no ad the error toast shows and coins stay. */
    @Test
    public void rewardedVideoAddsAmountOrToastsWhenNoAd() {
        // Supplies one ad worth 25. The second showVideoinApp below finds none, which leads to the
        // error toast and an unchanged 125.
        AppLovinIncentivizedInterstitial.supplyAd(Map.of("amount", "25"));
        activity.showVideoinApp();
        TestSupport.idle();
        assertCoins(125);
        // A successful reward shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        activity.showVideoinApp();
        TestSupport.idle();
        assertEquals(activity.getString(R.string.error_loading_video), ShadowToast.getTextOfLatestToast());
        assertCoins(125);
    }

    /** RESULT_OK from the purchase screen without payment changes neither coins nor the ads flag. */
    @Test
    public void unpaidPurchaseChangesNothing() {
        // Both purchases are answered RESULT_OK without payForTesting.
        openFromMenu(R.id.imBtnBuyCoins_SM).findViewById(R.id.tvCoins300_DPC).performClick();
        answerOk(started(OpenIabHelper.ACTION_PURCHASE));
        activity.findViewById(R.id.tvBtnOffBanners_SM).performClick();
        answerOk(started(OpenIabHelper.ACTION_PURCHASE));
        assertCoins(100);
        assertFalse(SharedPreferencesManager.getADSState(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvBtnOffBanners_SM).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Share while logged out (Facebook and VK) only asks to log in: no share screen, no coins. */
    @Test
    public void shareWhileLoggedOutAsksToLogIn() {
        // Each row pairs a menu button with the share container of the dialog that button opens.
        int[][] rows = {{R.id.imBtnFacebook_SM, R.id.rlContainerShare_DFC}, {R.id.imBtnVk_SM, R.id.rlContainerShare_DVC}};
        for (int[] row : rows) {
            // Clearing toasts for each row means the toast checked below belongs to that row.
            ShadowToast.reset();
            openFromMenu(row[0]).findViewById(row[1]).performClick();
            TestSupport.idle();
            assertEquals(activity.getString(R.string.no_authorized), ShadowToast.getTextOfLatestToast());
            // Nothing was started for result, so no share screen opened.
            assertNull(shadowOf(activity).getNextStartedActivityForResult());
            assertCoins(100);
        }
    }

    /**
     * Walks one dialog through three clicks. Login flips the label from login to logout, share
     * adds 30 (100 to 130), and a second login click logs out with no started screen, so no
     * answerOk is needed before the label returns to login.
     */
    private void loginShareLogout(int button, int login, int label, int share, String loginAction,
            String shareAction) {
        Dialog dialog = openFromMenu(button);
        TextView labelView = dialog.findViewById(label);
        assertEquals(activity.getString(R.string.login), labelView.getText().toString());
        dialog.findViewById(login).performClick();
        answerOk(started(loginAction));
        assertEquals(activity.getString(R.string.logout), labelView.getText().toString());

        dialog.findViewById(share).performClick();
        answerOk(started(shareAction));
        assertCoins(130);
        assertEquals(activity.getString(R.string.succes_share_fb), ShadowToast.getTextOfLatestToast());

        dialog.findViewById(login).performClick();
        assertEquals(activity.getString(R.string.login), labelView.getText().toString());
    }

    private Dialog openFromMenu(int button) {
        activity.findViewById(button).performClick();
        // Idling runs the posted work that shows the dialog before the latest one is fetched.
        TestSupport.idle();
        return ShadowDialog.getLatestDialog();
    }

    private IntentForResult started(String action) {
        // Each call consumes the next recorded entry, so repeated calls check successive launches.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(action, started.intent.getAction());
        return started;
    }

    private void answerOk(IntentForResult started) {
        // Delivers RESULT_OK with an empty Intent as the result data, then idles so the result is
        // handled.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        TestSupport.idle();
    }

    /**
     * Checks the label and the stored balance, so a value shown on screen but never saved fails.
     */
    private void assertCoins(int coins) {
        assertEquals(String.valueOf(coins), ((TextView) activity.findViewById(R.id.tvCoinsScore_AB)).getText().toString());
        assertEquals(coins, SharedPreferencesManager.getCoinsScore(activity));
    }
}
