/* Stand-in for Yandex Mobile Ads' AdEventListener (the ad network can't be reached here): the banner callbacks the app overrides. */
package com.yandex.mobile.ads;

public interface AdEventListener {
    void onAdLoaded();

    void onAdFailedToLoad(AdRequestError error);

    void onAdClosed();

    void onAdLeftApplication();

    void onAdOpened();
}
