package com.ralrano.java.realtime.core.models.realtime.match;

import com.ralrano.java.realtime.core.RalranoMatchMessage;
import com.ralrano.java.realtime.core.listeners.RalranoListener;
import com.ralrano.java.realtime.core.listeners.MatchListener;

/**
 * A user's connection to the match dropped.
 */
public class MatchDisconnectMessage extends RalranoMatchMessage {
    private String userId;

    @Override
    protected void onMessageReceived(RalranoListener ralranoListener) {
        // Throws ClassCastException unless the listener implements MatchListener.
        MatchListener matchListener = (MatchListener) ralranoListener;
        matchListener.onMatchDisconnectMessage(this);
    }

    public String getUserId() {
        return userId;
    }
}
