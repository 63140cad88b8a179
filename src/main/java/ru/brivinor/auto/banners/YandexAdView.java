package ru.brivinor.auto.banners;

import android.app.Activity;
import android.view.View;

import com.yandex.mobile.ads.AdEventListener;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdView;

import ru.brivinor.auto.R;

/**
 * The Yandex banner. Its load result goes to the listener given to the constructor.
 */
public class YandexAdView {

    private final AdEventListener mAdEventListener;
    private AdView mAdView;

    public YandexAdView(AdEventListener adEventListener) {
        mAdEventListener = adEventListener;
    }

    /**
     * Makes a new banner view and starts loading it. A view made earlier is destroyed, since it
     * belongs to a layout that is gone.
     */
    public View getView(Activity activity) {
        destroy();
        mAdView = new AdView(activity);
        mAdView.setBlockId(activity.getString(R.string.yandex_banner_block_id));
        mAdView.setAdEventListener(mAdEventListener);
        mAdView.loadAd(AdRequest.builder().build());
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
