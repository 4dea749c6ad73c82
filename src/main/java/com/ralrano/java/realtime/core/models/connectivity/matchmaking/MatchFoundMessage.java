package com.ralrano.java.realtime.core.models.connectivity.matchmaking;

import com.ralrano.java.realtime.core.RalranoConnectivityMessage;
import com.ralrano.java.realtime.core.listeners.RalranoListener;
import com.ralrano.java.realtime.core.listeners.MatchmakingListener;

import java.util.List;

/**
 * Matchmaking event for a request that found a match: its participants, the address to join it at
 * and the realtime match id.
 */
public class MatchFoundMessage extends RalranoConnectivityMessage {
    private String requestId;
    private String matchmakingName;
    private List<String> participants;
    private String address;
    private String extraMessage;
    private String realtimeChallengeId;

    @Override
    protected void onMessageReceived(RalranoListener listener) {
        // Only a MatchmakingListener may be passed here. Any other type throws ClassCastException.
        MatchmakingListener matchmakingListener = (MatchmakingListener) listener;
        matchmakingListener.onMatchFound(this);
    }

    public String getRequestId() {
        return requestId;
    }

    public String getMatchmakingName() {
        return matchmakingName;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getParticipants() {
        return participants;
    }

    public String getAddress() {
        return address;
    }

    public String getExtraMessage() {
        return extraMessage;
    }

    // The match id is read from realtimeChallengeId
    public String getMatchId() {
        return realtimeChallengeId;
    }
}
