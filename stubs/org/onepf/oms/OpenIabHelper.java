/* Stand-in for OpenIAB's OpenIabHelper (the billing service can't run here): setup succeeds, the inventory is empty,
   and a purchase goes through the purchase screen (startActivityForResult); its result, routed back through
   handleActivityResult, is a purchase only when it is RESULT_OK and a test's own payForTesting call paid that SKU. */
package org.onepf.oms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.onepf.oms.appstore.googleUtils.IabHelper;
import org.onepf.oms.appstore.googleUtils.IabResult;
import org.onepf.oms.appstore.googleUtils.Inventory;
import org.onepf.oms.appstore.googleUtils.Purchase;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class OpenIabHelper {
    public static final String NAME_GOOGLE = "com.google.play";
    public static final String NAME_YANDEX = "com.yandex.store";
    /** Action of the purchase screen's Intent (extra "sku"). */
    public static final String ACTION_PURCHASE = "org.onepf.oms.PURCHASE";

    /** SKUs paid by tests and not consumed yet (tests may clear it). */
    public static final Set<String> paidSkus = new HashSet<String>();

    public static class Options {
        private Options() {
        }

        public static class Builder {
            public Builder setVerifyMode(int verifyMode) {
                return this;
            }

            public Builder addStoreKeys(Map<String, String> storeKeys) {
                return this;
            }

            public Builder setStoreSearchStrategy(int strategy) {
                return this;
            }

            public Options build() {
                return new Options();
            }
        }
    }

    private int mPendingRequestCode = -1;
    private String mPendingSku;
    private String mPendingPayload;
    private IabHelper.OnIabPurchaseFinishedListener mPendingListener;

    public OpenIabHelper(Context context, Options options) {
    }

    /** A test's own call: pays for the next purchase of this SKU. */
    public static void payForTesting(String sku) {
        paidSkus.add(sku);
    }

    public void startSetup(IabHelper.OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void queryInventoryAsync(IabHelper.QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Inventory refreshed."),
                new Inventory());
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            IabHelper.OnIabPurchaseFinishedListener listener, String payload) {
        mPendingRequestCode = requestCode;
        mPendingSku = sku;
        mPendingPayload = payload;
        mPendingListener = listener;
        activity.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra("sku", sku), requestCode);
    }

    /** Returns false unless requestCode is the pending purchase's; then reports it to the purchase listener. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPendingListener == null || requestCode != mPendingRequestCode) {
            return false;
        }
        IabHelper.OnIabPurchaseFinishedListener listener = mPendingListener;
        String sku = mPendingSku;
        mPendingListener = null;
        mPendingRequestCode = -1;
        if (resultCode != Activity.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_USER_CANCELED,
                    "User canceled."), null);
        } else if (!paidSkus.contains(sku)) {
            listener.onIabPurchaseFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_ERROR,
                    "Not paid: no billing service here."), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Success"),
                    new Purchase(sku, mPendingPayload));
        }
        return true;
    }

    /** Consumes the purchase: the test's payment for its SKU is used up. */
    public void consumeAsync(Purchase purchase, IabHelper.OnConsumeFinishedListener listener) {
        paidSkus.remove(purchase.getSku());
        if (listener != null) {
            listener.onConsumeFinished(purchase, new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Consumed."));
        }
    }

    public void dispose() {
        mPendingListener = null;
        mPendingRequestCode = -1;
    }
}
