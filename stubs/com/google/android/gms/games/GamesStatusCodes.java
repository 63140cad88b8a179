/* Stand-in for Google Play games' status codes (the service can't run here): only the one the app checks. */
package com.google.android.gms.games;

public final class GamesStatusCodes {
    public static final int STATUS_OK = 0;

    private GamesStatusCodes() {
    }
}
