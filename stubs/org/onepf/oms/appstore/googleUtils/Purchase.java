/* Stand-in for OpenIAB's Purchase (the billing service can't run here): the SKU bought and the developer payload. */
package org.onepf.oms.appstore.googleUtils;

public class Purchase {
    private final String mSku;
    private final String mDeveloperPayload;

    public Purchase(String sku, String developerPayload) {
        mSku = sku;
        mDeveloperPayload = developerPayload;
    }

    public String getSku() {
        return mSku;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    @Override
    public String toString() {
        return "Purchase{sku=" + mSku + ", payload=" + mDeveloperPayload + "}";
    }
}
