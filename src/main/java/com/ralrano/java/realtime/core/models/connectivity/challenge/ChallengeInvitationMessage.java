/*
 * Carries one challenge invitation, its fields filled from the incoming message and read through
 * getters, and delivers itself by handing this to the listener's onChallengeInvitation callback.
 */
package com.ralrano.java.realtime.core.models.connectivity.challenge;

import com.ralrano.java.realtime.core.RalranoConnectivityMessage;
import com.ralrano.java.realtime.core.listeners.RalranoListener;
import com.ralrano.java.realtime.core.listeners.ChallengeListener;

import java.util.List;

/**
 * Tells a challenged user of a challenge. Carries the same fields as PendingChallengeInfo.
 */
public class ChallengeInvitationMessage extends RalranoConnectivityMessage {
    private String challengeId;
    private String challengerId;
    private List<ChallengedUserInfo> challengedUsers;
    /**
     * Boxed, so it stays null when the value is absent, unlike the long fields below, which
     * default to 0.
     */
    private Integer minPlayer;
    private long creationDate;
    private long waitTime;

    @Override
    protected void onMessageReceived(RalranoListener ralranoListener) {
        // The cast requires the listener passed in to be a ChallengeListener; any other
        // RalranoListener throws ClassCastException here before the callback runs.
        ChallengeListener challengeListener = (ChallengeListener) ralranoListener;
        challengeListener.onChallengeInvitation(this);
    }

    public String getChallengeId() {
        return challengeId;
    }

    public String getChallengerId() {
        return challengerId;
    }

    public List<ChallengedUserInfo> getChallengedUsers() {
        return challengedUsers;
    }

    public Integer getMinPlayer() {
        return minPlayer;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public long getWaitTime() {
        return waitTime;
    }
}
