/* Stand-in for Google Play games' RealTimeMessageReceivedListener (the service can't run here): receives the opponent's messages. */
package com.google.android.gms.games.multiplayer.realtime;

public interface RealTimeMessageReceivedListener {
    void onRealTimeMessageReceived(RealTimeMessage message);
}
