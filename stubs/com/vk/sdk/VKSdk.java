/* Stand-in for the VK SDK (the service can't run here): login and wall post start their screens for a result, which
   the app routes back through VKUIHelper.onActivityResult; RESULT_OK = success (and logged in), anything else = failure.
   A wall post while logged out fails at once: the callback hears false and no wall-post screen starts. */
package com.vk.sdk;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public final class VKSdk {
    public static final String ACTION_LOGIN = "com.vk.LOGIN";
    public static final String ACTION_WALL_POST = "com.vk.WALL_POST";
    public static final int REQUEST_CODE_LOGIN = 61990;
    public static final int REQUEST_CODE_WALL_POST = 61991;

    /** Whether a login screen answered RESULT_OK since the last logout (tests may reset it). */
    public static boolean loggedIn;

    private static final Map<Integer, VKCallback> sPending = new HashMap<Integer, VKCallback>();

    private VKSdk() {
    }

    public static void login(Activity activity, VKCallback callback) {
        sPending.put(REQUEST_CODE_LOGIN, callback);
        activity.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE_LOGIN);
    }

    public static void logout() {
        loggedIn = false;
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void share(Activity activity, String text, VKCallback callback) {
        if (!loggedIn) {
            callback.onResult(false);
            return;
        }
        sPending.put(REQUEST_CODE_WALL_POST, callback);
        activity.startActivityForResult(new Intent(ACTION_WALL_POST).putExtra("text", text), REQUEST_CODE_WALL_POST);
    }

    /** Reports a VK screen's result to its pending callback; false when requestCode is not a pending VK screen. */
    static boolean onScreenResult(int requestCode, int resultCode) {
        VKCallback callback = sPending.remove(requestCode);
        if (callback == null) {
            return false;
        }
        boolean success = resultCode == Activity.RESULT_OK;
        if (success && requestCode == REQUEST_CODE_LOGIN) {
            loggedIn = true;
        }
        callback.onResult(success);
        return true;
    }
}
