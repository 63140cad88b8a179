/* Stand-in for the ru.apperate full-screen InterstitialAd (the ad network can't be reached here): every load ends in
   no fill, posted on the main looper, so nothing is ever loaded or shown. */
package ru.apperate.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    public interface Listener {
        void onAdLoaded(InterstitialAd ad);

        void onAdFailedToLoad(Error error);
    }

    private Listener mListener;

    public InterstitialAd(Context context) {
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void load() {
        final Listener listener = mListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(new Error(Error.NO_FILL, "No fill"));
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /** Nothing is ever loaded, so there is nothing to show. */
    public void show() {
    }
}
