/*
 * Signals the end of a challenge through its id alone. On delivery it calls onChallengeExpired on
 * the listener, cast to ChallengeListener.
 */
package com.ralrano.java.realtime.core.models.connectivity.challenge;

import com.ralrano.java.realtime.core.RalranoConnectivityMessage;
import com.ralrano.java.realtime.core.listeners.RalranoListener;
import com.ralrano.java.realtime.core.listeners.ChallengeListener;

public class ChallengeExpiredMessage extends RalranoConnectivityMessage {
    private String challengeId;

    /**
     * The cast fails with ClassCastException for a non-challenge listener, so routing must follow
     * the factory's Challenge tag.
     */
    @Override
    protected void onMessageReceived(RalranoListener ralranoListener) {
        ChallengeListener challengeListener = (ChallengeListener) ralranoListener;
        challengeListener.onChallengeExpired(this);
    }

    public String getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(String challengeId) {
        this.challengeId = challengeId;
    }
}
