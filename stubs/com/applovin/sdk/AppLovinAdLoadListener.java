/* Stand-in for AppLovin's AppLovinAdLoadListener (the ad network can't be reached here): load outcome callbacks. */
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
