package com.ralrano.java.realtime.core.models.realtime.chat;

import com.ralrano.java.realtime.core.RalranoMatchMessage;
import com.ralrano.java.realtime.core.listeners.RalranoListener;
import com.ralrano.java.realtime.core.listeners.MatchListener;

/**
 * A chat message a participant sent to the whole match.
 */
public class MatchChatMessage extends RalranoMatchMessage {
    private String senderId;
    private String message;

    @Override
    protected void onMessageReceived(RalranoListener ralranoListener) {
        // Throws ClassCastException unless the listener implements MatchListener.
        MatchListener matchListener = (MatchListener) ralranoListener;
        matchListener.onMatchChatMessage(this);
    }

    public String getSenderId() {
        return senderId;
    }

    public String getMessage() {
        return message;
    }
}
