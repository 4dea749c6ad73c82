/*
 * Adds two things to the base WebSocket layer: a connectivity id fixed at construction, and a
 * username and userId that stay null until setUserInformation is called.
 */
package com.ralrano.java.realtime.core;

public abstract class RalranoWebSocketAbstractionLayer extends WebSocketAbstractionLayer {

    protected String username;
    protected String userId;
    protected String X_RALRANO_CONNECTIVITY_ID;

    public RalranoWebSocketAbstractionLayer (String url, WebSocketListener webSocketListener, String xRalranoConnectivityId) {
        super(url, webSocketListener);
        this.X_RALRANO_CONNECTIVITY_ID = xRalranoConnectivityId;
    }


    public void setUserInformation (String username, String userId) {

        this.username = username;
        this.userId = userId;
    }
}
