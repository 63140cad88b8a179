/*
 * Wraps OpenIAB in-app billing for four coin packs and an ad-removal item across the Google and
 * Yandex stores. The constructor sets up the helper; when setup succeeds, setupDone becomes true
 * and the inventory is queried, and the first owned item found is consumed. BuyCoins and removeAds
 * start purchase flows only after a successful setup. The purchase listener credits coins to the
 * menu fragment's worker or, when no fragment was given, to the GameActivity's worker, then
 * consumes the item. OnDestroy disposes the helper.
 */
package ru.brivinor.auto.server.billing;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.HashMap;
import java.util.Map;

import org.onepf.oms.OpenIabHelper;
import org.onepf.oms.SkuManager;
import org.onepf.oms.appstore.googleUtils.IabHelper;
import org.onepf.oms.appstore.googleUtils.IabResult;
import org.onepf.oms.appstore.googleUtils.Inventory;
import org.onepf.oms.appstore.googleUtils.Purchase;

import ru.brivinor.auto.R;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.ui.game_offline.GameActivity;
import ru.brivinor.auto.ui.menu.MenuFragment;

public class BillingCoinsManager {
	/**
	 * Null until initialiseBilling runs and again after OnDestroy; the purchase methods check it
	 * before use.
	 */
	public OpenIabHelper mHelper;
	/**
	 * Static, but rebuilt on each construction from the store-key string resources.
	 */
	private static Map<String, String> STORE_KEYS_MAP;
	
	private Activity mActivity;
	/**
	 * Boxed, so it stays null until setup reports back; null and false both block purchases
	 * through Boolean.TRUE.equals.
	 */
	private Boolean setupDone;
	/**
	 * When null, coin credits go to the activity, which must then be a GameActivity.
	 */
	private MenuFragment mFragmentMenu;

	/**
	 * Runs only after a successful setup. It checks the 300, 750, 1800 and 3000 coin items, then
	 * the ad item, in that order, and consumes only the first owned one per query; for example,
	 * owning both the 750 item and the ad item consumes only the 750 item. No coins are credited
	 * here.
	 */
	private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");

			// Is it a failure?
			if (result.isFailure()) {
				return;
			}

			Log.d(TAG, "Query inventory was successful.");

			// Consume the first owned purchase that is still pending
			Purchase purch300 = inventory.getPurchase(G.getProductIdCoins(300));
			if (purch300 != null && verifyDeveloperPayload(purch300)) {
				mHelper.consumeAsync(purch300, mConsumeFinishedListener);
				return;
			}
			
			Purchase purch750 = inventory.getPurchase(G.getProductIdCoins(750));
			if (purch750 != null && verifyDeveloperPayload(purch750)) {
				mHelper.consumeAsync(purch750, mConsumeFinishedListener);
				return;
			}
			
			Purchase purch1800 = inventory.getPurchase(G.getProductIdCoins(1800));
			if (purch1800 != null && verifyDeveloperPayload(purch1800)) {
				mHelper.consumeAsync(purch1800, mConsumeFinishedListener);
				return;
			}
			
			Purchase purch3000 = inventory.getPurchase(G.getProductIdCoins(3000));
			if (purch3000 != null && verifyDeveloperPayload(purch3000)) {
				mHelper.consumeAsync(purch3000, mConsumeFinishedListener);
				return;
			}
			
			Purchase purch = inventory.getPurchase(G.BRIVINOR_ADS);
			if (purch != null && verifyDeveloperPayload(purch)) {
				mHelper.consumeAsync(purch, mConsumeFinishedListener);
				return;
			}
		}
	};

	/**
	 * Only logs; no state changes after consumption.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
		}
	};

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
			Log.d(TAG, "Purchase successful.");
			if (purchase != null) {
				// The coin amount is read back from the developer payload, which BuyCoins sets to
				// the coin count; removeAds sends "0", which matches no case, so the ad item is
				// handled by the SKU check below. Integer.parseInt throws on a non-numeric
				// payload.
				switch (Integer.parseInt(purchase.getDeveloperPayload())) {
				// Each case credits its amount, shows a toast built from two string resources
				// around the number, and consumes the purchase so the pack can be bought again.
				case 300:
					Log.d(TAG, "Purchase is 300 monets. Starting monet consumption.");
					if (mFragmentMenu != null) {
						mFragmentMenu.menuWorker.changeScoreCoins(300);
					} else {
						((GameActivity) mActivity).mActionGameWorker.changeScoreCoins(300);
					}
					Toast.makeText(mActivity, mActivity.getString(R.string.billing_succes) + " 300 " + mActivity.getString(R.string.after_billing_succes), Toast.LENGTH_LONG).show();
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);
					break;
				case 750:
					Log.d(TAG, "Purchase is 750 monets. Starting monet consumption.");
					if (mFragmentMenu != null) {
						mFragmentMenu.menuWorker.changeScoreCoins(750);
					} else {
						((GameActivity) mActivity).mActionGameWorker.changeScoreCoins(750);
					}
					Toast.makeText(mActivity, mActivity.getString(R.string.billing_succes) + " 750 " + mActivity.getString(R.string.after_billing_succes), Toast.LENGTH_LONG).show();
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);
					break;
				case 1800:
					Log.d(TAG, "Purchase is 1800 monets. Starting monet consumption.");
					if (mFragmentMenu != null) {
						mFragmentMenu.menuWorker.changeScoreCoins(1800);
					} else {
						((GameActivity) mActivity).mActionGameWorker.changeScoreCoins(1800);
					}
					Toast.makeText(mActivity, mActivity.getString(R.string.billing_succes) + " 1800 " + mActivity.getString(R.string.after_billing_succes), Toast.LENGTH_LONG).show();
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);
					break;
				case 3000:
					Log.d(TAG, "Purchase is 3000 monets. Starting monet consumption.");
					if (mFragmentMenu != null) {
						mFragmentMenu.menuWorker.changeScoreCoins(3000);
					} else {
						((GameActivity) mActivity).mActionGameWorker.changeScoreCoins(3000);
					}
					Toast.makeText(mActivity, mActivity.getString(R.string.billing_succes) + " 3000 " + mActivity.getString(R.string.after_billing_succes), Toast.LENGTH_LONG).show();
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);
					break;
				}
				
				// Matched by SKU rather than by payload; the ad-free status is saved to shared
				// preferences before the item is consumed.
				if (purchase.getSku().equals(G.BRIVINOR_ADS)) {
					Toast.makeText(mActivity, mActivity.getString(R.string.billing_ads), Toast.LENGTH_LONG).show();
					// Сохраняем в память телефона статус отключения рекламы
					SharedPreferencesManager.saveADSStatus(mActivity, true);
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);
				}
			}
		}
	};

	private final static String TAG = "inApp";

	public BillingCoinsManager(Activity _Activity, MenuFragment currentFragmanet) {
		mActivity = _Activity;
		mFragmentMenu = currentFragmanet;

		initialiseBilling();
	}

	/**
	 * Order matters: keys and SKU mappings are registered before the helper is built, and the
	 * inventory query is issued only from the setup callback.
	 */
	private void initialiseBilling() {
		STORE_KEYS_MAP = new HashMap<String, String>();
		STORE_KEYS_MAP.put(OpenIabHelper.NAME_GOOGLE, mActivity.getString(R.string.google_store_key));
		STORE_KEYS_MAP.put(OpenIabHelper.NAME_YANDEX, mActivity.getString(R.string.yandes_store_key));

		// SkuManager is a shared singleton, so the Yandex mappings are added only if none exist
		// yet; each Yandex SKU is the base ID with "yandex." in front, for example
		// "yandex.brivinor.1234.300coins".
		if (SkuManager.getInstance().getAllStoreSkus(OpenIabHelper.NAME_YANDEX) == null) {
			SkuManager.getInstance().mapSku(G.getProductIdCoins(300), OpenIabHelper.NAME_YANDEX, "yandex." + G.getProductIdCoins(300))
					.mapSku(G.getProductIdCoins(750), OpenIabHelper.NAME_YANDEX, "yandex." + G.getProductIdCoins(750))
					.mapSku(G.getProductIdCoins(1800), OpenIabHelper.NAME_YANDEX, "yandex." + G.getProductIdCoins(1800))
					.mapSku(G.getProductIdCoins(3000), OpenIabHelper.NAME_YANDEX, "yandex." + G.getProductIdCoins(3000))
					.mapSku(G.BRIVINOR_ADS, OpenIabHelper.NAME_YANDEX, "yandex." + G.BRIVINOR_ADS);
		}

		OpenIabHelper.Options.Builder builder = new OpenIabHelper.Options.Builder().setVerifyMode(0).addStoreKeys(STORE_KEYS_MAP);
		builder.setStoreSearchStrategy(2);
		mHelper = new OpenIabHelper(mActivity, builder.build());

		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished.");

				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					setupDone = false;
					return;
				}

				Log.d(TAG, "Setup successful. Querying inventory.");
				setupDone = true;
				mHelper.queryInventoryAsync(mGotInventoryListener);
			}
		});
	}


	/**
	 * Same routing as the purchase listener: the menu fragment's worker if present, otherwise the
	 * GameActivity's worker; value is passed straight through.
	 */
	public void changeScore(int value) {
		if (mFragmentMenu != null) {
			mFragmentMenu.menuWorker.changeScoreCoins(value);
		} else {
			((GameActivity) mActivity).mActionGameWorker.changeScoreCoins(value);
		}
	}
	
	/**
	 * Always returns true, so the inventory listener consumes any owned item it checks.
	 */
	boolean verifyDeveloperPayload(Purchase p) {
		p.getDeveloperPayload();

		return true;
	}

	/**
	 * Does nothing if setup has not succeeded or Google Play services are unavailable. The coin
	 * count gives both the product ID (750 gives brivinor.1234.750coins) and the payload "750"
	 * that the purchase listener parses; 1001 is the request code.
	 */
	public void BuyCoins(int coins) {
		if (mHelper != null && Boolean.TRUE.equals(setupDone)) {
			int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivity);
			if (status == ConnectionResult.SUCCESS) {
				mHelper.launchPurchaseFlow(mActivity, G.getProductIdCoins(coins), 1001, mPurchaseFinishedListener, Integer.toString(coins));
			}
		}
	}
	
	/**
	 * Same guards as BuyCoins, with request code 1007 and payload "0".
	 */
	public void removeAds() {
		if (mHelper != null && Boolean.TRUE.equals(setupDone)) {
			int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivity);
			if (status == ConnectionResult.SUCCESS) {
				mHelper.launchPurchaseFlow(mActivity, G.BRIVINOR_ADS, 1007, mPurchaseFinishedListener, "0");
			}
		}
	}

	/**
	 * After this, mHelper is null, so BuyCoins and removeAds do nothing.
	 */
	public void OnDestroy() {
		Log.d(TAG, "Destroying helper.");
		if (mHelper != null)
			mHelper.dispose();
		mHelper = null;
	}
}
