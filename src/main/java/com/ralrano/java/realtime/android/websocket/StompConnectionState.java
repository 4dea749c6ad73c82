package com.ralrano.java.realtime.android.websocket;

/**
 * Stomp connection State
 */

public enum StompConnectionState {
    /**
     * connect() only proceeds from here, and onClose returns here from any state.
     */
    NotConnected, //initial state
    Opening, //Sent connection request
    Connecting, //web socket connected, waiting for CONNECTED frame
    Connected, //connection established
    Disconnecting, //DISCONNECT frame sent, waiting for receipt
    Closing //disconnect acknowledged, closing web socket
}
