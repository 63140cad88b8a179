/* Stand-in for AppLovin's rewarded video (the ad network can't be reached here): a preload gets no fill (204), posted
   on the main looper, unless a test's own supplyAd call gave the next ad and its reward. */
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.Map;

public class AppLovinIncentivizedInterstitial {
    public static final int NO_FILL = 204;

    /** Reward of the next ad to load, set by supplyAd; null = no fill (tests may reset it). */
    public static Map<String, String> suppliedReward;

    private AppLovinAd mAd;
    private Map<String, String> mReward;

    private AppLovinIncentivizedInterstitial() {
    }

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    /** A test's own call: the next preload receives an ad with this reward (e.g. "amount" -> "10"). */
    public static void supplyAd(Map<String, String> reward) {
        suppliedReward = reward;
    }

    public void preload(final AppLovinAdLoadListener listener) {
        final Map<String, String> reward = suppliedReward;
        suppliedReward = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (reward == null) {
                    listener.failedToReceiveAd(NO_FILL);
                } else {
                    mAd = new AppLovinAd();
                    mReward = reward;
                    listener.adReceived(mAd);
                }
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return mAd != null;
    }

    /** Shows the loaded ad: the supplied reward is verified at once. */
    public void show(Context context, AppLovinAdRewardListener listener) {
        if (mAd == null) {
            return;
        }
        AppLovinAd ad = mAd;
        mAd = null;
        listener.userRewardVerified(ad, mReward);
    }
}
