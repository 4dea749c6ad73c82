package com.ralrano.java.realtime.core.models.connectivity.challenge;

import java.util.List;

/**
 * Reply to an active challenges list request.
 */
public class ActiveChallengesListResponse {
    private List<PendingChallengeInfo> challenges;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<PendingChallengeInfo> getChallenges() {
        return challenges;
    }
}
