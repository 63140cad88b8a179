/* Stand-in for the Facebook SDK's ShareApi (the service can't run here): a post without a screen; posted on the main
   looper, it fails when nobody is logged in and succeeds only for a user logged in through the login screen. */
package com.facebook.share;

import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareContent;

public final class ShareApi {
    private ShareApi() {
    }

    public static void share(ShareContent content, final FacebookCallback<Sharer.Result> callback) {
        final boolean loggedIn = AccessToken.getCurrentAccessToken() != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (loggedIn) {
                    callback.onSuccess(new Sharer.Result());
                } else {
                    callback.onError(new FacebookException("Nobody is logged in."));
                }
            }
        });
    }
}
