/*
 * Holds the one realtime connectivity object, which initialize builds on an Android platform layer
 * and getInstance hands out. When a match is found or a challenge is ready, either
 * generateRealtimeMatch override builds the current match object from the message's match id and
 * address, passing on this object's connectivity id. That replaces the object
 * RalranoMatchAndroidApi.getInstance returns.
 */
package com.ralrano.java.realtime.android;

import com.ralrano.java.realtime.core.models.connectivity.challenge.ChallengeReadyMessage;
import com.ralrano.java.realtime.core.models.connectivity.matchmaking.MatchFoundMessage;

/**
 * The game's realtime connectivity: matchmaking, challenges and chat. RalranoClient's init makes it;
 * a game reaches it through {@link #getInstance()}.
 */
public class RalranoRealtimeAndroidApi extends RalranoConnectivityAndroidApi {
    private static RalranoRealtimeAndroidApi instance;
    private final String connectivityId;

    private RalranoRealtimeAndroidApi(String connectivityId) {
        super(new AndroidPlatform());
        this.connectivityId = connectivityId;
    }

    /**
     * Each call replaces the stored instance. getInstance returns null until the first call.
     */
    public static void initialize(String connectivityId) {
        instance = new RalranoRealtimeAndroidApi(connectivityId);
    }

    public static RalranoRealtimeAndroidApi getInstance() {
        return instance;
    }

    @Override
    protected String getConnectivityId() {
        return connectivityId;
    }

    @Override
    protected void generateRealtimeMatch(MatchFoundMessage message) {
        RalranoMatchAndroidApi.generate(message.getMatchId(), message.getAddress(), connectivityId);
    }

    @Override
    protected void generateRealtimeMatch(ChallengeReadyMessage message) {
        RalranoMatchAndroidApi.generate(message.getMatchId(), message.getAddress(), connectivityId);
    }
}
