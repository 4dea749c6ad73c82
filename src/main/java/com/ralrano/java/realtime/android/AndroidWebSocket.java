/*
 * Opens the realtime connection over a STOMP WebSocket on Android. connect parses the stored url
 * and builds handshake headers: user agent, a bearer access token, the connectivity id and an
 * optional challenge id. It then creates the client, whose event handler forwards messages,
 * connection, disconnection and errors to the listener given at construction. disconnect, send and
 * isAlive dereference the client field, which only connect assigns, so connect must be called
 * before them. Subclasses add further headers through getExtraHeaders, which the client queries.
 */
package com.ralrano.java.realtime.android;

import com.ralrano.java.internal.RalranoAuth;
import com.ralrano.java.realtime.android.websocket.RalranoStompWebSocket;
import com.ralrano.java.realtime.android.websocket.StompWebSocketEventHandler;
import com.ralrano.java.realtime.core.RalranoWebSocketAbstractionLayer;
import com.ralrano.java.realtime.core.WebSocketListener;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

/**
 * Abstracts the logic of init of connection for real time and multi player services from android environment
 */
public abstract class AndroidWebSocket extends RalranoWebSocketAbstractionLayer {
    private static final String TAG = "RalranoSdk->" + AndroidWebSocket.class.getSimpleName();

    private RalranoStompWebSocket webSocketClient;
    public static String token;
    //add extra headers
    public abstract Map<String, String> getExtraHeaders();

    public AndroidWebSocket(String url, WebSocketListener webSocketListener, String xRalranoConnectivityId) {
        super(url, webSocketListener, xRalranoConnectivityId);
    }

    @Override
    public void connect(String xRalranoRealtimeChallengeId) {
        URI uri;
        // A malformed url is only printed; connect then returns without creating a client, so the
        // field keeps whatever it held before.
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return;
        }

        Map<String, String> extraHeaders = new HashMap<>();
        // System.getProperty yields null when http.agent is unset, so this header value can be
        // null.
        extraHeaders.put("user-agent", System.getProperty("http.agent"));
        extraHeaders.put("Authorization", "Bearer " + RalranoAuth.getAccessToken());
        extraHeaders.put("X-Ralrano-Connectivity-Id", X_RALRANO_CONNECTIVITY_ID);
        // The challenge header is added only for a non-null id.
        if(xRalranoRealtimeChallengeId != null)
            extraHeaders.put("X-Ralrano-Realtime-Challenge-Id", xRalranoRealtimeChallengeId);

        webSocketClient = new RalranoStompWebSocket(uri, extraHeaders, new StompWebSocketEventHandler() {
            @Override
            public void onMessage(String message) {
                webSocketListener.onMessage(message);
            }

            @Override
            public void onConnected(String username, String userId) {
                // User information is stored before the listener is notified, so it is already set
                // when onConnect runs.
                setUserInformation(username, userId);
                webSocketListener.onConnect();
            }

            @Override
            public void onDisconnected() {
                webSocketListener.onDisconnect();
            }

            @Override
            public void onError(Exception e) {
                webSocketListener.onError(e);
            }
        }) {
            @Override
            public Map<String, String> getExtraHeaders() {
                // The client's header hook resolves to the outer instance's abstract
                // getExtraHeaders.
                return AndroidWebSocket.this.getExtraHeaders();
            }
        };

        webSocketClient.connect();
    }

    @Override
    public void disconnect() {
        webSocketClient.disconnect();
    }

    @Override
    public void send(String channel, String message, Map<String, String> extraHeaders) {
        Map<String, String> headers = new HashMap<>();
        // The connectivity id goes in first, so an extraHeaders entry with the same key replaces
        // it; entries with a null key or value are skipped.
        headers.put("X-Ralrano-Connectivity-Id", X_RALRANO_CONNECTIVITY_ID);

        if(extraHeaders != null) {
            for(Map.Entry<String, String> entry : extraHeaders.entrySet()) {
                if(entry.getKey() != null && entry.getValue() != null) {
                    headers.put(entry.getKey(), entry.getValue());
                }
            }
        }

        webSocketClient.send(channel,headers, message);
    }

    @Override
    public boolean isAlive() {
        return webSocketClient.isAlive();
    }
}
