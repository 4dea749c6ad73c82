/*
 * Serves one match session in two directions. Incoming realtime messages are decoded by their type
 * and handed to the match listener or the connector's SDK listener. Senders built for outgoing
 * messages carry the current matchId as a header.
 */
package com.ralrano.java.realtime.core;

import com.ralrano.java.internal.RalranoClient;
import com.ralrano.java.realtime.core.listeners.MatchListener;
import com.ralrano.java.realtime.core.models.realtime.RalranoRealtimeMessageFactory;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import org.json.simple.JSONObject;

public abstract class RalranoMatchApi extends RalranoApi {

    protected String matchId;
    protected MatchListener matchListener;
    protected String address;

    @Override
    protected void notifyMessageReceived (final String _type, JSONObject jsonMessage) {
        // A null type is ignored entirely. Otherwise the type selects, through the factory, the
        // model class the JSON is decoded into.
        if (_type != null) {
            Class clazz = RalranoRealtimeMessageFactory.getClass(_type);
            // The json-simple object is serialized back to text and reparsed with Gson, so that
            // Gson can bind it to the class the factory chose.
            JsonElement jsonElement = new JsonParser().parse(jsonMessage.toJSONString());
            // The factory maps match types to RalranoMatchMessage subclasses and the exception type
            // to ExceptionMessage, so the cast is to their common base, RalranoMessage.
            final RalranoMessage message = (RalranoMessage) new Gson().fromJson(jsonElement,
                    clazz);
            // Only messages that pass checkRequestId are dispatched. Decoding has already happened
            // before this check.
            if (connectorClient.checkRequestId(jsonMessage, _type)) {
                // Listener calls run on the client's callback executor, not on the thread that
                // received the message. The listener fields are read only when the task runs, so a
                // listener set after the message arrived still receives it.
                RalranoClient._callbackExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Challenge-type messages go to matchListener and General-type messages go
                        // to the connector's sdkListener. A message of any other class type, or
                        // one whose target listener is null, is dropped without notice.
                        if (RalranoRealtimeMessageFactory.getClassType(_type).equals(
                                RalranoRealtimeMessageFactory.ClassType.Challenge) && matchListener != null) {
                            message.onMessageReceived(matchListener);
                        } else if (RalranoRealtimeMessageFactory.getClassType(_type).equals(
                                RalranoRealtimeMessageFactory.ClassType.General) && connectorClient.sdkListener != null) {
                            message.onMessageReceived(connectorClient.sdkListener);
                        }
                    }
                });
            }
        }
    }

    public void setMatchListener (MatchListener matchListener) {
        this.matchListener = matchListener;
    }

    @Override
    protected RalranoSender getSender (String destination, Map<String, Object> data) {
        // Tag outgoing messages with the current match's id
        Map<String, String> extraHeader = new HashMap<>();
        // matchId is read each time a sender is built, so changing it changes the header on every
        // later message.
        extraHeader.put("X-Ralrano-Challenge-Id", matchId);
        return connectorClient.getPlatformAbstractionLayer().getSender(connectorClient, destination, extraHeader, data);
    }

}
