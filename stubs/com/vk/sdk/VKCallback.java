/* Stand-in for the VK SDK's callback (the service can't run here): true when the login or wall post screen answered RESULT_OK. */
package com.vk.sdk;

public interface VKCallback {
    void onResult(boolean success);
}
