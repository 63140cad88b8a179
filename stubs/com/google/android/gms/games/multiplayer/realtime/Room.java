/* Stand-in for Google Play games' real-time Room (the service can't run here): its id, creator and participants. */
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

public class Room {
    private final String mRoomId;
    private final String mCreatorId;
    private final ArrayList<Participant> mParticipants;

    public Room(String roomId, String creatorId, ArrayList<Participant> participants) {
        mRoomId = roomId;
        mCreatorId = creatorId;
        mParticipants = participants;
    }

    public String getRoomId() {
        return mRoomId;
    }

    public String getCreatorId() {
        return mCreatorId;
    }

    public ArrayList<Participant> getParticipants() {
        return mParticipants;
    }
}
