package com.ralrano.java.realtime.core.models.connectivity.challenge;

/**
 * Where a challenged user stands: not yet answered, accepted or declined.
 */
public enum ChallengeUserState {
    PENDING,
    ACCEPTED,
    DECLINED
}
