/* Stand-in for Google Play games' room Participant (the service can't run here): an id and the player behind it (null for none). */
package com.google.android.gms.games.multiplayer;

import com.google.android.gms.games.Player;

public class Participant {
    private final String mParticipantId;
    private final Player mPlayer;

    public Participant(String participantId, Player player) {
        mParticipantId = participantId;
        mPlayer = player;
    }

    public String getParticipantId() {
        return mParticipantId;
    }

    public Player getPlayer() {
        return mPlayer;
    }

    public String getDisplayName() {
        return mPlayer != null ? mPlayer.getDisplayName() : mParticipantId;
    }

    /** No pictures here. */
    public String getIconImageUrl() {
        return null;
    }
}
