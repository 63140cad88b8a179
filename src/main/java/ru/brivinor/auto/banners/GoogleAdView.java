package ru.brivinor.auto.banners;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import ru.brivinor.auto.R;

/**
 * The Google banner, used when the Yandex banner fails to load.
 */
public class GoogleAdView {

    private AdView mAdView;

    /**
     * Makes a new banner view and starts loading it. A view made earlier is destroyed, since it
     * belongs to a layout that is gone.
     */
    public View getView(Activity activity) {
        destroy();
        mAdView = new AdView(activity);
        mAdView.setAdUnitId(activity.getString(R.string.google_banner_unit_id));
        mAdView.loadAd(new AdRequest.Builder().build());
        return mAdView;
    }

    public void resume() {
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    public void pause() {
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    public void destroy() {
        if (mAdView != null) {
            mAdView.destroy();
            mAdView = null;
        }
    }
}
