/*
 * Turns pushed connectivity messages into typed objects and hands them to listeners. The factory
 * maps _type to a class, and Gson fills it from the JSON. If the connector accepts the message's
 * request id, a task on the callback executor routes it by category to the matchmaking, challenge,
 * chat or SDK-wide listener. Match-found and challenge-ready messages first let the subclass build
 * the realtime match, and chat messages are acknowledged afterwards. A category whose listener is
 * unset drops the message.
 */
package com.ralrano.java.realtime.core;

import com.ralrano.java.internal.RalranoClient;
import com.ralrano.java.realtime.core.listeners.ChallengeListener;
import com.ralrano.java.realtime.core.listeners.ChatListener;
import com.ralrano.java.realtime.core.listeners.MatchmakingListener;
import com.ralrano.java.realtime.core.models.connectivity.RalranoConnectivityMessageFactory;
import com.ralrano.java.realtime.core.models.connectivity.challenge.ChallengeReadyMessage;
import com.ralrano.java.realtime.core.models.connectivity.matchmaking.MatchFoundMessage;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.simple.JSONObject;

public abstract class RalranoConnectivityApi extends RalranoApi {
    protected MatchmakingListener matchmakingListener;
    protected ChallengeListener challengeListener;
    protected ChatListener chatListener;

    @Override
    protected void notifyMessageReceived(final String _type, final JSONObject jsonMessage) {
        // A message with no _type is ignored.
        if (_type != null) {
            Class clazz = RalranoConnectivityMessageFactory.getClass(_type);
            JsonElement jsonElement = new JsonParser().parse(jsonMessage.toJSONString());
            final RalranoConnectivityMessage message =
                    (RalranoConnectivityMessage) new Gson().fromJson(jsonElement, clazz);
            // The full parsed tree is kept on the message alongside the fields Gson mapped.
            message.jsonElement = jsonElement;
            // Messages that connectorClient.checkRequestId rejects are dropped with no notice.
            if (connectorClient.checkRequestId(jsonMessage, _type))
                RalranoClient._callbackExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (RalranoConnectivityMessageFactory.getClassType(_type)
                                .equals(RalranoConnectivityMessageFactory.ClassType.Matchmaking) &&
                                matchmakingListener != null) {
                            // The subclass builds the match before the listener is told.
                            if (_type.equals(RalranoConnectivityMessage.MATCH_FOUND_MESSAGE))
                                generateRealtimeMatch((MatchFoundMessage) message);
                            message.onMessageReceived(matchmakingListener);
                        } else if (RalranoConnectivityMessageFactory.getClassType(_type)
                                .equals(RalranoConnectivityMessageFactory.ClassType.Challenge) &&
                                challengeListener != null) {
                            if (_type.equals(RalranoConnectivityMessage.CHALLENGE_READY_MESSAGE))
                                generateRealtimeMatch((ChallengeReadyMessage) message);
                            message.onMessageReceived(challengeListener);
                        } else if (RalranoConnectivityMessageFactory.getClassType(_type)
                                .equals(RalranoConnectivityMessageFactory.ClassType.Chat) &&
                                chatListener != null) {
                            message.onMessageReceived(chatListener);
                            // The delivery acknowledgement goes out only after the chat listener
                            // has run, and only when one is set.
                            sendDelivery((String) jsonMessage.get("deliveryId"));
                        } else if (RalranoConnectivityMessageFactory.getClassType(_type)
                                .equals(RalranoConnectivityMessageFactory.ClassType.General) &&
                                connectorClient.sdkListener != null) {
                            // General messages go to the SDK-wide listener held by
                            // connectorClient.
                            message.onMessageReceived(connectorClient.sdkListener);
                        }
                    }
                });
        }
    }

    protected abstract void generateRealtimeMatch(MatchFoundMessage message);

    protected abstract void generateRealtimeMatch(ChallengeReadyMessage message);

    public void setMatchmakingListener(MatchmakingListener matchmakingListener) {
        this.matchmakingListener = matchmakingListener;
    }

    public void setChallengeListener(ChallengeListener challengeListener) {
        this.challengeListener = challengeListener;
    }

    public void setChatListener(ChatListener chatListener) {
        this.chatListener = chatListener;
    }

    @Override
    public String getServiceUrl() {
        // Read from a JVM system property so it can be overridden at launch. Otherwise the
        // built-in address is used.
        return System.getProperty("ralrano.connectivity.url", "wss://ws.ralrano.com/connectivity/ws");
    }
}
