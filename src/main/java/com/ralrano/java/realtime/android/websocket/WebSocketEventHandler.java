package com.ralrano.java.realtime.android.websocket;

import java.io.IOException;

/**
 * Implement this interface and register with WebSocket.setEventHandler to receive websocket events.
 */
public interface WebSocketEventHandler {
    /**
     * Callback for when the connection has successfully established.
     */
    void onOpen();

    /**
     * Callback for when a message is received from the server.
     * @param message Message received from the server.
     */
    void onMessage(WebSocketMessage message);

    /**
     * Callback for when a web socket error occurs.
     * @param error The web socket error that occurred.
     */
    void onError(IOException error);

    /**
     * Callback for when the connection is closed.
     */
    void onClose();
}
