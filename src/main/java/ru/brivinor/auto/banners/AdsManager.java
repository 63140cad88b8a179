package ru.brivinor.auto.banners;

import android.app.Activity;

import ru.apperate.ads.InterstitialAd;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;

/**
 * Loads and shows full-screen ads for one activity, unless the player removed ads.
 */
public class AdsManager {

    private final Activity mActivity;
    private AdsListener mAdsListener;

    public AdsManager(Activity activity) {
        mActivity = activity;
    }

    public void setAdsListener(AdsListener adsListener) {
        mAdsListener = adsListener;
    }

    /**
     * Loads a new full-screen ad and shows it once loaded. Nothing is loaded and the listener is
     * not called when ads were removed.
     */
    public void showFullScreenAds() {
        if (SharedPreferencesManager.getADSState(mActivity.getApplicationContext())) {
            return;
        }
        InterstitialAd interstitialAd = new InterstitialAd(mActivity);
        interstitialAd.setListener(new InterstitialAd.Listener() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // The answer may arrive after the screen was closed; then it is not shown.
                if (ad.isLoaded() && !mActivity.isFinishing()) {
                    ad.show();
                }
                if (mAdsListener != null) {
                    mAdsListener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(ru.apperate.ads.Error error) {
                if (mAdsListener != null) {
                    mAdsListener.onAdFailedToLoad(error);
                }
            }
        });
        interstitialAd.load();
    }
}
