package com.ralrano.java.realtime.core.models.realtime.match;

import com.ralrano.java.realtime.core.RalranoMatchMessage;
import com.ralrano.java.realtime.core.listeners.RalranoListener;
import com.ralrano.java.realtime.core.listeners.MatchListener;

import java.util.List;

/**
 * A user joined the match. participants lists everyone in it.
 */
public class MatchJoinedMessage extends RalranoMatchMessage {
    private String userId;
    private List<String> participants;

    @Override
    protected void onMessageReceived(RalranoListener ralranoListener) {
        // Throws ClassCastException unless the listener implements MatchListener.
        MatchListener matchListener = (MatchListener) ralranoListener;
        matchListener.onMatchJoinedMessage(this);
    }

    public String getUserId() {
        return userId;
    }

    public List<String> getParticipants() {
        return participants;
    }
}
