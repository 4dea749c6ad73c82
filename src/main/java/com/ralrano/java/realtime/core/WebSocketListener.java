/*
 * Callbacks the web socket makes on messages, open, close and errors.
 */
package com.ralrano.java.realtime.core;

public interface WebSocketListener {
    void onMessage(String message);

    void onConnect();

    void onDisconnect();

    void onError(Exception error);
}
