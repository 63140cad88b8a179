/* Stand-in for the Tapjoy SDK (the service can't run here): the activity lifecycle calls do nothing. */
package com.tapjoy;

import android.app.Activity;

public final class Tapjoy {
    private Tapjoy() {
    }

    public static void onActivityStart(Activity activity) {
    }

    public static void onActivityStop(Activity activity) {
    }
}
