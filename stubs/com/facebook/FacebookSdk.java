/* Stand-in for the Facebook SDK's initialisation (the service can't run here): does nothing. */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
