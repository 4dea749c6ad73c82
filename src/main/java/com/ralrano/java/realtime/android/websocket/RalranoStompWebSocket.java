package com.ralrano.java.realtime.android.websocket;

import android.util.Log;

import com.ralrano.java.Timber;

import java.net.URI;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public abstract class RalranoStompWebSocket extends StompWebSocket {

    private static final String TAG = "RalranoSdk->" + RalranoStompWebSocket.class.getSimpleName();
    /**
     * Heartbeat period in milliseconds. It is used until a CONNECTED frame with a positive
     * heart-beat value replaces it.
     */
    Integer heartbeatPeriod = 40000;
    private Timer heartbeatTimer;

    public RalranoStompWebSocket(URI location, Map<String, String> extraHeaders, StompWebSocketEventHandler eventHandler) {
        super(location, extraHeaders, eventHandler);
    }

    protected void setHeartbeatPeriod(Integer heartbeatPeriod) {
        this.heartbeatPeriod = heartbeatPeriod;
    }

    @Override
    final protected synchronized void onConnected(StompMessage stompMessage) {
        super.onConnected(stompMessage);
        // super runs first so any heart-beat period from the CONNECTED frame is applied before the
        // timer is scheduled. super also releases a waiting connect(), so disconnect() waits on
        // this lock until the timer it stops exists.
        startHeartbeatTimer();
    }

    @Override
    final public synchronized void disconnect() {
        if (!isAlive())
            return;
        stopHeartbeatTimer();
        super.disconnect();
    }

    protected void startHeartbeatTimer() {
        // Cancels any earlier timer so a second CONNECTED frame never leaves two timers sending
        // heartbeats.
        if (heartbeatTimer != null) heartbeatTimer.cancel();
        heartbeatTimer = new Timer();

        heartbeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isAlive()) {
                    try {
                        sendHeartbeat();
                        Timber.log(Log.INFO, "heartbeat");
                    } catch (WebSocketException e) {
                        // After one failed send, heartbeats stop until the next CONNECTED frame
                        // starts a new timer.
                        heartbeatTimer.cancel();
                        Timber.log(Log.ERROR, e, "Error sending heartbeat");
                    }
                } else {
                    // The socket closed without disconnect(), so this timer's thread ends here
                    heartbeatTimer.cancel();
                }
            }
        }, heartbeatPeriod, heartbeatPeriod);
    }

    protected void stopHeartbeatTimer() {
        // The timer only exists once the STOMP connection has been established
        if (heartbeatTimer != null) heartbeatTimer.cancel();
    }
}
