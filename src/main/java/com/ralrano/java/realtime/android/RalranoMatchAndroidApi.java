package com.ralrano.java.realtime.android;

import com.ralrano.java.realtime.core.RalranoMatchMethods;

/**
 * The API of one realtime match, made when a match is found or a challenge is ready; the listener
 * that hears of the match reaches it through {@link #getInstance()}.
 */
public class RalranoMatchAndroidApi extends RalranoMatchMethods {
    private static RalranoMatchAndroidApi instance;
    private final String connectivityId;

    private RalranoMatchAndroidApi(String matchId, String address, String connectivityId) {
        this.matchId = matchId;
        this.address = address;
        this.connectivityId = connectivityId;
    }

    static void generate(String matchId, String address, String connectivityId) {
        instance = new RalranoMatchAndroidApi(matchId, address, connectivityId);
    }

    /**
     * @return the match generated last
     */
    public static RalranoMatchAndroidApi getInstance() {
        return instance;
    }

    public String getMatchId() {
        return matchId;
    }

    @Override
    protected String getConnectivityId() {
        return connectivityId;
    }

    @Override
    public String getServiceUrl() {
        return address;
    }
}
