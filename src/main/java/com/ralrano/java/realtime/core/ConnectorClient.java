/*
 * Runs request and response traffic over a web socket, while a ConnectorStateEngine tracks
 * STOPPED, CONNECTING, CONNECTED and DISCONNECTING. connect() and disconnect() fire an event on
 * the engine, which opens or closes the socket through createWSAndConnect or sendDisconnect, then
 * block for up to 15 seconds on a latch that the socket listener releases. send() tags each
 * payload with a fresh clientRequestId, parks a DataReceivedEvent in pendingRequests and waits for
 * it. processMessage hands replies carrying that id back to the waiting sender and passes other
 * typed messages to the api. Replies that carry a requestId are remembered so that checkRequestId
 * can admit later matchmaking messages.
 */
package com.ralrano.java.realtime.core;

import android.util.Log;

import com.ralrano.java.HttpStatusCode;
import com.ralrano.java.Timber;
import com.ralrano.java.internal.RalranoClient;
import com.ralrano.java.model.RalranoResponse;
import com.ralrano.java.realtime.core.listeners.RealtimeSdkListener;
import com.ralrano.java.realtime.core.models.ConnectResponse;
import com.google.gson.Gson;

import java.io.NotActiveException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class ConnectorClient {
    private static final String TAG = "RalranoSdk->" + ConnectorClient.class.getSimpleName();
    private static final int TIMEOUT_IN_SECONDS = 15;
    private static final int LATCH_COUNT = 1;
    /**
     * Static, so every ConnectorClient shares it and a set through any instance affects all of
     * them; sendFast logs through it.
     */
    private static PlatformAbstractionLayer platformAbstractionLayer;
    protected RealtimeSdkListener sdkListener;
    private JSONParser jsonParser = new JSONParser();
    /**
     * Keyed by clientRequestId. send adds an entry before the message goes out,
     * sendResponseToMainThread fills it, and waitForResponseFromServer removes it.
     */
    private Map<String, DataReceivedEvent> pendingRequests = new ConcurrentHashMap<>(10, 0.75f, 1);
    /** Request ids count up from the time this class loaded, so no two sends share one. */
    private static final AtomicLong lastRequestId = new AtomicLong(System.currentTimeMillis());
    /**
     * A new latch is made on each connect, and onConnect or onError during CONNECTING releases it;
     * disconnectLatch works the same way for disconnect and onDisconnect.
     */
    private CountDownLatch connectLatch;
    private CountDownLatch disconnectLatch;
    private ConnectorStateEngine connectorStateEngine;
    private RalranoWebSocketAbstractionLayer webSocket;
    private RalranoApi ralranoApi;
    /**
     * Holds requestIds seen in replies; an id leaves only when checkRequestId meets a match found
     * or match not found message for it.
     */
    private List<String> matchmakingRequestIdList =
            new ArrayList<>();

    public ConnectorClient(RalranoApi ralranoApi) {
        this.ralranoApi = ralranoApi;
        // The engine keeps this client so it can call createWSAndConnect and sendDisconnect on
        // state changes.
        connectorStateEngine = new ConnectorStateEngine(this);
    }


    /**
     * Only STOPPED goes on to connect; a call during CONNECTING or DISCONNECTING returns "Action
     * is running" at once, without waiting.
     */
    public RalranoResponse<ConnectResponse> connect() {
        if (connectorStateEngine.getConnectionState() == ConnectorStateEngine.ConnectorState.CONNECTED) {
            return RalranoResponse.error(HttpStatusCode.WebSocketNotConnected.code(), "Connected now");
        } else if(connectorStateEngine.getConnectionState() != ConnectorStateEngine.ConnectorState.STOPPED) {
            return RalranoResponse.error(HttpStatusCode.WebSocketNotConnected.code(), "Action is running");
        } else {
            return connectSynchronized();
        }
    }

    /**
     * Synchronized on this together with disconnectSynchronized, so at most one connect or
     * disconnect waits on a latch at a time.
     */
    private synchronized RalranoResponse<ConnectResponse> connectSynchronized() {
        // The latch must exist before the CONNECT event, because that event opens the socket and
        // onConnect may count the latch down straight away.
        connectLatch = new CountDownLatch(LATCH_COUNT);
        Timber.log(Log.INFO, "connecting");
        connectorStateEngine.changeState(ConnectorStateEngine.StateChangeEvent.CONNECT);

        try {
            // A release alone does not mean success: onConnect leaves the state CONNECTED, while
            // onError leaves it STOPPED.
            if (connectLatch.await(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)) {
                if (connectorStateEngine.getConnectionState() == ConnectorStateEngine.ConnectorState.CONNECTED) {
                    ConnectResponse response = new ConnectResponse(webSocket.userId, webSocket.username);
                    return RalranoResponse.success(response);
                } else {
                    return RalranoResponse.error(HttpStatusCode.WebSocketNotConnected.code(), "Error connecting");
                }
            } else {
                Timber.log(Log.ERROR, "Timeout waiting to connect");
                // From CONNECTING, GENERAL_ERROR sets STOPPED and closes the socket, so a later
                // connect() can start again.
                connectorStateEngine.changeState(ConnectorStateEngine.StateChangeEvent.GENERAL_ERROR);
                return RalranoResponse.error(HttpStatusCode.WebSocketNotConnected.code(), "Timeout waiting to connect");
            }
        } catch (InterruptedException e) {
            // An interrupt leaves the state as it is, e.g. CONNECTING, so connect() returns
            // "Action is running" until a socket callback moves it.
            Timber.log(Log.ERROR, e);
            return RalranoResponse.error(HttpStatusCode.WebSocketNotConnected.code(), "Error while connecting");
        }
    }

    /**
     * Only CONNECTED goes on to disconnect; STOPPED and the two transitional states are refused
     * without waiting.
     */
    public RalranoResponse<Void> disconnect() {
        if (connectorStateEngine.getConnectionState() == ConnectorStateEngine.ConnectorState.STOPPED) {
            return RalranoResponse.error(HttpStatusCode.WebSocketNotConnected.code(), "You are not connected");
        } else if(connectorStateEngine.getConnectionState() != ConnectorStateEngine.ConnectorState.CONNECTED) {
            return RalranoResponse.error(HttpStatusCode.WebSocketNotConnected.code(), "Action is running");
        } else {
            return disconnectSynchronized();
        }
    }

    private synchronized RalranoResponse<Void> disconnectSynchronized() {
        // Made before the DISCONNECT event, because that event closes the socket and onDisconnect
        // reads this latch.
        disconnectLatch = new CountDownLatch(LATCH_COUNT);
        Timber.log(Log.INFO, "disconnecting");
        connectorStateEngine.changeState(ConnectorStateEngine.StateChangeEvent.DISCONNECT);

        try {
            if (disconnectLatch.await(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)) {
                return RalranoResponse.success(null);
            } else {
                Timber.log(Log.ERROR, "Timeout waiting to disconnect");
                // From DISCONNECTING, GENERAL_ERROR forces STOPPED even though the socket never
                // reported closing.
                connectorStateEngine.changeState(ConnectorStateEngine.StateChangeEvent.GENERAL_ERROR);
                return RalranoResponse.error(HttpStatusCode.WebSocketNotConnected.code(), "Timeout waiting to disconnect");
            }
        } catch (InterruptedException e) {
            Timber.log(Log.ERROR, e);
            return RalranoResponse.error(HttpStatusCode.WebSocketNotConnected.code(), "Error while disconnecting");
        }
    }

    void sendDisconnect() {
        webSocket.disconnect();
    }

    /**
     * Called by the engine on CONNECT from STOPPED, with the state already CONNECTING when the
     * listener callbacks start.
     */
    void createWSAndConnect(String url, String xRalranoConnectivityId) {
        webSocket = ralranoApi.createWebSocket(
                url,
                xRalranoConnectivityId,
                new WebSocketListener() {
                    @Override
                    public void onMessage(String message) {
                        processMessage(message);
                    }

                    @Override
                    public void onConnect() {
                        Timber.log(Log.INFO, "WebSocket connected");
                        // The state changes before the countDown, so the waiting
                        // connectSynchronized reads CONNECTED.
                        connectorStateEngine.changeState(ConnectorStateEngine.StateChangeEvent.CONNECTED);
                        connectLatch.countDown();
                    }

                    @Override
                    public void onDisconnect() {
                        // The state is tested first: DISCONNECTING is reached only through
                        // disconnectSynchronized, so disconnectLatch is set when read. A count
                        // still at 1 means disconnect() is waiting. Otherwise it has timed out or
                        // never asked for the close, and the SDK listener is told instead.
                        boolean disconnectWaiting = connectorStateEngine.getConnectionState() == ConnectorStateEngine.ConnectorState.DISCONNECTING &&
                                disconnectLatch.getCount() == LATCH_COUNT;

                        // Moves CONNECTED or DISCONNECTING to STOPPED, before a waiting disconnect()
                        // returns. In STOPPED or CONNECTING no case handles it, so nothing changes.
                        connectorStateEngine.changeState(ConnectorStateEngine.StateChangeEvent.DISCONNECTED);

                        if (disconnectWaiting) {
                            disconnectLatch.countDown();
                        } else {
                            // The SDK listener runs on the callback executor rather than inside
                            // the socket callback.
                            RalranoClient._callbackExecutor()
                                    .execute(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    sdkListener.onDisconnect();
                                                }
                                            }
                                    );
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        Timber.log(Log.ERROR, exception);
                        // Read before the event, since GENERAL_ERROR turns CONNECTING into
                        // STOPPED. In CONNECTED the engine has no GENERAL_ERROR case, so the state
                        // stays and no latch is released.
                        boolean isConnecting = connectorStateEngine.getConnectionState() == ConnectorStateEngine.ConnectorState.CONNECTING;
                        connectorStateEngine.changeState(ConnectorStateEngine.StateChangeEvent.GENERAL_ERROR);

                        if (isConnecting)
                            connectLatch.countDown();
                    }
                }
        );

        // Any api that is not a connectivity api is cast to RalranoMatchApi, and its matchId is
        // passed to connect.
        if(ralranoApi instanceof RalranoConnectivityApi) {
            webSocket.connect(null);
        } else {
            String matchId = ((RalranoMatchApi) ralranoApi).matchId;
            webSocket.connect(matchId);
        }
    }

    private void processMessage(String message) {
        // Null or empty frames are dropped without logging.
        if (message == null || message.length() == 0)
            return;

        try {
            JSONObject jsonMessage = (JSONObject) jsonParser.parse(message);
            String _type = (String) jsonMessage.get("_type");
            // A message without _type is only logged. With a clientRequestId it answers a send();
            // without one it goes to the api as a pushed message.
            if (_type != null) {
                String clientRequestId = (String) jsonMessage.get("clientRequestId");
                if (clientRequestId != null) {
                    sendResponseToMainThread(jsonMessage);
                } else {
                    ralranoApi.notifyMessageReceived(_type, jsonMessage);
                }
            } else {
                Timber.log(Log.ERROR, "_type field not found in message");
            }

        } catch (ParseException e) {
            Timber.log(Log.ERROR, e);
        }
    }

    /**
     * Example: after a reply records requestId "7", a MATCH_UPDATE with "7" returns true and keeps
     * it. A MATCH_FOUND with "7" returns true and removes it, so the next "7" returns false. Any
     * other type with a known id returns false, and a message without requestId returns true.
     */
    protected boolean checkRequestId(JSONObject jsonMessage, String _type) {
        String requestId = (String) jsonMessage.get("requestId");

        if (requestId == null)
            return true;

        if (!matchmakingRequestIdList.contains(requestId)) {
            return false;
        } else {
            if (
                    _type.equals(RalranoConnectivityMessage.MATCH_FOUND_MESSAGE) ||
                            _type.equals(RalranoConnectivityMessage.MATCH_NOT_FOUND_MESSAGE)
                    ) {
                matchmakingRequestIdList.remove(requestId);
                return true;
            } else if (
                    _type.equals(RalranoConnectivityMessage.MATCH_UPDATE_MESSAGE)
                    ) {
                return true;
            }
            return false;
        }
    }

    private void sendResponseToMainThread(JSONObject jsonMessage) {
        // Delivery ids for offline chat messages are sent back before the waiting sender is
        // released; an empty list sends nothing.
        if(jsonMessage.get("_type").equals(".OfflineChatMessageListResponse")) {
            List<String> deliveryIdList = getDeliveryIdList(jsonMessage);
            if (deliveryIdList.size() > 0)
                ralranoApi.sendDeliveryList(deliveryIdList);
        }

        String requestId = (String) jsonMessage.get("clientRequestId");

        if (requestId == null) {
            Timber.log(Log.ERROR, "Request id from server was null. " + jsonMessage.toJSONString());
            return;
        }
        // Recorded before the sender wakes, so later messages with the same requestId pass
        // checkRequestId.
        if(jsonMessage.containsKey("requestId")) {
            matchmakingRequestIdList.add((String)jsonMessage.get("requestId"));
        }
        DataReceivedEvent event = pendingRequests.get(requestId);
        if (event != null) {
            // data is set before countDown; the latch makes the write visible to the thread
            // waiting in waitForResponseFromServer.
            event.data = jsonMessage;
            event.latch.countDown();
        } else {
            // Reached when a reply comes after its 15-second wait ended and removed the entry.
            Timber.log(Log.ERROR, "No data found for request id: " + requestId);
        }
    }

    private List<String> getDeliveryIdList(JSONObject jsonMessage) {
        List<String> deliveryIdList = new ArrayList<>();
        // Each object in messageList adds its deliveryId in list order, and a missing deliveryId
        // adds null.
        JSONArray array = (JSONArray) jsonMessage.get("messageList");
        JSONObject obj;
        for (int i = 0; i < array.size(); i++) {
            obj = (JSONObject) array.get(i);
            deliveryIdList.add((String) obj.get("deliveryId"));
        }
        return deliveryIdList;
    }

    /**
     * Returns the reply as a JSON map, or null when the wait times out (data never set) or a
     * checked failure is logged.
     */
    public Map<String, Object> send(String destination, Map<String, Object> jsonData, Map<String, String> extraHeader) throws NotActiveException {
        if (!isConnected())
            throw new NotActiveException("WS is not connected");

        try {
            // The counter is static, so ids stay unique across all instances.
            String clientRequestId = String.valueOf(lastRequestId.incrementAndGet());
            // Written into the caller's map, which keeps the id after the call.
            jsonData.put("clientRequestId", clientRequestId);

            DataReceivedEvent dataReceivedEvent = new DataReceivedEvent(clientRequestId);
            // Registered before sending, so a reply that arrives before the wait starts still
            // finds its entry.
            pendingRequests.put(clientRequestId, dataReceivedEvent);

            sendNoWait(destination, jsonData, extraHeader);
            waitForResponseFromServer(dataReceivedEvent);

            return dataReceivedEvent.data;
        } catch (RuntimeException networkOnMainThread) {
            throw networkOnMainThread;
        } catch (Throwable t) {
            Timber.log(Log.ERROR, t);
            return null;
        }
    }

    public void sendFast(String destination, Map<String, Object> jsonData, Map<String, String> extraHeader) {
        // Execution continues past this check; sendNoWait then throws NotActiveException, which is
        // logged below, so nothing is sent.
        if (!isConnected())
            platformAbstractionLayer.logError("WS is not connected");

        try {
            sendNoWait(destination, jsonData, extraHeader);
        } catch (RuntimeException networkOnMainThread) {
            throw networkOnMainThread;
        } catch (Throwable t) {
            Timber.log(Log.ERROR, t);
        }
    }

    private Map<String, Object> sendNoWait(String destination, Map<String, Object> jsonData, Map<String, String> extraHeader) throws NotActiveException {
        if (!isConnected())
            throw new NotActiveException("WS is not connected");

        // The whole map is serialized, including any clientRequestId added by send.
        String jsonString = new Gson().toJson(jsonData);

        webSocket.send(destination, jsonString, extraHeader);
        // This fixed result is ignored by both send and sendFast.
        Map<String, Object> result = new HashMap<>();
        result.put("success", "message sent");
        return result;
    }

    private void waitForResponseFromServer(DataReceivedEvent dataReceivedEvent) {
        try {
            // The await result is ignored; after a timeout data stays null, and send returns it.
            dataReceivedEvent.latch.await(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Timber.log(Log.ERROR, e);
        } finally {
            // Removed in finally, so timed-out or interrupted requests leave no entry behind.
            pendingRequests.remove(dataReceivedEvent.requestId);
        }
    }

    public void setPlatformAbstractionLayer(PlatformAbstractionLayer ralranoPlatform) {
        platformAbstractionLayer = ralranoPlatform;
    }

    private boolean isConnected(){
        return connectorStateEngine.getConnectionState().equals(ConnectorStateEngine.ConnectorState.CONNECTED);
    }

    public String getConnectivityId() {
        return ralranoApi.getConnectivityId();
    }

    public String getServiceUrl() {
        return ralranoApi.getServiceUrl();
    }


    /**
     * One per send; its single-count latch is released once, by the reply with the same
     * clientRequestId.
     */
    private class DataReceivedEvent {
        CountDownLatch latch;
        String requestId;
        JSONObject data;


        DataReceivedEvent(String requestId) {
            this.requestId = requestId;
            latch = new CountDownLatch(LATCH_COUNT);
        }
    }

    public PlatformAbstractionLayer getPlatformAbstractionLayer() {
        return platformAbstractionLayer;
    }

    public void setRealtimeSdkListener(RealtimeSdkListener realtimeSdkListener) {
        sdkListener = realtimeSdkListener;
    }
}
