/*
 * Callback contract for matchmaking outcomes: a found match, an update, and no match found. Each
 * outcome has its own message class and method.
 */
package com.ralrano.java.realtime.core.listeners;

import com.ralrano.java.realtime.core.models.connectivity.matchmaking.MatchFoundMessage;
import com.ralrano.java.realtime.core.models.connectivity.matchmaking.MatchNotFoundMessage;
import com.ralrano.java.realtime.core.models.connectivity.matchmaking.MatchUpdateMessage;

/**
 * Receives exactly the three message classes that RalranoConnectivityMessageFactory tags as
 * ClassType.Matchmaking.
 */
public interface MatchmakingListener extends RalranoListener {
    void onMatchFound(MatchFoundMessage message);

    void onMatchUpdate(MatchUpdateMessage message);

    void onMatchNotFound(MatchNotFoundMessage message);
}
