/*
 * Matchmaking notice that a request found no match. It echoes the request id, matchmaking name,
 * skill and metadata, and is passed to a MatchmakingListener's onMatchNotFound when received.
 */
package com.ralrano.java.realtime.core.models.connectivity.matchmaking;

import com.ralrano.java.realtime.core.RalranoConnectivityMessage;
import com.ralrano.java.realtime.core.listeners.RalranoListener;
import com.ralrano.java.realtime.core.listeners.MatchmakingListener;

public class MatchNotFoundMessage extends RalranoConnectivityMessage {

    private String requestId;
    private String matchmakingName;
    /**
     * Boxed Integer, so skill stays null rather than 0 when it was never set.
     */
    private Integer skill;
    private String metaData;

    /**
     * Requires a MatchmakingListener; any other listener type fails the cast with
     * ClassCastException.
     */
    @Override
    protected void onMessageReceived(RalranoListener listener) {
        MatchmakingListener matchmakingListener = (MatchmakingListener) listener;
        matchmakingListener.onMatchNotFound(this);
    }

    public String getMatchmakingName() {
        return matchmakingName;
    }

    public void setMatchmakingName(String matchmakingName) {
        this.matchmakingName = matchmakingName;
    }

    public Integer getSkill() {
        return skill;
    }

    public void setSkill(Integer skill) {
        this.skill = skill;
    }

    public String getMetaData() {
        return metaData;
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
