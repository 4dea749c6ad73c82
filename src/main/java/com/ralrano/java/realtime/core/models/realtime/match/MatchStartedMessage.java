/*
 * Carries a match-start timestamp as a long, set through its setter and read through its getter;
 * when delivered, it routes itself to the match listener's started-message callback.
 */
package com.ralrano.java.realtime.core.models.realtime.match;

import com.ralrano.java.realtime.core.RalranoMatchMessage;
import com.ralrano.java.realtime.core.listeners.RalranoListener;
import com.ralrano.java.realtime.core.listeners.MatchListener;

public class MatchStartedMessage extends RalranoMatchMessage {
    private long startedDate;

    @Override
    protected void onMessageReceived(RalranoListener ralranoListener) {
        // The cast throws ClassCastException if the listener passed in is not a MatchListener.
        MatchListener matchListener = (MatchListener) ralranoListener;
        matchListener.onMatchStartedMessage(this);
    }

    public long getStartedDate() {
        return startedDate;
    }

    public void setStartedDate(long startedDate) {
        this.startedDate = startedDate;
    }
}
