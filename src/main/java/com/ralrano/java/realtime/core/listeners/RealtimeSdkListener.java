package com.ralrano.java.realtime.core.listeners;

import com.ralrano.java.realtime.core.models.exception.ExceptionMessage;

/**
 * SDK-wide callbacks: a socket drop that no disconnect() call asked for, and exceptions the server
 * sends as events.
 */
public interface RealtimeSdkListener extends RalranoListener {
    void onDisconnect();

    void onException(ExceptionMessage message);
}
