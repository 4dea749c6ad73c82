package com.ralrano.java.realtime.android.websocket;

/**
 * One text frame received from the server.
 */
public class WebSocketMessage {
    private final String text;

    WebSocketMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
