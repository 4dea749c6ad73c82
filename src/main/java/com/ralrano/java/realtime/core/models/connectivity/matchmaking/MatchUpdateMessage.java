/*
 * Matchmaking progress update for one request, carrying the request id, a participant list and an
 * extra message, and delivered to a MatchmakingListener's onMatchUpdate.
 */
package com.ralrano.java.realtime.core.models.connectivity.matchmaking;

import com.ralrano.java.realtime.core.RalranoConnectivityMessage;
import com.ralrano.java.realtime.core.listeners.RalranoListener;
import com.ralrano.java.realtime.core.listeners.MatchmakingListener;

import java.util.List;

public class MatchUpdateMessage extends RalranoConnectivityMessage {
    private String requestId;
    /**
     * The list is stored and returned as given, so the setter's caller and the getter's callers
     * share the same instance rather than a copy.
     */
    private List<MatchUpdateParticipant> participants;
    private String extraMessage;

    /**
     * The listener must be a MatchmakingListener, otherwise the cast throws ClassCastException.
     */
    @Override
    protected void onMessageReceived(RalranoListener listener) {
        MatchmakingListener matchmakingListener = (MatchmakingListener) listener;
        matchmakingListener.onMatchUpdate(this);
    }

    public List<MatchUpdateParticipant> getParticipants() {
        return participants;
    }

    public void setParticipants(List<MatchUpdateParticipant> participants) {
        this.participants = participants;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getExtraMessage() {
        return extraMessage;
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }
}
