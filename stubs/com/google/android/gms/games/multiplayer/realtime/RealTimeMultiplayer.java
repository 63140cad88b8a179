/* Stand-in for Google Play games' real-time multiplayer (the service can't run here): create builds a room of the
   signed-in player and one auto-matched opponent; sent messages are only kept (for tests), never delivered. */
package com.google.android.gms.games.multiplayer.realtime;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.List;

public class RealTimeMultiplayer {
    /** Action of the waiting-room screen's Intent. */
    public static final String ACTION_WAITING_ROOM = "com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM";

    public interface ReliableMessageSentCallback {
        void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
    }

    /** One message given to sendReliableMessage. */
    public static class SentMessage {
        public final String roomId;
        public final String recipientParticipantId;
        public final byte[] data;

        public SentMessage(String roomId, String recipientParticipantId, byte[] data) {
            this.roomId = roomId;
            this.recipientParticipantId = recipientParticipantId;
            this.data = data;
        }
    }

    /** Every message sent, in order (tests read or clear it). */
    public final List<SentMessage> sentMessages = new ArrayList<SentMessage>();

    private int mRoomCount;

    /** Builds a room (creator = the signed-in player, plus one opponent) and reports onRoomCreated(STATUS_OK) at once. */
    public void create(GoogleApiClient client, RoomConfig config) {
        Games.checkConnected(client);
        mRoomCount++;
        Participant me = new Participant("participant-me", GoogleApiClient.signedInPlayer);
        Participant opponent = new Participant("participant-opponent-" + mRoomCount,
                new Player("player-opponent-" + mRoomCount, "Opponent " + mRoomCount));
        ArrayList<Participant> participants = new ArrayList<Participant>();
        participants.add(me);
        participants.add(opponent);
        Room room = new Room("room-" + mRoomCount, me.getParticipantId(), participants);
        config.getRoomUpdateListener().onRoomCreated(GamesStatusCodes.STATUS_OK, room);
    }

    public void leave(GoogleApiClient client, RoomUpdateListener listener, String roomId) {
        listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId);
    }

    public Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart) {
        return new Intent(ACTION_WAITING_ROOM).putExtra("room_id", room.getRoomId())
                .putExtra("min_participants", minParticipantsToStart);
    }

    /** Keeps the message in sentMessages and returns its token; delivers nothing. */
    public int sendReliableMessage(GoogleApiClient client, ReliableMessageSentCallback callback, byte[] messageData,
            String roomId, String recipientParticipantId) {
        sentMessages.add(new SentMessage(roomId, recipientParticipantId, messageData));
        return sentMessages.size();
    }
}
