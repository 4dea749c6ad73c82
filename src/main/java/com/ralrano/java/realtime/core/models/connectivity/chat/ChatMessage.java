/*
 * Base type for chat connectivity messages carrying a long date; its empty onMessageReceived means
 * a subclass that doesn't override it ignores delivery.
 */
package com.ralrano.java.realtime.core.models.connectivity.chat;

import com.ralrano.java.realtime.core.RalranoConnectivityMessage;
import com.ralrano.java.realtime.core.listeners.RalranoListener;

public abstract class ChatMessage extends RalranoConnectivityMessage {
    private long date;

    @Override
    public void onMessageReceived(RalranoListener listener) {
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
