/*
 * Carries one participant's event to the match listener. onMessageReceived casts the listener to
 * MatchListener and passes this event to onMatchEvent.
 */
package com.ralrano.java.realtime.core.models.realtime.match;

import com.ralrano.java.realtime.core.RalranoMatchMessage;
import com.ralrano.java.realtime.core.listeners.RalranoListener;
import com.ralrano.java.realtime.core.listeners.MatchListener;

import java.util.Map;

/**
 * An event a participant sent to the match with sendEvent.
 */
public class MatchEvent extends RalranoMatchMessage {
    private String senderId;
    private String message;
    /**
     * Key-value pairs sent with the event alongside its message text. getData returns this map
     * itself, not a copy.
     */
    private Map<String, String> data;

    @Override
    protected void onMessageReceived(RalranoListener ralranoListener) {
        // Throws ClassCastException unless the listener implements MatchListener.
        MatchListener matchListener = (MatchListener) ralranoListener;
        matchListener.onMatchEvent(this);
    }

    public String getSenderId() {
        return senderId;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, String> getData() {
        return data;
    }
}
