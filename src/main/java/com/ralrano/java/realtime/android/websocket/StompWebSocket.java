package com.ralrano.java.realtime.android.websocket;

import android.util.Log;

import com.ralrano.java.Timber;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * STOMP protocol client running over a web socket.
 */
public abstract class StompWebSocket extends WebSocket {
    private static final String TAG = "RalranoSdk->" + StompWebSocket.class.getSimpleName();
    private StompWebSocketEventHandler eventHandler;
    private StompConnectionState stompConnectionState;
    private String completeMessage = "";
    private final static String COMMAND_CONNECT = "CONNECT";
    private final static String COMMAND_CONNECTED = "CONNECTED";
    private final static String COMMAND_MESSAGE = "MESSAGE";
    private final static String COMMAND_RECEIPT = "RECEIPT";
    private final static String COMMAND_ERROR = "ERROR";
    private final static String COMMAND_DISCONNECT = "DISCONNECT";
    private final static String COMMAND_SEND = "SEND";

    /* Subscription headers */
    private final static String SUBSCRIPTION_DESTINATION = "destination";

    private final static int maxWebSocketFrameSize = 16 * 1024; // 16K

    public StompWebSocket(URI location, Map<String, String> extraHeaders, StompWebSocketEventHandler eventHandler) {
        super(location, null, extraHeaders);
        this.eventHandler = eventHandler;
        stompConnectionState = StompConnectionState.NotConnected;
        setEventHandler(new WebSocketEventHandler() {
            @Override
            public void onOpen() {
                stompConnectionState = StompConnectionState.Connecting;
                transmit(COMMAND_CONNECT, getExtraHeaders(), null);
                Timber.log(Log.INFO, "...Web Socket Opened");
            }

            @Override
            public void onMessage(WebSocketMessage message) {
                String currentMessage = message.getText();
                //heart beat
                if (currentMessage.equals("\n")) {
                    completeMessage = "";
                    return;
                } else if (currentMessage.charAt(currentMessage.length() - 1) != '\u0000') {
                    //its not a complete message part
                    completeMessage += currentMessage;
                    return;
                }

                //append this message
                currentMessage = completeMessage + currentMessage;
                completeMessage = "";

                Timber.tag("Profile").log(Log.INFO, "library receiving <<< %s <<< at: %d",
                        currentMessage,
                        System.currentTimeMillis());
                final StompMessage stompMessage = StompMessage.fromString(currentMessage);
                if (stompMessage == null) return;
                if (stompMessage.getCommand().equals(COMMAND_CONNECTED)) {
                    onConnected(stompMessage);
                } else if (stompMessage.getCommand().equals(COMMAND_MESSAGE)) {
                    eventHandler.onMessage(stompMessage.getBody());
                } else if (stompMessage.getCommand().equals(COMMAND_RECEIPT)) {
                    //Receipt only for disconnect headers
                    final String receiptId = stompMessage.getHeaders().get("receipt-id");

                    if ("disconnect-ack".equals(receiptId)) {
                        StompWebSocket.this.onDisconnected();
                    }
                } else if (stompMessage.getCommand().equals(COMMAND_ERROR)) {
                    final String errorMessage = stompMessage.getHeaders().get("message");
                    Timber.log(Log.ERROR, "Stomp error with message: " + errorMessage);
                } else {
                    Timber.log(Log.ERROR, "Undefined command " + stompMessage.getCommand());
                }
            }

            @Override
            public void onError(IOException exception) {
                Timber.log(Log.ERROR, exception, "WS error with exception message: ");

                eventHandler.onError(exception);
            }

            @Override
            public void onClose() {
                stompConnectionState = StompConnectionState.NotConnected;
                Timber.log(Log.INFO, "Web Socket closed");
                eventHandler.onDisconnected();
            }
        });
    }

    protected void onConnected(StompMessage stompMessage) {
        final String username = stompMessage.getHeaders().get("user-name");
        final String userId = stompMessage.getHeaders().get("user-id");
        String heartbeat = stompMessage.getHeaders().get("heart-beat");


        if (heartbeat != null) {
            final String[] splittedHeartbeat = heartbeat.split(",");
            final Integer heartbeatPeriod = Integer.parseInt(splittedHeartbeat[1]);
            if (heartbeatPeriod > 0)
                ((RalranoStompWebSocket) this).setHeartbeatPeriod(heartbeatPeriod);
        }

        Timber.log(Log.INFO, "Web Socket connected to server");
        stompConnectionState = StompConnectionState.Connected;
        eventHandler.onConnected(username, userId);
    }

    private void onDisconnected() {
        stompConnectionState = StompConnectionState.Closing;
        super.close();
    }

    private void transmit(String command, Map<String, String> headers, String body) {
        String out = StompMessage.marshall(command, headers, body);
        Timber.tag("Profile").log(Log.WARN, "library sending <<< %s <<< at: %d", body, System.currentTimeMillis());

        // send data in chunks of at most maxWebSocketFrameSize characters
        while (out.length() > maxWebSocketFrameSize) {
            super.send(out.substring(0, maxWebSocketFrameSize));
            out = out.substring(maxWebSocketFrameSize);
        }

        super.send(out);
    }

    public boolean isAlive() {
        return isConnected();
    }

    public abstract Map<String, String> getExtraHeaders();

    final public void connect() {
        if (stompConnectionState != StompConnectionState.NotConnected)
            return;

        stompConnectionState = StompConnectionState.Opening;
        Timber.log(Log.INFO, "Opening Web Socket...");
        try {
            super.connect();
        } catch (Exception e) {
            stompConnectionState = StompConnectionState.NotConnected;
            eventHandler.onError(e);
        }
    }

    protected void disconnect() {
        if (stompConnectionState != StompConnectionState.Connected)
            return;
        stompConnectionState = StompConnectionState.Disconnecting;
        transmit(COMMAND_DISCONNECT, null, null);
    }

    public void sendHeartbeat() {
        super.send("\n");
    }

    public void send(String destination, Map<String, String> headers, String body) {
        if (stompConnectionState == StompConnectionState.Connected) {
            if (headers == null) headers = new HashMap<String, String>();
            if (body == null) body = "";
            headers.put(SUBSCRIPTION_DESTINATION, destination);

            transmit(COMMAND_SEND, headers, body);
        }
    }
}
