/*
 * Resolves a message type string to two things: the model class that represents that message, and
 * a ClassType category naming the listener family that handles it. Both lookups are static reads
 * of fixed maps built once when the class loads, so no instance is needed. The two maps hold the
 * same seventeen keys. A new message type must be added to both maps, or one lookup returns null
 * while the other succeeds.
 */
package com.ralrano.java.realtime.core.models.connectivity;

import com.ralrano.java.realtime.core.RalranoConnectivityMessage;
import com.ralrano.java.realtime.core.RalranoMessage;
import com.ralrano.java.realtime.core.models.connectivity.challenge.ChallengeAcceptedMessage;
import com.ralrano.java.realtime.core.models.connectivity.challenge.ChallengeDeclinedMessage;
import com.ralrano.java.realtime.core.models.connectivity.challenge.ChallengeExpiredMessage;
import com.ralrano.java.realtime.core.models.connectivity.challenge.ChallengeImpossibleMessage;
import com.ralrano.java.realtime.core.models.connectivity.challenge.ChallengeInvitationMessage;
import com.ralrano.java.realtime.core.models.connectivity.challenge.ChallengeReadyMessage;
import com.ralrano.java.realtime.core.models.connectivity.challenge.ChallengeReadyWithoutYou;
import com.ralrano.java.realtime.core.models.connectivity.chat.ChatInvitationMessage;
import com.ralrano.java.realtime.core.models.connectivity.chat.SimpleChatMessage;
import com.ralrano.java.realtime.core.models.connectivity.chat.UserAddedMessage;
import com.ralrano.java.realtime.core.models.connectivity.chat.UserJoinedMessage;
import com.ralrano.java.realtime.core.models.connectivity.chat.UserLeftMessage;
import com.ralrano.java.realtime.core.models.connectivity.chat.UserRemovedMessage;
import com.ralrano.java.realtime.core.models.connectivity.matchmaking.MatchFoundMessage;
import com.ralrano.java.realtime.core.models.connectivity.matchmaking.MatchNotFoundMessage;
import com.ralrano.java.realtime.core.models.connectivity.matchmaking.MatchUpdateMessage;
import com.ralrano.java.realtime.core.models.exception.ExceptionMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RalranoConnectivityMessageFactory {
    /**
     * Maps each type key to its model class. Double-brace initialisation creates an anonymous
     * HashMap subclass, which is why the serial warning is suppressed. Wrapping it in an
     * unmodifiable view means any later put throws UnsupportedOperationException.
     */
    @SuppressWarnings("serial")
    private static final Map<String, Class> TYPE_CLASS_MAP = Collections.unmodifiableMap(new HashMap<String, Class>() {
        {
            put(RalranoMessage.EXCEPTION_MESSAGE, ExceptionMessage.class);
            put(RalranoConnectivityMessage.MATCH_FOUND_MESSAGE, MatchFoundMessage.class);
            put(RalranoConnectivityMessage.MATCH_NOT_FOUND_MESSAGE, MatchNotFoundMessage.class);
            put(RalranoConnectivityMessage.MATCH_UPDATE_MESSAGE, MatchUpdateMessage.class);
            put(RalranoConnectivityMessage.CHALLENGE_INVITATION, ChallengeInvitationMessage.class);
            put(RalranoConnectivityMessage.CHALLENGE_ACCEPTED_MESSAGE, ChallengeAcceptedMessage.class);
            put(RalranoConnectivityMessage.CHALLENGE_READY_MESSAGE, ChallengeReadyMessage.class);
            put(RalranoConnectivityMessage.CHALLENGE_READY_WITHOUT_YOU, ChallengeReadyWithoutYou.class);
            put(RalranoConnectivityMessage.CHALLENGE_EXPIRED_MESSAGE, ChallengeExpiredMessage.class);
            put(RalranoConnectivityMessage.CHALLENGE_IMPOSSIBLE_MESSAGE, ChallengeImpossibleMessage.class);
            put(RalranoConnectivityMessage.CHALLENGE_DECLINED_MESSAGE, ChallengeDeclinedMessage.class);
            put(RalranoConnectivityMessage.SIMPLE_CHAT_MESSAGE, SimpleChatMessage.class);
            put(RalranoConnectivityMessage.CHAT_GROUP_USER_ADDED_MESSAGE, UserAddedMessage.class);
            put(RalranoConnectivityMessage.CHAT_GROUP_USER_JOINED_MESSAGE, UserJoinedMessage.class);
            put(RalranoConnectivityMessage.CHAT_GROUP_USER_LEFT_MESSAGE, UserLeftMessage.class);
            put(RalranoConnectivityMessage.CHAT_GROUP_USER_REMOVED_MESSAGE, UserRemovedMessage.class);
            put(RalranoConnectivityMessage.CHAT_GROUP_INVITATION_MESSAGE, ChatInvitationMessage.class);
        }
    });

    /**
     * Maps each type key to its listener category: three Matchmaking keys, seven Challenge keys,
     * six Chat keys and one General key. The counts equal the callbacks in MatchmakingListener and
     * ChallengeListener, while ChatListener has nine callbacks for its six Chat classes.
     */
    @SuppressWarnings("serial")
    private static final Map<String, ClassType> TYPE_TYPE_MAP = Collections.unmodifiableMap(new HashMap<String, ClassType>() {
        {
            // The exception message is the only type tagged General, and its key comes from
            // RalranoMessage rather than RalranoConnectivityMessage.
            put(RalranoMessage.EXCEPTION_MESSAGE, ClassType.General);
            put(RalranoConnectivityMessage.MATCH_FOUND_MESSAGE, ClassType.Matchmaking);
            put(RalranoConnectivityMessage.MATCH_NOT_FOUND_MESSAGE, ClassType.Matchmaking);
            put(RalranoConnectivityMessage.MATCH_UPDATE_MESSAGE, ClassType.Matchmaking);
            put(RalranoConnectivityMessage.CHALLENGE_INVITATION, ClassType.Challenge);
            put(RalranoConnectivityMessage.CHALLENGE_ACCEPTED_MESSAGE, ClassType.Challenge);
            put(RalranoConnectivityMessage.CHALLENGE_READY_MESSAGE, ClassType.Challenge);
            put(RalranoConnectivityMessage.CHALLENGE_READY_WITHOUT_YOU, ClassType.Challenge);
            put(RalranoConnectivityMessage.CHALLENGE_EXPIRED_MESSAGE, ClassType.Challenge);
            put(RalranoConnectivityMessage.CHALLENGE_IMPOSSIBLE_MESSAGE, ClassType.Challenge);
            put(RalranoConnectivityMessage.CHALLENGE_DECLINED_MESSAGE, ClassType.Challenge);
            put(RalranoConnectivityMessage.SIMPLE_CHAT_MESSAGE, ClassType.Chat);
            put(RalranoConnectivityMessage.CHAT_GROUP_USER_ADDED_MESSAGE, ClassType.Chat);
            put(RalranoConnectivityMessage.CHAT_GROUP_USER_JOINED_MESSAGE, ClassType.Chat);
            put(RalranoConnectivityMessage.CHAT_GROUP_USER_LEFT_MESSAGE, ClassType.Chat);
            put(RalranoConnectivityMessage.CHAT_GROUP_USER_REMOVED_MESSAGE, ClassType.Chat);
            put(RalranoConnectivityMessage.CHAT_GROUP_INVITATION_MESSAGE, ClassType.Chat);
        }
    });

    /**
     * This static overload takes a String, so it is separate from Object.getClass(). An unknown
     * type string returns null, and so does a null argument, because the lookup finds no null key.
     * Example: MATCH_FOUND_MESSAGE returns MatchFoundMessage.class.
     */
    public static Class getClass(String _type) {
        return TYPE_CLASS_MAP.get(_type);
    }

    /**
     * Same lookup against the category map. MATCH_FOUND_MESSAGE returns Matchmaking,
     * EXCEPTION_MESSAGE returns General, and an unknown or null type returns null. A switch on
     * that null result throws NullPointerException.
     */
    public static ClassType getClassType(String _type) {
        return TYPE_TYPE_MAP.get(_type);
    }

    /**
     * Chat, Matchmaking and Challenge line up with ChatListener, MatchmakingListener and
     * ChallengeListener. General is used only for the exception message, and no constant here
     * covers realtime match traffic.
     */
    public enum ClassType {
        General, Chat, Matchmaking, Challenge
    }
}
