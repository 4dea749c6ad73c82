/*
 * Reports a webhook failure inside a match, holding an HTTP status code and text; on delivery it
 * casts the listener to MatchListener and passes itself to the webhook-error callback.
 */
package com.ralrano.java.realtime.core.models.realtime.webhook;

import com.ralrano.java.HttpStatusCode;
import com.ralrano.java.realtime.core.RalranoMatchMessage;
import com.ralrano.java.realtime.core.listeners.RalranoListener;
import com.ralrano.java.realtime.core.listeners.MatchListener;

public class WebhookErrorMessage extends RalranoMatchMessage {
    /**
     * Stays null until setHttpStatus is called.
     */
    private HttpStatusCode httpStatus;
    private String message;

    public HttpStatusCode getHttpStatus() {
        return httpStatus;
    }

    public void setHttpStatus(HttpStatusCode httpStatus) {
        this.httpStatus = httpStatus;
    }

    @Override
    protected void onMessageReceived(RalranoListener ralranoListener) {
        // A listener that is not a MatchListener makes this cast throw ClassCastException before
        // any callback runs.
        MatchListener matchListener = (MatchListener) ralranoListener;
        matchListener.onWebhookErrorMessage(this);
    }
}
