/*
 * Sets up VK, the AppLovin SDK, Facebook and coin billing on creation, and shuts down billing and
 * VK on destroy. Activity results go first to the billing helper, then to VK and Facebook. It sets
 * GlobalBannerConstatnts.isShowChartBoost to false on create and true on pause. It also gates play
 * on a coin balance that the subclass supplies through getActionGameWorker.
 */
package ru.brivinor.auto.ui.base.activities.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.applovin.sdk.AppLovinSdk;
import com.vk.sdk.VKUIHelper;

import ru.brivinor.auto.banners.GlobalBannerConstatnts;
import ru.brivinor.auto.server.billing.BillingCoinsManager;
import ru.brivinor.auto.server.facebook.FacebookManager;
import ru.brivinor.auto.ui.dialogs.DialogPaymentCoins;
import ru.brivinor.auto.ui.game_offline.ActionGameWorker;

public abstract class BaseSocialActivity extends Activity {

	private FacebookManager mFacebookManager;
	private BillingCoinsManager mBillingManager;

	public FacebookManager getFacebookManager() {
		return mFacebookManager;
	}

	public BillingCoinsManager getBillingManager() {
		return mBillingManager;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		VKUIHelper.onCreate(this);
		AppLovinSdk.initializeSdk(this);

		mFacebookManager = new FacebookManager();
		mFacebookManager.init(this);

		if (mBillingManager == null) {
			mBillingManager = new BillingCoinsManager(this, null);
		}

		GlobalBannerConstatnts.isShowChartBoost = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		VKUIHelper.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		GlobalBannerConstatnts.isShowChartBoost = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Relies on onCreate having run, since mBillingManager is created there.
		mBillingManager.OnDestroy();
		VKUIHelper.onDestroy(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {

		if (mBillingManager.mHelper != null) {

			// super runs only when the helper exists and did not consume the result.
			if (!mBillingManager.mHelper.handleActivityResult(requestCode, responseCode, intent)) {
				super.onActivityResult(requestCode, responseCode, intent);
			}
		}

		VKUIHelper.onActivityResult(requestCode, responseCode, intent);
		if (mFacebookManager != null) {
			mFacebookManager.onActivityResult(requestCode, responseCode, intent);
		}
	}

	public boolean isHaveCoins() {
		// Only a balance of exactly 0 opens the payment dialog and returns false; any other value,
		// even a negative one, returns true.
		if (getActionGameWorker().getCoins() == 0) {
			new DialogPaymentCoins(this, mBillingManager).show();
			return false;
		}
		return true;
	}

	protected abstract ActionGameWorker getActionGameWorker();

	public void onAdLoaded() {

	}

	public void onAdFailedToLoad() {

	}

}
