/*
 * Announces that a challenge is ready, carrying the participant ids, the challenge id, an address
 * string and an extra message. On delivery it calls onChallengeReady on the listener, cast to
 * ChallengeListener. Callers get the match id through getMatchId.
 */
package com.ralrano.java.realtime.core.models.connectivity.challenge;

import com.ralrano.java.realtime.core.RalranoConnectivityMessage;
import com.ralrano.java.realtime.core.listeners.RalranoListener;
import com.ralrano.java.realtime.core.listeners.ChallengeListener;

import java.util.List;

public class ChallengeReadyMessage extends RalranoConnectivityMessage {
    /**
     * Stored and returned by reference, and null until setParticipants is called.
     */
    private List<String> participants;
    private String challengeId;
    private String realtimeChallengeId;
    private String address;
    private String extraMessage;
    private String matchId;

    /**
     * A listener that is not a ChallengeListener makes this cast throw ClassCastException.
     */
    @Override
    protected void onMessageReceived(RalranoListener ralranoListener) {
        ChallengeListener challengeListener = (ChallengeListener) ralranoListener;
        challengeListener.onChallengeReady(this);
    }

    public List<String> getParticipants() {
        return participants;
    }

    public void setParticipants(List<String> participants) {
        this.participants = participants;
    }

    public String getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(String challengeId) {
        this.challengeId = challengeId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getExtraMessage() {
        return extraMessage;
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }

    // The match id is read from realtimeChallengeId, not from matchId
    public String getMatchId() {
        return realtimeChallengeId;
    }
}
