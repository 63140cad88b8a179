/* Stand-in for Google Play games' RoomConfig (the service can't run here): holds the listeners and auto-match criteria a room is created with. */
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

public class RoomConfig {
    private final RoomUpdateListener mRoomUpdateListener;
    private final RealTimeMessageReceivedListener mMessageReceivedListener;
    private final RoomStatusUpdateListener mRoomStatusUpdateListener;
    private final Bundle mAutoMatchCriteria;

    private RoomConfig(Builder b) {
        mRoomUpdateListener = b.mRoomUpdateListener;
        mMessageReceivedListener = b.mMessageReceivedListener;
        mRoomStatusUpdateListener = b.mRoomStatusUpdateListener;
        mAutoMatchCriteria = b.mAutoMatchCriteria;
    }

    public static Builder builder(RoomUpdateListener listener) {
        return new Builder(listener);
    }

    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt("min_automatch_players", minAutoMatchPlayers);
        criteria.putInt("max_automatch_players", maxAutoMatchPlayers);
        criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
        return criteria;
    }

    public RoomUpdateListener getRoomUpdateListener() {
        return mRoomUpdateListener;
    }

    public RealTimeMessageReceivedListener getMessageReceivedListener() {
        return mMessageReceivedListener;
    }

    public RoomStatusUpdateListener getRoomStatusUpdateListener() {
        return mRoomStatusUpdateListener;
    }

    public Bundle getAutoMatchCriteria() {
        return mAutoMatchCriteria;
    }

    public static class Builder {
        private final RoomUpdateListener mRoomUpdateListener;
        private RealTimeMessageReceivedListener mMessageReceivedListener;
        private RoomStatusUpdateListener mRoomStatusUpdateListener;
        private Bundle mAutoMatchCriteria;

        private Builder(RoomUpdateListener listener) {
            mRoomUpdateListener = listener;
        }

        public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
            mMessageReceivedListener = listener;
            return this;
        }

        public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
            mRoomStatusUpdateListener = listener;
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle criteria) {
            mAutoMatchCriteria = criteria;
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(this);
        }
    }
}
