package com.ralrano.java.realtime.core.models.realtime.match;

import com.ralrano.java.realtime.core.RalranoMatchMessage;
import com.ralrano.java.realtime.core.listeners.RalranoListener;
import com.ralrano.java.realtime.core.listeners.MatchListener;

import java.util.List;

/**
 * The match ended with the winners given by sendMatchResult.
 */
public class MatchEndedMessage extends RalranoMatchMessage {
    private List<String> winners;

    @Override
    protected void onMessageReceived(RalranoListener ralranoListener) {
        // Throws ClassCastException unless the listener implements MatchListener.
        MatchListener matchListener = (MatchListener) ralranoListener;
        matchListener.onMatchEndedMessage(this);
    }

    public List<String> getWinners() {
        return winners;
    }
}
