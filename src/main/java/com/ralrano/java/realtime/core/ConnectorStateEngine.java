/*
 * Holds the connector's connection state and moves it on events from ConnectorClient. changeState
 * dispatches on the current state to a handler, which sets the new state. On CONNECT from STOPPED
 * it tells the client to open the socket; on DISCONNECT from CONNECTED, and on GENERAL_ERROR from
 * CONNECTING, it tells the client to close it. Some event and state pairs throw RuntimeException,
 * and pairs with no case, such as GENERAL_ERROR while CONNECTED, change nothing.
 */
package com.ralrano.java.realtime.core;

import android.util.Log;

import com.ralrano.java.Timber;

public class ConnectorStateEngine {
    private static final String TAG = "RalranoSdk->" + ConnectorStateEngine.class.getSimpleName();
    /**
     * Starts STOPPED; only changeStateTo writes it.
     */
    private ConnectorState connectionState = ConnectorState.STOPPED;
    private ConnectorClient connectorClient;

    public ConnectorStateEngine(ConnectorClient connectorClient) {
        this.connectorClient = connectorClient;
    }

    public ConnectorState getConnectionState() {
        return connectionState;
    }

    void changeState(StateChangeEvent stateChangeEvent) {
        switch (connectionState) {
            case STOPPED:
                processStoppedEvents(stateChangeEvent);
                break;
            case CONNECTING:
                processConnectingEvents(stateChangeEvent);
                break;
            case CONNECTED:
                processConnectedEvents(stateChangeEvent);
                break;
            case DISCONNECTING:
                processDisconnectingEvents(stateChangeEvent);
                break;
        }
    }

    private void changeStateTo(ConnectorState connectorState) {
        connectionState = connectorState;
        Timber.log(Log.INFO, "New state: " + connectionState);
    }

    void processStoppedEvents(StateChangeEvent stateChangeEvent) {
        switch (stateChangeEvent) {
            case CONNECT:
                // Set before the socket opens, so an onConnect that fires at once sends CONNECTED
                // to the CONNECTING handler rather than to STOPPED, where it would throw.
                changeStateTo(ConnectorState.CONNECTING);
                connectorClient.createWSAndConnect(
                        connectorClient.getServiceUrl(),
                        connectorClient.getConnectivityId()
                );
                break;
            case DISCONNECT:
                throw new RuntimeException("Invalid disconnect event, when state is stopped");
            case CONNECTED:
                throw new RuntimeException("Invalid connected event, when state is stopped");
        }
    }

    void processConnectingEvents(StateChangeEvent stateChangeEvent) {
        switch (stateChangeEvent) {
            case CONNECT:
                throw new RuntimeException("Invalid connect event, when state is connecting");
            case CONNECTED:
                changeStateTo(ConnectorState.CONNECTED);
                break;
            case GENERAL_ERROR:
                // STOPPED is set before closing, so the resulting DISCONNECTED event finds no case
                // in STOPPED and changes nothing.
                changeStateTo(ConnectorState.STOPPED);
                connectorClient.sendDisconnect();
                break;
            case DISCONNECT:
                throw new RuntimeException("Invalid disconnect event, when state is connecting");
        }
    }

    void processConnectedEvents(StateChangeEvent stateChangeEvent) {
        switch (stateChangeEvent) {
            case CONNECT:
                throw new RuntimeException("Invalid connect event, when state is connected");
            case DISCONNECT:
                // DISCONNECTING is set before closing, so onDisconnect sees it and releases
                // disconnect() instead of notifying the SDK listener.
                changeStateTo(ConnectorState.DISCONNECTING);
                connectorClient.sendDisconnect();
                break;
            case DISCONNECTED:
                changeStateTo(ConnectorState.STOPPED);
                break;
            case CONNECTED:
                throw new RuntimeException("Invalid connected event, when state is connected");
        }
    }

    void processDisconnectingEvents(StateChangeEvent stateChangeEvent) {
        switch (stateChangeEvent) {
            case CONNECT:
                throw new RuntimeException("Invalid connect event, when state is disconnecting");
            case DISCONNECTED:
                changeStateTo(ConnectorState.STOPPED);
                break;
            // Comes from a disconnect timeout or a socket error while closing; both end in
            // STOPPED.
            case GENERAL_ERROR:
                changeStateTo(ConnectorState.STOPPED);
                break;
            case DISCONNECT:
                throw new RuntimeException("Invalid disconnect event, when state is disconnecting");
            case CONNECTED:
                throw new RuntimeException("Invalid connected event, when state is disconnecting");
        }
    }

    enum ConnectorState {
        STOPPED, CONNECTING, CONNECTED, DISCONNECTING
    }

    enum StateChangeEvent {
        CONNECT, CONNECTED, DISCONNECT, DISCONNECTED, GENERAL_ERROR
    }
}
