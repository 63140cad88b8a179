/* Stand-in for Google Play services' GoogleApiClient (the service can't run here): connects only once a player
   has signed in through the sign-in screen, whose result the app routes back with onSignInResult. */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Player;

public class GoogleApiClient {
    /** Action of the sign-in screen's Intent. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.SIGN_IN";

    /** The player signed in to the stand-in Play services app; null = nobody (tests may reset it). */
    public static Player signedInPlayer;

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final ConnectionCallbacks mCallbacks;
        private final OnConnectionFailedListener mFailedListener;

        public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
            mCallbacks = callbacks;
            mFailedListener = failedListener;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(mCallbacks, mFailedListener);
        }
    }

    private final ConnectionCallbacks mCallbacks;
    private final OnConnectionFailedListener mFailedListener;
    private boolean mConnected;

    private GoogleApiClient(ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        mCallbacks = callbacks;
        mFailedListener = failedListener;
    }

    /** Connects when a player has signed in; otherwise fails with the sign-in screen as resolution. */
    public void connect() {
        if (signedInPlayer != null) {
            mConnected = true;
            mCallbacks.onConnected(null);
        } else {
            mConnected = false;
            mFailedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
                    new Intent(ACTION_SIGN_IN)));
        }
    }

    public void disconnect() {
        mConnected = false;
    }

    public boolean isConnected() {
        return mConnected && signedInPlayer != null;
    }

    /** The sign-in screen's result: RESULT_OK signs a player in and connects, anything else cancels. */
    public void onSignInResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            if (signedInPlayer == null) {
                signedInPlayer = new Player("player-me", "Me");
            }
            connect();
        } else {
            mConnected = false;
            mFailedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.CANCELED, null));
        }
    }
}
