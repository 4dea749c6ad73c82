/*
 * Base for the realtime APIs. Connecting and disconnecting are delegated to a ConnectorClient
 * built around this instance, and createWebSocket builds the socket whose STOMP CONNECT headers
 * carry the connectivity id. Requests are packed into parameter maps by setApiParamData, which
 * turns dates into UTC strings, arrays into lists and enums into names. They are sent through a
 * sender obtained from the connector's platform layer, and the JSON reply is turned into a
 * RalranoResponse. Subclasses supply the connectivity id, the service URL and the handling of
 * pushed messages.
 */
package com.ralrano.java.realtime.core;

import com.ralrano.java.HttpStatusCode;
import com.ralrano.java.internal.RalranoCallBack;
import com.ralrano.java.internal.RalranoClient;
import com.ralrano.java.model.RalranoResponse;
import com.ralrano.java.realtime.android.AndroidWebSocket;
import com.ralrano.java.realtime.core.listeners.RealtimeSdkListener;
import com.ralrano.java.realtime.core.models.ConnectResponse;
import com.ralrano.java.realtime.core.models.connectivity.chat.GroupChatHistoryResponse;
import com.ralrano.java.realtime.core.models.connectivity.chat.OfflineMessageResponse;
import com.ralrano.java.realtime.core.models.connectivity.chat.UserChatHistoryResponse;
import com.ralrano.java.realtime.core.models.exception.ExceptionResponse;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.NotActiveException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.simple.JSONObject;

public abstract class RalranoApi {
    /**
     * Created during field initialisation with this instance, before any subclass constructor body
     * has run. All connection work goes through it.
     */
    protected ConnectorClient connectorClient = new ConnectorClient(this);

    /**
     * Runs the blocking disconnect on a new thread, then passes the response to callback through
     * RalranoClient._callbackExecutor(). callback must not be null.
     */
    public void disconnectAsync(final RalranoCallBack<Void> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final RalranoResponse<Void> response = disconnect();
                RalranoClient._callbackExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(response);
                    }
                });
            }
        }).start();
    }

    public RalranoResponse<Void> disconnect() {
        return connectorClient.disconnect();
    }

    /**
     * The header map is rebuilt on every getExtraHeaders call, so matchId is read when the headers
     * are requested, not when the socket is created.
     */
    protected RalranoWebSocketAbstractionLayer createWebSocket(String url,
                                                                final String xRalranoConnectivityId,
                                                                WebSocketListener webSocketListener) {
        return new AndroidWebSocket(url, webSocketListener, xRalranoConnectivityId) {
            // Headers sent with the STOMP CONNECT frame. The challenge id is added only when this
            // is a RalranoMatchApi.
            @Override
            public Map<String, String> getExtraHeaders() {
                Map<String, String> connectHeaders = new HashMap<>();
                connectHeaders.put("X-Ralrano-Connectivity-Id", xRalranoConnectivityId);
                if (RalranoApi.this instanceof RalranoMatchApi) {
                    connectHeaders.put("X-Ralrano-Challenge-Id", ((RalranoMatchApi) RalranoApi.this).matchId);
                }
                return connectHeaders;
            }
        };
    }

    public RalranoResponse<ConnectResponse> connect() {
        return connectorClient.connect();
    }

    protected abstract String getConnectivityId();

    public abstract String getServiceUrl();

    /**
     * A new sender is built for each request by the connector's platform layer from the
     * destination and the parameter map.
     */
    protected RalranoSender getSender(String destination, Map<String, Object> data) {
        return connectorClient
                .getPlatformAbstractionLayer()
                .getSender(connectorClient, destination, data);
    }

    /**
     * A null deliveryId is skipped by setApiParamData, leaving the map empty. sendFast runs on its
     * own thread, so the caller never waits and gets no result back.
     */
    protected void sendDelivery(String deliveryId) {
        String destination = "/app/chat/delivery";
        Map<String, Object> apiParamData = new HashMap<>();
        setApiParamData("deliveryId", deliveryId, apiParamData);
        final RalranoSender sender = getSender(destination, apiParamData);
        new Thread(new Runnable() {
            @Override
            public void run() {
                sender.sendFast();
            }
        }).start();
    }

    /**
     * Same as sendDelivery but acknowledges a whole list in one request under the key
     * deliveryIdList.
     */
    protected void sendDeliveryList(List<String> deliveryIdList) {
        String destination = "/app/chat/deliveryList";
        Map<String, Object> apiParamData = new HashMap<>();
        setApiParamData("deliveryIdList", deliveryIdList, apiParamData);
        final RalranoSender sender = getSender(destination, apiParamData);
        new Thread(new Runnable() {
            @Override
            public void run() {
                sender.sendFast();
            }
        }).start();
    }

    public void setRealtimeSdkListener(RealtimeSdkListener realtimeSdkListener) {
        connectorClient.setRealtimeSdkListener(realtimeSdkListener);
    }

    /**
     * A null value adds no key at all. For example, new String[]{"a","b"} is stored as a List [a,
     * b], and an enum constant is stored as its toString text.
     */
    protected void setApiParamData(String key, Object value, Map<String, Object> data) {
        if (value != null) {
            if (value instanceof Date) {
                data.put(key, convertDateToString((Date) value));
            } else if (value instanceof String[]) {
                List<String> values = new ArrayList<>();
                Collections.addAll(values, (String[]) value);
                data.put(key, values);
            } else if (value instanceof Enum) {
                data.put(key, value.toString());
            } else {
                data.put(key, value);
            }
        }
    }

    /**
     * A NotActiveException from send becomes a WebSocketNotConnected error without parsing
     * anything. Any other returned map, including null, is handled by generateRalranoResponse.
     */
    protected <T> RalranoResponse<T> sendAndReceive(String destination,
                                                     Map<String, Object> apiParamData,
                                                     Class<T> clazz) {
        RalranoSender sender = getSender(destination, apiParamData);
        Map<String, Object> responseJson;
        try {
            responseJson = sender.send();
        } catch (NotActiveException e) {
            return RalranoResponse.error(HttpStatusCode.WebSocketNotConnected.code(), "Not Connected");
        }
        return generateRalranoResponse(responseJson, clazz);
    }

    /**
     * A null reply is reported as RequestTimeout. A reply whose _type is ".ExceptionResponse"
     * becomes an error carrying its code and message. The three chat-history types are built by
     * their own static get from the raw map, and every other type is mapped by Gson.
     */
    private <T> RalranoResponse<T> generateRalranoResponse(Map<String, Object> responseJson, Class<T> clazz) {
        if (responseJson == null) {
            return RalranoResponse.error(HttpStatusCode.RequestTimeout.code());
        }
        // The map is written back to JSON text and reparsed so that Gson can work from a
        // JsonElement tree.
        JsonElement jsonElement = new JsonParser().parse(((JSONObject) responseJson).toJSONString());
        if (responseJson.get("_type").equals(".ExceptionResponse")) {
            final ExceptionResponse exceptionResponse = new Gson().fromJson(jsonElement, ExceptionResponse.class);
            return RalranoResponse.error(exceptionResponse.getException().code(),
                    exceptionResponse.getException().message());
        }
        Object body;
        if (clazz.equals(GroupChatHistoryResponse.class)) {
            body = GroupChatHistoryResponse.get(responseJson);
        } else if (clazz.equals(UserChatHistoryResponse.class)) {
            body = UserChatHistoryResponse.get(responseJson);
        } else if (clazz.equals(OfflineMessageResponse.class)) {
            body = OfflineMessageResponse.get(responseJson);
        } else {
            // Asking for Void.class gives a success with a null body.
            body = clazz == Void.class ? null : new Gson().fromJson(jsonElement, clazz);
        }
        return RalranoResponse.success(clazz.cast(body));
    }

    /**
     * A fresh formatter is made on each call because SimpleDateFormat keeps mutable state. Output
     * is UTC with minute precision, and seconds are dropped.
     */
    private String convertDateToString(Date date) {
        SimpleDateFormat formatter =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(date);
    }

    protected abstract void notifyMessageReceived(String _type, JSONObject jsonMessage);
}
