/* Stand-in for the Facebook SDK's LoginButton (the service can't run here): a click starts the login screen for a
   result; RESULT_OK sets a new current access token and reports success, anything else reports cancel. */
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final int REQUEST_CODE_LOGIN = 64100;

    private FacebookCallback<LoginResult> mCallback;
    private boolean mPending;

    public LoginButton(Context context) {
        super(context);
    }

    public void setPublishPermissions(String... permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        mCallback = callback;
        callbackManager.registerHandler(REQUEST_CODE_LOGIN, new CallbackManager.ResultHandler() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (!mPending || mCallback == null) {
                    return;
                }
                mPending = false;
                if (resultCode == Activity.RESULT_OK) {
                    AccessToken token = new AccessToken("stand-in-token");
                    AccessToken.setCurrentAccessToken(token);
                    mCallback.onSuccess(new LoginResult(token));
                } else {
                    mCallback.onCancel();
                }
            }
        });
    }

    /** Starts the login screen (the app builds the button with its Activity); the result comes back through the CallbackManager. */
    @Override
    public boolean performClick() {
        super.performClick();
        mPending = true;
        ((Activity) getContext()).startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE_LOGIN);
        return true;
    }
}
