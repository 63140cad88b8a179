/* Stand-in for Yandex Mobile Ads' banner AdView (the ad network can't be reached here): an empty frame whose every
   load ends in no fill, posted on the main looper. */
package com.yandex.mobile.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String mBlockId;
    private AdEventListener mAdEventListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlockId(String blockId) {
        mBlockId = blockId;
    }

    public void setAdEventListener(AdEventListener listener) {
        mAdEventListener = listener;
    }

    /** Reports no fill (later, on the main looper) to the listener set at the time of this call. */
    public void loadAd(AdRequest request) {
        final AdEventListener listener = mAdEventListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(new AdRequestError(AdRequestError.NO_FILL, "No fill"));
            }
        });
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
