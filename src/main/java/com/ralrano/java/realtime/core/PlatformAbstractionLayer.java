/*
 * Lets core code build senders and log errors without knowing the platform. Each getSender
 * overload takes a ConnectorClient, a destination and a body, and may also take extra headers, a
 * Completer used as the send strategy, or both.
 */
package com.ralrano.java.realtime.core;

import java.util.Map;

/**
 * Platform-specific construction of senders and error logging, installed on ConnectorClient.
 */
public interface PlatformAbstractionLayer {
    RalranoSender getSender(ConnectorClient connectorClient, String to, Map<String, Object> body);

    RalranoSender getSender(ConnectorClient connectorClient, String to, Map<String, Object> body, Completer sendStrategy);

    RalranoSender getSender(ConnectorClient connectorClient, String to, Map<String, String> extraHeaders, Map<String, Object> body);

    RalranoSender getSender(ConnectorClient connectorClient, String to, Map<String, String> extraHeaders, Map<String, Object> body, Completer sendStrategy);

    void logError(String message);

    void logError(String message, Throwable throwable);
}
