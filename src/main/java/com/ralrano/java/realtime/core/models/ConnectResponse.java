package com.ralrano.java.realtime.core.models;

/**
 * The user the server names when the socket connects.
 */
public class ConnectResponse {
    private String userId;
    private String username;

    public ConnectResponse(String userId, String username) {
        this.userId = userId;
        this.username = username;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }
}
