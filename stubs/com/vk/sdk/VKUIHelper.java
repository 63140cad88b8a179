/* Stand-in for the VK SDK's VKUIHelper (the service can't run here): the lifecycle calls do nothing; both
   onActivityResult forms route a pending VK screen's result to its callback. */
package com.vk.sdk;

import android.app.Activity;
import android.content.Intent;

public final class VKUIHelper {
    private VKUIHelper() {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        VKSdk.onScreenResult(requestCode, resultCode);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        VKSdk.onScreenResult(requestCode, resultCode);
    }
}
