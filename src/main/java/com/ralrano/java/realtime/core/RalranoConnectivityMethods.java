/*
 * Wraps the connectivity operations (matchmaking, challenges and chat groups) as one method each.
 * Every method builds a new HashMap of named parameters with setApiParamData, picks a fixed
 * "/app/..." destination, and passes both to sendAndReceive from RalranoConnectivityApi along with
 * the class expected back. The class has no fields of its own, so the methods can be called in any
 * order. Requests are linked only by ids the caller carries from one call to the next, such as the
 * requestId from a matchmaking reply or a challengeId given to onChallengeInvite.
 */
package com.ralrano.java.realtime.core;

import com.ralrano.java.model.RalranoResponse;
import com.ralrano.java.realtime.core.models.connectivity.challenge.ActiveChallengesListResponse;
import com.ralrano.java.realtime.core.models.connectivity.challenge.ChallengeResponse;
import com.ralrano.java.realtime.core.models.connectivity.chat.ChatGroupCreationResponse;
import com.ralrano.java.realtime.core.models.connectivity.chat.ChatGroupMembersListResponse;
import com.ralrano.java.realtime.core.models.connectivity.chat.ChatGroupType;
import com.ralrano.java.realtime.core.models.connectivity.chat.ChatGroupsListResponse;
import com.ralrano.java.realtime.core.models.connectivity.chat.GroupChatHistoryResponse;
import com.ralrano.java.realtime.core.models.connectivity.chat.OfflineMessageResponse;
import com.ralrano.java.realtime.core.models.connectivity.chat.UserChatHistoryResponse;
import com.ralrano.java.realtime.core.models.connectivity.matchmaking.MatchmakingResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class RalranoConnectivityMethods extends RalranoConnectivityApi {

    /**
     * Send a matchmaking request to server
     * @param matchmakingName matchmaking name
     */
    public RalranoResponse<MatchmakingResponse> matchmakingRequest (String matchmakingName, int skill, String metaData) {

        // Each method has its own literal route. All routes start with "/app/", chat routes
        // continue with "chat/", and group chat routes with "chat/group/".
        String destination = "/app/MatchmakingRequest";
        // A new map is built on every call, so parameters from one request never end up in
        // another, even when calls overlap.
        Map<String, Object> apiParamData = new HashMap<>();

        setApiParamData("matchmakingName", matchmakingName, apiParamData);
        // skill is a primitive int, so it is autoboxed to Integer when it goes into the
        // Object-valued map.
        setApiParamData("skill", skill, apiParamData);
        setApiParamData("metaData", metaData, apiParamData);

        // The third argument names the model class for the reply and pairs with the declared
        // return type. Here MatchmakingResponse.class goes with
        // RalranoResponse<MatchmakingResponse>, so the two must change together.
        return sendAndReceive(destination, apiParamData, MatchmakingResponse.class);
    }

    /**
     * Send a cancellation request to server
     * @param matchmakingName matchmaking name
     * @param requestId This field is in the returned object from calling the Matchmake API.
     */
    public RalranoResponse<Void> matchmakingCancellationRequest (String matchmakingName, String requestId) {

        String destination = "/app/MatchmakingCancellation";
        Map<String, Object> apiParamData = new HashMap<>();

        // Both the matchmaking name and the requestId are sent. The same name given to
        // matchmakingRequest is needed alongside the id it returned.
        setApiParamData("matchmakingName", matchmakingName, apiParamData);
        setApiParamData("requestId", requestId, apiParamData);

        // Void.class: the caller gets only the RalranoResponse status, with no decoded body.
        return sendAndReceive(destination, apiParamData, Void.class);
    }

    /**
     * Challenge a list of users.
     * @param challengedUsers users to challenge
     * @param waitTime wait time of the challenge
     * @param minPlayer optional minimum number of players
     */
    public RalranoResponse<ChallengeResponse> challengeRequest (List<String> challengedUsers, int waitTime, Integer minPlayer) {

        String destination = "/app/ChallengeRequest";
        Map<String, Object> apiParamData = new HashMap<>();

        setApiParamData("challengedUsers", challengedUsers, apiParamData);
        // minPlayer is a boxed Integer, unlike the int waitTime, so a caller can pass null for it.
        // Putting minPlayer into the HashMap before waitTime has no effect, because a HashMap
        // keeps no insertion order.
        setApiParamData("minPlayer", minPlayer, apiParamData);
        setApiParamData("waitTime", waitTime, apiParamData);

        return sendAndReceive(destination, apiParamData, ChallengeResponse.class);
    }

    /**
     * Accept an existing challenge invited by other user
     * @param challengeId this field is returned with onChallengeInvite
     */
    public RalranoResponse<Void> acceptChallenge (String challengeId) {

        String destination = "/app/AcceptChallenge";
        Map<String, Object> apiParamData = new HashMap<>();

        // acceptChallenge and declineChallenge send the same single key, challengeId. Only their
        // destinations tell the two requests apart.
        setApiParamData("challengeId", challengeId, apiParamData);

        return sendAndReceive(destination, apiParamData, Void.class);
    }

    /**
     * Decline an existing challenge invitation by other user
     * @param challengeId this field is returned with onChallengeInvite
     */
    public RalranoResponse<Void> declineChallenge (String challengeId) {

        String destination = "/app/DeclineChallenge";
        Map<String, Object> apiParamData = new HashMap<>();

        setApiParamData("challengeId", challengeId, apiParamData);

        return sendAndReceive(destination, apiParamData, Void.class);
    }

    /**
     * List active challenges
     */
    public RalranoResponse<ActiveChallengesListResponse> activeChallengeListRequest () {

        String destination = "/app/ActiveChallengesListRequest";
        Map<String, Object> apiParamData = new HashMap<>();

        // No parameters are needed, but an empty map is still passed rather than null.
        // chatGroupsListRequest and offlineMessagesRequest do the same.
        return sendAndReceive(destination, apiParamData, ActiveChallengesListResponse.class);
    }

    /**
     * Create a chat group
     */
    public RalranoResponse<ChatGroupCreationResponse> createChatGroup (String groupName, ChatGroupType groupType) {

        String destination = "/app/chat/group/create";
        Map<String, Object> apiParamData = new HashMap<>();

        // The keys differ from the Java parameter names: groupName is sent as "name" and groupType
        // as "type". The ChatGroupType enum value goes into the map as the enum object itself.
        setApiParamData("name", groupName, apiParamData);
        setApiParamData("type", groupType, apiParamData);

        return sendAndReceive(destination, apiParamData, ChatGroupCreationResponse.class);
    }

    /**
     * Get chat groups for current user
     */
    public RalranoResponse<ChatGroupsListResponse> chatGroupsListRequest () {

        String destination = "/app/chat/group/list";
        Map<String, Object> apiParamData = new HashMap<>();

        return sendAndReceive(destination, apiParamData, ChatGroupsListResponse.class);
    }

    /**
     * Get members list of a chat group
     */
    public RalranoResponse<ChatGroupMembersListResponse> chatGroupMembersListRequest (String groupId) {

        String destination = "/app/chat/group/listMembers";
        Map<String, Object> apiParamData = new HashMap<>();

        // Listing members needs only the group id. Every group operation in this class names its
        // group under the same "groupId" key.
        setApiParamData("groupId", groupId, apiParamData);

        return sendAndReceive(destination, apiParamData, ChatGroupMembersListResponse.class);
    }

    /**
     * Get chat history of a group chat conversation
     */
    public RalranoResponse<GroupChatHistoryResponse> groupChatHistoryRequest (String groupId, long lastDate) {

        String destination = "/app/chat/group/history";
        Map<String, Object> apiParamData = new HashMap<>();

        setApiParamData("groupId", groupId, apiParamData);
        // lastDate is a primitive long and is autoboxed to Long in the map. Group history sends it
        // together with groupId, while userChatHistoryRequest sends lastDate alone on a different
        // route.
        setApiParamData("lastDate", lastDate, apiParamData);

        return sendAndReceive(destination, apiParamData, GroupChatHistoryResponse.class);
    }

    /**
     * Get chat history of a user chat conversation
     */
    public RalranoResponse<UserChatHistoryResponse> userChatHistoryRequest (long lastDate) {

        String destination = "/app/chat/history";
        Map<String, Object> apiParamData = new HashMap<>();

        // Only lastDate is sent here. No user or conversation id is put in the map.
        setApiParamData("lastDate", lastDate, apiParamData);

        return sendAndReceive(destination, apiParamData, UserChatHistoryResponse.class);
    }

    /**
     * Get current offline messages
     */
    public RalranoResponse<OfflineMessageResponse> offlineMessagesRequest () {

        String destination = "/app/chat/offline";
        Map<String, Object> apiParamData = new HashMap<>();

        return sendAndReceive(destination, apiParamData, OfflineMessageResponse.class);
    }

    /**
     * Add a user to a chat group
     */
    public RalranoResponse<Void> addMemberToChatGroup (String groupId, String userId) {

        String destination = "/app/chat/group/addMember";
        Map<String, Object> apiParamData = new HashMap<>();

        // addMemberToChatGroup, removeMemberFromChatGroup, addOwnerToChatGroup and
        // inviteUserToChatGroup all send the same two keys, groupId and userId. Their payloads are
        // identical, so the destination alone decides which of the four actions the request names.
        setApiParamData("groupId", groupId, apiParamData);
        setApiParamData("userId", userId, apiParamData);

        return sendAndReceive(destination, apiParamData, Void.class);
    }

    /**
     * Remove a user from a chat group
     */
    public RalranoResponse<Void> removeMemberFromChatGroup (String groupId, String userId) {

        String destination = "/app/chat/group/removeMember";
        Map<String, Object> apiParamData = new HashMap<>();

        setApiParamData("groupId", groupId, apiParamData);
        setApiParamData("userId", userId, apiParamData);

        return sendAndReceive(destination, apiParamData, Void.class);
    }

    /**
     * Add another owner to a chat group
     */
    public RalranoResponse<Void> addOwnerToChatGroup (String groupId, String userId) {

        String destination = "/app/chat/group/addOwner";
        Map<String, Object> apiParamData = new HashMap<>();

        setApiParamData("groupId", groupId, apiParamData);
        setApiParamData("userId", userId, apiParamData);

        return sendAndReceive(destination, apiParamData, Void.class);
    }

    /**
     * Join a chat group
     */
    public RalranoResponse<Void> joinChatGroup (String groupId) {

        String destination = "/app/chat/group/join";
        Map<String, Object> apiParamData = new HashMap<>();

        // joinChatGroup and leaveChatGroup also share a payload, the groupId alone, and differ
        // only in route.
        setApiParamData("groupId", groupId, apiParamData);

        return sendAndReceive(destination, apiParamData, Void.class);
    }

    /**
     * Leave a chat group
     */
    public RalranoResponse<Void> leaveChatGroup (String groupId) {

        String destination = "/app/chat/group/leave";
        Map<String, Object> apiParamData = new HashMap<>();

        setApiParamData("groupId", groupId, apiParamData);

        return sendAndReceive(destination, apiParamData, Void.class);
    }

    /**
     * Invite an user to a chat group
     */
    public RalranoResponse<Void> inviteUserToChatGroup (String groupId, String userId) {

        String destination = "/app/chat/group/inviteUser";
        Map<String, Object> apiParamData = new HashMap<>();

        setApiParamData("groupId", groupId, apiParamData);
        setApiParamData("userId", userId, apiParamData);

        return sendAndReceive(destination, apiParamData, Void.class);
    }

    /**
     * Send chat message to a user
     */
    public RalranoResponse<Void> sendChatToUser (String userId, String message) {

        String destination = "/app/chat/send";
        Map<String, Object> apiParamData = new HashMap<>();

        // One-to-one chat puts the recipient into the map as "userId".
        // RalranoMatchMethods.directToUser puts the user id into the destination path instead.
        setApiParamData("userId", userId, apiParamData);
        setApiParamData("message", message, apiParamData);

        return sendAndReceive(destination, apiParamData, Void.class);
    }

    /**
     * Send chat to a group
     */
    public RalranoResponse<Void> sendChatToGroup (String groupId, String message) {

        String destination = "/app/chat/group/send";
        Map<String, Object> apiParamData = new HashMap<>();

        // Group chat uses the same "message" key as sendChatToUser but swaps userId for groupId
        // and uses its own route.
        setApiParamData("groupId", groupId, apiParamData);
        setApiParamData("message", message, apiParamData);

        return sendAndReceive(destination, apiParamData, Void.class);
    }
}
