package com.ralrano.java.realtime.core.models.realtime.chat;

import com.ralrano.java.realtime.core.RalranoMatchMessage;
import com.ralrano.java.realtime.core.listeners.RalranoListener;
import com.ralrano.java.realtime.core.listeners.MatchListener;

/**
 * A message from the game's server, not from a participant.
 */
public class MasterMessage extends RalranoMatchMessage {
    private String message;

    @Override
    protected void onMessageReceived(RalranoListener ralranoListener) {
        // Throws ClassCastException unless the listener implements MatchListener.
        MatchListener matchListener = (MatchListener) ralranoListener;
        matchListener.onMasterMessage(this);
    }

    public String getMessage() {
        return message;
    }
}
