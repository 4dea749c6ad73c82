package com.ralrano.java.realtime.core;

import com.ralrano.java.realtime.core.listeners.RalranoListener;

/**
 * Base of every message that arrives as an event. Each subclass hands itself to the callback of the
 * listener family it belongs to.
 */
public abstract class RalranoMessage {
    /**
     * Compared with equals against the "_type" field of incoming messages, so the leading dot is
     * part of the value.
     */
    public static String EXCEPTION_MESSAGE = ".ExceptionMessage";

    protected abstract void onMessageReceived(RalranoListener listener);
}
