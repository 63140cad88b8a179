/* Stand-in for the Facebook SDK's ShareDialog (the service can't run here): show starts the share screen for a
   result; RESULT_OK reports success, anything else cancel, through the CallbackManager. */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {
    public static final String ACTION_SHARE = "com.facebook.SHARE";
    public static final int REQUEST_CODE_SHARE = 64101;

    private final Activity mActivity;
    private FacebookCallback<Sharer.Result> mCallback;
    private boolean mPending;

    public ShareDialog(Activity activity) {
        mActivity = activity;
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        mCallback = callback;
        callbackManager.registerHandler(REQUEST_CODE_SHARE, new CallbackManager.ResultHandler() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (!mPending || mCallback == null) {
                    return;
                }
                mPending = false;
                if (resultCode == Activity.RESULT_OK) {
                    mCallback.onSuccess(new Sharer.Result());
                } else {
                    mCallback.onCancel();
                }
            }
        });
    }

    /** Starts the share screen; its result must come back through the CallbackManager. */
    public void show(ShareContent content) {
        mPending = true;
        mActivity.startActivityForResult(new Intent(ACTION_SHARE), REQUEST_CODE_SHARE);
    }
}
