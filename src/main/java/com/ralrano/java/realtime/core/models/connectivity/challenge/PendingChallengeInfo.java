/*
 * Plain holder for a pending challenge: the challenge and challenger ids, the challenged users
 * with their states, a minimum player count and two timing values. It has the same fields as the
 * accepted and declined messages minus the acting user's id. It is not a message type, so it has
 * no listener dispatch and no key in the factory maps.
 */
package com.ralrano.java.realtime.core.models.connectivity.challenge;

import java.util.List;

public class PendingChallengeInfo {
    private String challengeId;
    private String challengerId;
    /**
     * Stored and returned as the same reference, so edits through either side are shared.
     */
    private List<ChallengedUserInfo> challengedUsers;
    /**
     * Null until set, whereas creationDate and waitTime start at 0.
     */
    private Integer minPlayer;
    private long creationDate;
    private long waitTime;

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
