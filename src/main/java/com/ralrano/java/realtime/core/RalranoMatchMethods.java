/*
 * Sends messages within the current match. Each destination has a user id or the matchId field
 * appended to its route, so when matchId is null, Java string concatenation gives a path ending in
 * "null". Three methods return a RalranoResponse through sendAndReceive, while sendEvent sends one
 * message and does not wait for a reply.
 */
package com.ralrano.java.realtime.core;

import com.ralrano.java.model.RalranoResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class RalranoMatchMethods extends RalranoMatchApi {

    /**
     * Send a message directly to a user
     */
    public RalranoResponse<Void> directToUser (String userId, String message) {

        // The recipient is part of the route, not the payload; for example, userId "u1" gives
        // "/app/direct.u1".
        String destination = "/app/direct." + userId;
        Map<String, Object> apiParamData = new HashMap<>();

        setApiParamData("message", message, apiParamData);

        return sendAndReceive(destination, apiParamData, Void.class);
    }

    public RalranoResponse<Void> sendChatToMatch (String message) {

        String destination = "/app/chat." + matchId;
        Map<String, Object> apiParamData = new HashMap<>();

        setApiParamData("message", message, apiParamData);

        return sendAndReceive(destination, apiParamData, Void.class);
    }

    public RalranoResponse<Void> sendMatchResult (List<String> winners) {

        String destination = "/app/challenge.result." + matchId;
        Map<String, Object> apiParamData = new HashMap<>();

        setApiParamData("winners", winners, apiParamData);

        return sendAndReceive(destination, apiParamData, Void.class);
    }

    public void sendEvent (String message, Map<String, String> data) {
        String destination = "/app/challenge." + matchId;
        Map<String, Object> apiParamData = new HashMap<>();

        setApiParamData("message", message, apiParamData);
        setApiParamData("data", data, apiParamData);

        // This builds its sender directly through getSender, which adds the match id header, and
        // calls sendFast. sendFast returns nothing and skips the completer, so the caller gets no
        // status back.
        RalranoSender sender = getSender(destination, apiParamData);
        sender.sendFast();
    }

}
