/*
 * Part of the stand-in for the Ralrano backend: its realtime part, STOMP on web sockets, in memory.
 * A socket's user is named by its bearer token (BackendStandIn.userForToken).
 *
 * Under ws://127.0.0.1:PORT/ and http://127.0.0.1:PORT/
 *   connectivity/ws          matchmaking, challenges, chat groups and chat (X-Ralrano-Connectivity-Id)
 *   match/ws                 a match, as MatchFound and ChallengeReady give its address; the handshake's
 *                            X-Ralrano-Realtime-Challenge-Id names it
 *   push/user/{userId}       the game's server: POST sends the body, as it is, to the user's connectivity
 *   push/match/{matchId}     sockets or to the match's participants; DELETE drops those sockets
 *
 * Each SEND with a clientRequestId is answered by a MESSAGE with it and a _type (".ExceptionResponse"
 * when refused); pushes carry none. A matchmaking request waits MATCHMAKING_WAIT_SECONDS for a second
 * one of the same name; a challenge's waitTime is in seconds.
 */
package com.ralrano.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralrano.java.realtime.android.websocket.StompMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static com.ralrano.stub.BackendStandIn.GSON;
import static com.ralrano.stub.BackendStandIn.status;

class RealtimeStandIn {
    static final long MATCHMAKING_WAIT_SECONDS = 3;
    private static final Pattern PUSH = Pattern.compile("/push/(user|match)/([^/?]+)");

    private final BackendStandIn backend;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "stand-in timer");
        thread.setDaemon(true);
        return thread;
    });
    /** user id to the user's connected connectivity sockets */
    private final Map<String, List<Socket>> connected = new HashMap<>();
    /** what the handling of one input pushes, sent after its reply */
    private final List<Runnable> outbox = new ArrayList<>();
    private final List<Waiting> waiting = new ArrayList<>();
    /** the open challenges */
    private final Map<String, Challenge> challenges = new LinkedHashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, Match> matches = new HashMap<>();
    /** every chat message to a user or a group, in arrival order */
    private final List<JsonObject> chats = new ArrayList<>();
    /** user id to the chat messages sent to the user and not acknowledged, by deliveryId */
    private final Map<String, Map<String, JsonObject>> undelivered = new HashMap<>();
    private int count;

    RealtimeStandIn(BackendStandIn backend) {
        this.backend = backend;
    }

    MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        Matcher push = PUSH.matcher(path);
        if (push.matches()) return push(request, push.group(1), push.group(2));
        if (request.getHeader("X-Ralrano-Connectivity-Id") == null) return status(400);
        BackendStandIn.User user = backend.userForToken(BackendStandIn.bearer(request));
        if (path.equals("/connectivity/ws")) return new MockResponse().withWebSocketUpgrade(new Socket(user, null));
        if (!path.equals("/match/ws")) return status(404);
        synchronized (this) {
            Match match = matches.get(request.getHeader("X-Ralrano-Realtime-Challenge-Id"));
            if (match == null || !match.participants.contains(user.id)) return status(404);
            return new MockResponse().withWebSocketUpgrade(new Socket(user, match));
        }
    }

    private synchronized MockResponse push(RecordedRequest request, String to, String id) {
        List<Socket> sockets = new ArrayList<>(to.equals("user") ? sockets(id)
                : matches.containsKey(id) ? matches.get(id).joined : Collections.<Socket>emptyList());
        if (sockets.isEmpty()) return status(404);
        String body = request.getBody().readUtf8();
        for (Socket socket : sockets) {
            if (request.getMethod().equals("DELETE")) socket.webSocket.close(1001, "dropped by the server");
            else socket.send("MESSAGE", null, body);
        }
        return status(200);
    }

    private synchronized void received(Socket socket, StompMessage frame) {
        switch (frame.getCommand()) {
            case "CONNECT":
                Map<String, String> headers = new LinkedHashMap<>();
                headers.put("user-name", socket.user.name);
                headers.put("user-id", socket.user.id);
                headers.put("heart-beat", "0,40000");
                socket.send("CONNECTED", headers, null);
                if (socket.match == null) {
                    if (!connected.containsKey(socket.user.id)) connected.put(socket.user.id, new ArrayList<Socket>());
                    connected.get(socket.user.id).add(socket);
                } else {
                    joined(socket);
                }
                break;
            case "DISCONNECT":
                socket.send("RECEIPT", Collections.singletonMap("receipt-id", "disconnect-ack"), null);
                break;
            case "SEND":
                JsonObject body = GSON.fromJson(frame.getBody(), JsonObject.class);
                String destination = frame.getHeaders().get("destination");
                JsonObject answer;
                try {
                    answer = socket.match == null ? connectivity(socket.user, destination, body)
                            : match(socket, frame.getHeaders().get("X-Ralrano-Challenge-Id"), destination, body);
                } catch (Refused refused) {
                    answer = json(".ExceptionResponse", "exception", json(null, "status", refused.code,
                            "code", refused.code, "message", refused.getMessage(), "timestamp", System.currentTimeMillis()));
                }
                if (body.has("clientRequestId")) {
                    answer.add("clientRequestId", body.get("clientRequestId"));
                    socket.send("MESSAGE", null, GSON.toJson(answer));
                }
                break;
        }
        flush();
    }

    private synchronized void closed(Socket socket) {
        if (socket.match == null) {
            sockets(socket.user.id).remove(socket);
        } else if (socket.match.joined.remove(socket)) {
            toMatch(socket.match, json(".MatchDisconnectMessage", "userId", socket.user.id));
        }
        flush();
    }

    private JsonObject connectivity(BackendStandIn.User user, String destination, JsonObject body) {
        long now = System.currentTimeMillis();
        switch (destination) {
            case "/app/MatchmakingRequest":
                return matchmaking(user, body);
            case "/app/MatchmakingCancellation":
                for (Waiting request : waiting) {
                    if (request.id.equals(string(body, "requestId")) && request.userId.equals(user.id)) {
                        waiting.remove(request);
                        return success();
                    }
                }
                throw new Refused(404, "No waiting matchmaking request " + string(body, "requestId"));
            case "/app/ChallengeRequest":
                return challenge(user, body);
            case "/app/AcceptChallenge":
                return answerChallenge(user, body, "ACCEPTED");
            case "/app/DeclineChallenge":
                return answerChallenge(user, body, "DECLINED");
            case "/app/ActiveChallengesListRequest": {
                List<JsonObject> list = new ArrayList<>();
                for (Challenge challenge : challenges.values()) {
                    if (challenge.challengerId.equals(user.id) || challenge.states.containsKey(user.id))
                        list.add(challenge.info(null));
                }
                return json(".ActiveChallengesListResponse", "challenges", list);
            }
            case "/app/chat/send": {
                JsonObject chat = json(".SimpleChatMessage", "senderId", user.id, "receiverId", string(body, "userId"),
                        "message", string(body, "message"), "date", now);
                chats.add(chat);
                deliver(string(body, "userId"), chat);
                return success();
            }
            case "/app/chat/group/send": {
                Group group = member(user, body);
                JsonObject chat = json(".SimpleChatMessage", "senderId", user.id, "groupId", group.id,
                        "message", string(body, "message"), "date", now);
                chats.add(chat);
                for (String member : group.members) deliver(member, chat);
                return success();
            }
            case "/app/chat/delivery":
                undelivered(user.id).remove(string(body, "deliveryId"));
                return success();
            case "/app/chat/deliveryList":
                for (JsonElement deliveryId : body.getAsJsonArray("deliveryIdList"))
                    undelivered(user.id).remove(deliveryId.getAsString());
                return success();
            case "/app/chat/offline":
                return json(".OfflineChatMessageListResponse", "messageList", new ArrayList<>(undelivered(user.id).values()));
            case "/app/chat/history":
                return json(".UserChatHistoryResponse", "messageList", history(user.id, null, body.get("lastDate").getAsLong()));
            case "/app/chat/group/history": {
                Group group = member(user, body);
                return json(".GroupChatHistoryResponse", "groupId", group.id,
                        "messageList", history(null, group.id, body.get("lastDate").getAsLong()));
            }
            case "/app/chat/group/create": {
                Group group = new Group(next("group"), string(body, "name"), string(body, "type"));
                group.members.add(user.id);
                group.owners.add(user.id);
                groups.put(group.id, group);
                return json(".ChatGroupCreationResponse", "groupId", group.id);
            }
            case "/app/chat/group/list": {
                List<JsonObject> list = new ArrayList<>();
                for (Group group : groups.values()) {
                    if (group.members.contains(user.id))
                        list.add(json(null, "groupId", group.id, "name", group.name, "type", group.type));
                }
                return json(".ChatGroupsListResponse", "groups", list);
            }
            case "/app/chat/group/listMembers": {
                Group group = group(body);
                return json(".ChatGroupMembersListResponse", "groupId", group.id, "members", group.members, "owners", group.owners);
            }
            case "/app/chat/group/addMember": {
                Group group = owned(user, body);
                group.members.add(string(body, "userId"));
                toGroup(group, json(".ChatGroupUserAddedMessage", "adderUserId", user.id,
                        "addedUserId", string(body, "userId"), "groupId", group.id, "date", now));
                return success();
            }
            case "/app/chat/group/removeMember": {
                Group group = owned(user, body);
                String userId = memberOf(group, string(body, "userId"));
                toGroup(group, json(".ChatGroupUserRemovedMessage", "removerUserId", user.id,
                        "removedUserId", userId, "groupId", group.id, "date", now));
                group.members.remove(userId);
                group.owners.remove(userId);
                return success();
            }
            case "/app/chat/group/addOwner": {
                Group group = owned(user, body);
                group.owners.add(memberOf(group, string(body, "userId")));
                return success();
            }
            case "/app/chat/group/join": {
                Group group = group(body);
                if (!"PUBLIC".equals(group.type)) throw new Refused(403, "Chat group " + group.id + " is not public");
                group.members.add(user.id);
                toGroup(group, json(".ChatGroupUserJoinedMessage", "userId", user.id, "groupId", group.id, "date", now));
                return success();
            }
            case "/app/chat/group/leave": {
                Group group = member(user, body);
                toGroup(group, json(".ChatGroupUserLeftMessage", "userId", user.id, "groupId", group.id, "date", now));
                group.members.remove(user.id);
                group.owners.remove(user.id);
                return success();
            }
            case "/app/chat/group/inviteUser": {
                Group group = member(user, body);
                toUser(string(body, "userId"), json(".ChatGroupInvitationMessage", "inviterUserId", user.id,
                        "groupId", group.id, "date", now));
                return success();
            }
            default:
                throw new Refused(404, "No destination " + destination);
        }
    }

    private JsonObject matchmaking(BackendStandIn.User user, JsonObject body) {
        final Waiting request = new Waiting(next("request"), user.id, string(body, "matchmakingName"),
                body.get("skill").getAsInt(), string(body, "metaData"));
        Waiting other = null;
        for (Waiting each : waiting) {
            if (other == null && each.name.equals(request.name)) other = each;
        }
        if (other == null) {
            waiting.add(request);
            toUser(user.id, json(".MatchUpdateMessage", "requestId", request.id,
                    "participants", Collections.singletonList(json(null, "userId", user.id, "skill", request.skill,
                            "metaData", request.metaData)),
                    "extraMessage", "waiting for a second " + request.name + " request"));
            timer.schedule(() -> notFound(request), MATCHMAKING_WAIT_SECONDS, TimeUnit.SECONDS);
        } else {
            waiting.remove(other);
            Match match = newMatch(Arrays.asList(other.userId, user.id));
            for (Waiting matched : Arrays.asList(other, request)) {
                toUser(matched.userId, json(".MatchFoundMessage", "requestId", matched.id, "matchmakingName", matched.name,
                        "participants", match.participants, "address", backend.webSocketUrl("/match/ws"),
                        "realtimeChallengeId", match.id));
            }
        }
        return json(".MatchmakingResponse", "requestId", request.id);
    }

    private synchronized void notFound(Waiting request) {
        if (waiting.remove(request)) {
            toUser(request.userId, json(".MatchNotFoundMessage", "requestId", request.id,
                    "matchmakingName", request.name, "skill", request.skill, "metaData", request.metaData));
        }
        flush();
    }

    private JsonObject challenge(BackendStandIn.User user, JsonObject body) {
        final Challenge challenge = new Challenge(next("challenge"), user.id,
                body.has("minPlayer") ? body.get("minPlayer").getAsInt() : null, body.get("waitTime").getAsLong());
        for (JsonElement userId : body.getAsJsonArray("challengedUsers")) {
            challenge.states.put(userId.getAsString(), "PENDING");
        }
        challenges.put(challenge.id, challenge);
        for (String userId : challenge.states.keySet()) {
            toUser(userId, challenge.info(".ChallengeInvitationMessage"));
        }
        timer.schedule(() -> expired(challenge), challenge.waitTime, TimeUnit.SECONDS);
        return json(".ChallengeResponse", "challengeId", challenge.id);
    }

    private JsonObject answerChallenge(BackendStandIn.User user, JsonObject body, String state) {
        Challenge challenge = challenges.get(string(body, "challengeId"));
        if (challenge == null || !"PENDING".equals(challenge.states.get(user.id)))
            throw new Refused(404, "No open challenge " + string(body, "challengeId") + " for " + user.id);
        challenge.states.put(user.id, state);
        boolean accepted = state.equals("ACCEPTED");
        JsonObject told = challenge.info(accepted ? ".ChallengeAcceptedMessage" : ".ChallengeDeclinedMessage");
        told.addProperty(accepted ? "acceptedId" : "declinedId", user.id);
        toUser(challenge.challengerId, told);
        int needed = challenge.minPlayer != null ? challenge.minPlayer : challenge.states.size();
        if (challenge.count("ACCEPTED") >= needed) {
            ready(challenge);
        } else if (challenge.count("ACCEPTED") + challenge.count("PENDING") < needed) {
            close(challenge, ".ChallengeImpossibleMessage");
        }
        return success();
    }

    private void ready(Challenge challenge) {
        challenges.remove(challenge.id);
        Set<String> participants = new LinkedHashSet<>(Collections.singleton(challenge.challengerId));
        for (Map.Entry<String, String> state : challenge.states.entrySet()) {
            if (state.getValue().equals("ACCEPTED")) participants.add(state.getKey());
        }
        Match match = newMatch(new ArrayList<>(participants));
        for (String userId : participants) {
            toUser(userId, json(".ChallengeReadyMessage", "participants", match.participants, "challengeId", challenge.id,
                    "realtimeChallengeId", match.id, "address", backend.webSocketUrl("/match/ws")));
        }
        for (String userId : challenge.states.keySet()) {
            if (!participants.contains(userId)) toUser(userId, json(".ChallengeReadyWithoutYou", "challengeId", challenge.id));
        }
    }

    private synchronized void expired(Challenge challenge) {
        if (challenges.get(challenge.id) == challenge) close(challenge, ".ChallengeExpiredMessage");
        flush();
    }

    /**
     * Ends an open challenge, telling the challenger and the challenged who did not decline.
     */
    private void close(Challenge challenge, String type) {
        challenges.remove(challenge.id);
        Set<String> told = new LinkedHashSet<>(Collections.singleton(challenge.challengerId));
        for (Map.Entry<String, String> state : challenge.states.entrySet()) {
            if (!state.getValue().equals("DECLINED")) told.add(state.getKey());
        }
        for (String userId : told) toUser(userId, json(type, "challengeId", challenge.id));
    }

    private Match newMatch(List<String> participants) {
        Match match = new Match(next("match"), participants);
        matches.put(match.id, match);
        return match;
    }

    private void joined(Socket socket) {
        Match match = socket.match;
        match.joined.add(socket);
        toMatch(match, json(".MatchJoinedMessage", "userId", socket.user.id, "participants", match.participants));
        toMatch(match, json(".JoinedWebhookMessage", "userId", socket.user.id, "message", socket.user.name + " joined"));
        if (!match.started && match.joined.size() == match.participants.size()) {
            match.started = true;
            toMatch(match, json(".MatchStartedMessage", "startedDate", System.currentTimeMillis()));
            toMatch(match, json(".StartedWebhookMessage", "message", "all " + match.joined.size() + " participants joined"));
        }
    }

    private JsonObject match(Socket socket, String matchId, String destination, JsonObject body) {
        Match match = socket.match;
        if (!match.id.equals(matchId)) throw new Refused(400, "This socket plays match " + match.id + ", not " + matchId);
        String senderId = socket.user.id;
        if (destination.equals("/app/challenge." + match.id)) {
            toMatch(match, json(".MatchEvent", "senderId", senderId, "message", string(body, "message"), "data", body.get("data")));
        } else if (destination.equals("/app/chat." + match.id)) {
            toMatch(match, json(".MatchChatMessage", "senderId", senderId, "message", string(body, "message")));
        } else if (destination.equals("/app/challenge.result." + match.id)) {
            toMatch(match, json(".MatchEndedMessage", "winners", body.get("winners")));
        } else if (destination.startsWith("/app/direct.")) {
            String userId = destination.substring("/app/direct.".length());
            List<Socket> to = new ArrayList<>();
            for (Socket participant : match.joined) {
                if (participant.user.id.equals(userId)) to.add(participant);
            }
            if (to.isEmpty()) throw new Refused(404, "No participant " + userId + " in match " + match.id);
            for (Socket participant : to) {
                toSocket(participant, json(".DirectChatMessage", "senderId", senderId, "message", string(body, "message")));
            }
        } else {
            throw new Refused(404, "No destination " + destination);
        }
        return success();
    }

    /**
     * @return the direct chat messages of userId, or else the group's messages, dated before lastDate
     */
    private List<JsonObject> history(String userId, String groupId, long lastDate) {
        List<JsonObject> history = new ArrayList<>();
        for (JsonObject chat : chats) {
            if (chat.get("date").getAsLong() >= lastDate) continue;
            if (groupId != null ? groupId.equals(string(chat, "groupId"))
                    : !chat.has("groupId") && (userId.equals(string(chat, "senderId")) || userId.equals(string(chat, "receiverId"))))
                history.add(chat);
        }
        return history;
    }

    /**
     * Sends the chat message to the user with a deliveryId of its own and keeps it until acknowledged.
     */
    private void deliver(String userId, JsonObject chat) {
        JsonObject delivery = chat.deepCopy();
        delivery.addProperty("deliveryId", next("delivery"));
        undelivered(userId).put(delivery.get("deliveryId").getAsString(), delivery);
        toUser(userId, delivery);
    }

    private Map<String, JsonObject> undelivered(String userId) {
        if (!undelivered.containsKey(userId)) undelivered.put(userId, new LinkedHashMap<String, JsonObject>());
        return undelivered.get(userId);
    }

    private Group group(JsonObject body) {
        Group group = groups.get(string(body, "groupId"));
        if (group == null) throw new Refused(404, "No chat group " + string(body, "groupId"));
        return group;
    }

    private Group member(BackendStandIn.User user, JsonObject body) {
        Group group = group(body);
        if (!group.members.contains(user.id)) throw new Refused(403, user.id + " is not a member of " + group.id);
        return group;
    }

    private Group owned(BackendStandIn.User user, JsonObject body) {
        Group group = group(body);
        if (!group.owners.contains(user.id)) throw new Refused(403, user.id + " is not an owner of " + group.id);
        return group;
    }

    private static String memberOf(Group group, String userId) {
        if (!group.members.contains(userId)) throw new Refused(404, userId + " is not a member of " + group.id);
        return userId;
    }

    private List<Socket> sockets(String userId) {
        return connected.containsKey(userId) ? connected.get(userId) : new ArrayList<Socket>();
    }

    private void toUser(String userId, JsonObject message) {
        for (Socket socket : sockets(userId)) toSocket(socket, message);
    }

    private void toGroup(Group group, JsonObject message) {
        for (String member : group.members) toUser(member, message);
    }

    private void toMatch(Match match, JsonObject message) {
        for (Socket socket : match.joined) toSocket(socket, message);
    }

    private void toSocket(final Socket socket, JsonObject message) {
        final String text = GSON.toJson(message);
        outbox.add(() -> socket.send("MESSAGE", null, text));
    }

    private void flush() {
        for (Runnable push : outbox) push.run();
        outbox.clear();
    }

    private String next(String kind) {
        return kind + "-" + ++count;
    }

    private static JsonObject success() {
        return json(".SuccessResponse");
    }

    private static String string(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }

    /**
     * @return an object of the _type (left out when null) and the fields, given as names and values;
     * null values are left out
     */
    private static JsonObject json(String type, Object... fields) {
        JsonObject object = new JsonObject();
        if (type != null) object.addProperty("_type", type);
        for (int i = 0; i < fields.length; i += 2) {
            if (fields[i + 1] != null) object.add((String) fields[i], GSON.toJsonTree(fields[i + 1]));
        }
        return object;
    }

    /**
     * One web socket: its user and, on match/ws, its match. OkHttp calls it on the socket's thread.
     */
    class Socket extends WebSocketListener {
        final BackendStandIn.User user;
        final Match match;
        volatile WebSocket webSocket;
        /** a frame that came in 16K pieces, joined until its NUL */
        private final StringBuilder pieces = new StringBuilder();

        Socket(BackendStandIn.User user, Match match) {
            this.user = user;
            this.match = match;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            this.webSocket = webSocket;
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            if (text.equals("\n")) return; // a heartbeat
            pieces.append(text);
            if (!text.endsWith("\u0000")) return;
            StompMessage frame = StompMessage.fromString(pieces.toString());
            pieces.setLength(0);
            if (frame != null) received(this, frame);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(code, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            closed(this);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            closed(this);
        }

        void send(String command, Map<String, String> headers, String body) {
            webSocket.send(StompMessage.marshall(command, headers, body));
        }
    }

    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class Waiting {
        final String id;
        final String userId;
        final String name;
        final int skill;
        final String metaData;

        Waiting(String id, String userId, String name, int skill, String metaData) {
            this.id = id;
            this.userId = userId;
            this.name = name;
            this.skill = skill;
            this.metaData = metaData;
        }
    }

    static class Challenge {
        final String id;
        final String challengerId;
        final Integer minPlayer;
        final long waitTime;
        final long creationDate = System.currentTimeMillis();
        /** each challenged user's PENDING, ACCEPTED or DECLINED */
        final Map<String, String> states = new LinkedHashMap<>();

        Challenge(String id, String challengerId, Integer minPlayer, long waitTime) {
            this.id = id;
            this.challengerId = challengerId;
            this.minPlayer = minPlayer;
            this.waitTime = waitTime;
        }

        int count(String state) {
            return Collections.frequency(states.values(), state);
        }

        JsonObject info(String type) {
            List<JsonObject> challengedUsers = new ArrayList<>();
            for (Map.Entry<String, String> state : states.entrySet()) {
                challengedUsers.add(json(null, "userId", state.getKey(), "state", state.getValue()));
            }
            return json(type, "challengeId", id, "challengerId", challengerId, "challengedUsers", challengedUsers,
                    "minPlayer", minPlayer, "creationDate", creationDate, "waitTime", waitTime);
        }
    }

    static class Group {
        final String id;
        final String name;
        final String type;
        final Set<String> members = new LinkedHashSet<>();
        final Set<String> owners = new LinkedHashSet<>();

        Group(String id, String name, String type) {
            this.id = id;
            this.name = name;
            this.type = type;
        }
    }

    static class Match {
        final String id;
        /** one user id per place: a user matched by two requests holds two */
        final List<String> participants;
        final List<Socket> joined = new ArrayList<>();
        boolean started;

        Match(String id, List<String> participants) {
            this.id = id;
            this.participants = participants;
        }
    }
}
