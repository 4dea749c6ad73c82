/*
 * Receives STOMP socket events: message bodies, connection with user details, errors and closing.
 */
package com.ralrano.java.realtime.android.websocket;

public interface StompWebSocketEventHandler {
    void onMessage(String body);

    void onConnected(String username, String userId);

    void onError(Exception e);

    void onDisconnected();
}
