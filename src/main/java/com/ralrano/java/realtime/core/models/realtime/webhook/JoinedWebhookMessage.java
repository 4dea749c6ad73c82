package com.ralrano.java.realtime.core.models.realtime.webhook;

import com.ralrano.java.realtime.core.RalranoMatchMessage;
import com.ralrano.java.realtime.core.listeners.RalranoListener;
import com.ralrano.java.realtime.core.listeners.MatchListener;

/**
 * Webhook message sent when a user joined the match.
 */
public class JoinedWebhookMessage extends RalranoMatchMessage {
    private String userId;
    private String message;

    @Override
    protected void onMessageReceived(RalranoListener ralranoListener) {
        // Throws ClassCastException unless the listener implements MatchListener.
        MatchListener matchListener = (MatchListener) ralranoListener;
        matchListener.onJoinedWebhookMessage(this);
    }

    public String getUserId() {
        return userId;
    }

    public String getMessage() {
        return message;
    }
}
