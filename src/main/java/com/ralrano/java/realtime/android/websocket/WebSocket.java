package com.ralrano.java.realtime.android.websocket;

import java.io.IOException;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocketListener;

/**
 * A text web socket on OkHttp's. Events go to the handler on OkHttp's reader thread: onOpen once
 * open, onMessage per text frame, onError on a failure followed by onClose, and onClose once when
 * either side closes.
 */
public class WebSocket {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final URI uri;
    private final String protocol;
    private final Map<String, String> extraHeaders;
    private WebSocketEventHandler eventHandler;
    private volatile okhttp3.WebSocket socket;
    private volatile boolean connected;

    /**
     * @param extraHeaders headers sent with the opening handshake; those with a null value are left out
     */
    public WebSocket(URI uri, String protocol, Map<String, String> extraHeaders) {
        this.uri = uri;
        this.protocol = protocol;
        this.extraHeaders = extraHeaders;
    }

    public void setEventHandler(WebSocketEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void connect() {
        Request.Builder request = new Request.Builder().url(uri.toString());
        if (protocol != null) request.header("Sec-WebSocket-Protocol", protocol);
        if (extraHeaders != null) {
            for (Map.Entry<String, String> header : extraHeaders.entrySet()) {
                if (header.getValue() != null) request.header(header.getKey(), header.getValue());
            }
        }
        final AtomicBoolean closed = new AtomicBoolean();
        socket = CLIENT.newWebSocket(request.build(), new WebSocketListener() {
            @Override
            public void onOpen(okhttp3.WebSocket webSocket, Response response) {
                // onOpen may come before newWebSocket returns, and the handler sends at once
                socket = webSocket;
                connected = true;
                eventHandler.onOpen();
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, String text) {
                eventHandler.onMessage(new WebSocketMessage(text));
            }

            @Override
            public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
                webSocket.close(code, null);
            }

            @Override
            public void onClosed(okhttp3.WebSocket webSocket, int code, String reason) {
                closed(closed);
            }

            @Override
            public void onFailure(okhttp3.WebSocket webSocket, Throwable t, Response response) {
                connected = false;
                eventHandler.onError(t instanceof IOException ? (IOException) t : new IOException(t));
                closed(closed);
            }
        });
    }

    private void closed(AtomicBoolean closed) {
        connected = false;
        if (closed.compareAndSet(false, true)) eventHandler.onClose();
    }

    /**
     * @throws WebSocketException when the web socket is not open
     */
    public void send(String text) {
        if (!connected || !socket.send(text)) throw new WebSocketException("Web socket is not open");
    }

    public void close() {
        if (socket != null) socket.close(1000, null);
    }

    public boolean isConnected() {
        return connected;
    }
}
