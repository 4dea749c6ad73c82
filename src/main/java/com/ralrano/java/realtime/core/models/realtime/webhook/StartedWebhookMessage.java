package com.ralrano.java.realtime.core.models.realtime.webhook;

import com.ralrano.java.realtime.core.RalranoMatchMessage;
import com.ralrano.java.realtime.core.listeners.RalranoListener;
import com.ralrano.java.realtime.core.listeners.MatchListener;

/**
 * Webhook message sent when the match started.
 */
public class StartedWebhookMessage extends RalranoMatchMessage {
    private String message;

    @Override
    protected void onMessageReceived(RalranoListener ralranoListener) {
        // Throws ClassCastException unless the listener implements MatchListener.
        MatchListener matchListener = (MatchListener) ralranoListener;
        matchListener.onStartedWebhookMessage(this);
    }

    public String getMessage() {
        return message;
    }
}
