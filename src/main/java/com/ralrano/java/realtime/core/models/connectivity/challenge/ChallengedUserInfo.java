/*
 * Pairs one challenged user's id with that user's ChallengeUserState. The accepted and declined
 * messages and PendingChallengeInfo each hold a list of these.
 */
package com.ralrano.java.realtime.core.models.connectivity.challenge;

public class ChallengedUserInfo {
    private String userId;
    private ChallengeUserState state;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ChallengeUserState getState() {
        return state;
    }

    public void setState(ChallengeUserState state) {
        this.state = state;
    }
}
