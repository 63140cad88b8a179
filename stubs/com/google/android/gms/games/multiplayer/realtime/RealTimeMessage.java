/* Stand-in for Google Play games' RealTimeMessage (the service can't run here): who sent it and its bytes. */
package com.google.android.gms.games.multiplayer.realtime;

public class RealTimeMessage {
    private final String mSenderParticipantId;
    private final byte[] mData;
    private final int mIsReliable;

    public RealTimeMessage(String senderParticipantId, byte[] data, int isReliable) {
        mSenderParticipantId = senderParticipantId;
        mData = data;
        mIsReliable = isReliable;
    }

    public String getSenderParticipantId() {
        return mSenderParticipantId;
    }

    public byte[] getMessageData() {
        return mData;
    }
}
