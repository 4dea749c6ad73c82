/*
 * Carries one outgoing message (destination, extra headers and payload) to its ConnectorClient.
 * send returns the response map after passing it to the optional Completer. sendFast hands the
 * message off and takes no reply.
 */
package com.ralrano.java.realtime.core;

import java.io.NotActiveException;
import java.util.Map;

public class RalranoSender {

    protected ConnectorClient connectorClient;

    protected String destination;

    protected Map<String, String> extraHeader;

    protected Map<String, Object> data;

    protected Completer completer;

    public RalranoSender (ConnectorClient connectorClient, String destination, Map<String, String> extraHeader, Map<String, Object> data, Completer completer) {
        this.connectorClient = connectorClient;
        this.destination = destination;
        this.extraHeader = extraHeader;
        this.data = data;
        this.completer = completer;
    }

    public Map<String, Object> send () throws NotActiveException {
        Map<String, Object> response = connectorClient.send(destination, data, extraHeader);
        // The completer runs on the calling thread before the map is returned, so any change it
        // makes to the map is visible to the caller. A null completer is skipped.
        completeResponse(response);
        return response;
    }

    public void sendFast () {
        connectorClient.sendFast(destination, data, extraHeader);
    }

    protected void completeResponse (Map<String, Object> response) {
        if (completer != null) completer.execute(response);
    }
}
