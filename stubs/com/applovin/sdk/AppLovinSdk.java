/* Stand-in for the AppLovin SDK entry point (the ad network can't be reached here): initialisation does nothing. */
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
    private AppLovinSdk() {
    }

    public static void initializeSdk(Context context) {
    }
}
