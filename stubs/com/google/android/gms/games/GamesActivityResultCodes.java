/* Stand-in for Google Play games' activity result codes (the service can't run here): the waiting room's "left the room" result. */
package com.google.android.gms.games;

public final class GamesActivityResultCodes {
    public static final int RESULT_LEFT_ROOM = 10005;

    private GamesActivityResultCodes() {
    }
}
