package com.ralrano.java.realtime.android.websocket;

/**
 * Thrown when a frame can't be sent because the web socket is not open.
 */
public class WebSocketException extends RuntimeException {
    public WebSocketException(String message) {
        super(message);
    }
}
