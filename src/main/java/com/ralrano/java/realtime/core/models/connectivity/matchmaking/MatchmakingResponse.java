package com.ralrano.java.realtime.core.models.connectivity.matchmaking;

/**
 * Reply to a matchmaking request. Its requestId names the request in later matchmaking events and
 * in a cancellation.
 */
public class MatchmakingResponse {
    private String requestId;

    public String getRequestId() {
        return requestId;
    }
}
