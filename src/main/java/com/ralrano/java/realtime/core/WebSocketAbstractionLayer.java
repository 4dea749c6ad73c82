package com.ralrano.java.realtime.core;

import java.util.Map;

/**
 * A socket to one url that reports what happens on it to its listener.
 */
public abstract class WebSocketAbstractionLayer {

    protected String url;
    protected WebSocketListener webSocketListener;

    public WebSocketAbstractionLayer (String url, WebSocketListener webSocketListener) {
        this.url = url;
        this.webSocketListener = webSocketListener;
    }

    /**
     * Opens the socket. The challenge id is null for a connectivity socket.
     */
    public abstract void connect (String xRalranoRealtimeChallengeId);

    public abstract void disconnect ();

    public abstract void send (String channel, String message, Map<String, String> extraHeaders);

    public abstract boolean isAlive ();
}
