/* Stand-in for the Facebook SDK's AccessToken (the service can't run here): the current token exists only after a
   login screen answered RESULT_OK; setCurrentAccessToken(null) clears it. */
package com.facebook;

public class AccessToken {
    private static AccessToken sCurrent;

    private final String mToken;

    public AccessToken(String token) {
        mToken = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        sCurrent = token;
    }
}
