/*
 * Carries the state of a challenge after a user declines: the challenge and challenger ids, the
 * declining user's id, the challenged users with their states, a minimum player count and two
 * timing values. On delivery it calls onChallengeDeclined on the listener, cast to
 * ChallengeListener. Apart from declinedId, its fields match ChallengeAcceptedMessage.
 */
package com.ralrano.java.realtime.core.models.connectivity.challenge;

import com.ralrano.java.realtime.core.RalranoConnectivityMessage;
import com.ralrano.java.realtime.core.listeners.RalranoListener;
import com.ralrano.java.realtime.core.listeners.ChallengeListener;

import java.util.List;

public class ChallengeDeclinedMessage extends RalranoConnectivityMessage {
    private String challengeId;
    private String challengerId;
    /**
     * Holds the declining user's id. It takes the place that acceptedId fills in
     * ChallengeAcceptedMessage.
     */
    private String declinedId;
    /**
     * Stored and returned by reference and null until set, so readers must handle a missing list.
     */
    private List<ChallengedUserInfo> challengedUsers;
    /**
     * Boxed, so it can be null, while the two long fields below default to 0 when never set.
     */
    private Integer minPlayer;
    private long creationDate;
    private long waitTime;

    /**
     * A listener of any other type makes the cast throw ClassCastException before the callback
     * runs.
     */
    @Override
    protected void onMessageReceived(RalranoListener ralranoListener) {
        ChallengeListener challengeListener = (ChallengeListener) ralranoListener;
        challengeListener.onChallengeDeclined(this);
    }

    public String getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(String challengeId) {
        this.challengeId = challengeId;
    }

    public String getChallengerId() {
        return challengerId;
    }

    public void setChallengerId(String challengerId) {
        this.challengerId = challengerId;
    }

    public String getDeclinedId() {
        return declinedId;
    }

    public void setDeclinedId(String declinedId) {
        this.declinedId = declinedId;
    }

    public List<ChallengedUserInfo> getChallengedUsers() {
        return challengedUsers;
    }

    public void setChallengedUsers(List<ChallengedUserInfo> challengedUsers) {
        this.challengedUsers = challengedUsers;
    }

    public Integer getMinPlayer() {
        return minPlayer;
    }

    public void setMinPlayer(Integer minPlayer) {
        this.minPlayer = minPlayer;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }

    public long getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(long waitTime) {
        this.waitTime = waitTime;
    }
}
