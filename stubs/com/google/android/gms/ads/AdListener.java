/* Stand-in for Google Mobile Ads' AdListener (the ad network can't be reached here): empty callbacks to override. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
