package com.ralrano.java.realtime.core.models.connectivity.challenge;

/**
 * Reply to a challenge request, naming the challenge it created.
 */
public class ChallengeResponse {
    private String challengeId;

    public String getChallengeId() {
        return challengeId;
    }
}
