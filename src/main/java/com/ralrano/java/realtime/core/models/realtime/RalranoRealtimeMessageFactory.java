/*
 * Resolves a realtime message's _type string to the class it should be deserialised into and to
 * its category, General or Challenge. Both lookups read immutable maps built once when the class
 * loads and keyed by the same type constants, so the two maps must list the same keys. Unknown
 * types give null from either method.
 */
package com.ralrano.java.realtime.core.models.realtime;

import com.ralrano.java.realtime.core.RalranoMatchMessage;
import com.ralrano.java.realtime.core.RalranoMessage;
import com.ralrano.java.realtime.core.models.exception.ExceptionMessage;
import com.ralrano.java.realtime.core.models.realtime.chat.DirectChatMessage;
import com.ralrano.java.realtime.core.models.realtime.chat.MasterMessage;
import com.ralrano.java.realtime.core.models.realtime.chat.MatchChatMessage;
import com.ralrano.java.realtime.core.models.realtime.match.MatchDisconnectMessage;
import com.ralrano.java.realtime.core.models.realtime.match.MatchEndedMessage;
import com.ralrano.java.realtime.core.models.realtime.match.MatchEvent;
import com.ralrano.java.realtime.core.models.realtime.match.MatchJoinedMessage;
import com.ralrano.java.realtime.core.models.realtime.match.MatchStartedMessage;
import com.ralrano.java.realtime.core.models.realtime.webhook.JoinedWebhookMessage;
import com.ralrano.java.realtime.core.models.realtime.webhook.StartedWebhookMessage;
import com.ralrano.java.realtime.core.models.realtime.webhook.WebhookErrorMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RalranoRealtimeMessageFactory {

    /**
     * Returns null for any type not in the map, including a null type, since HashMap allows a null
     * key lookup.
     */
    public static Class getClass(String _type) {
        return TYPE_CLASS_MAP.get(_type);
    }

    /**
     * For example, the exception message type gives General and the challenge joined type gives
     * Challenge; unknown types give null.
     */
    public static ClassType getClassType(String _type) {
        return TYPE_TYPE_MAP.get(_type);
    }

    /**
     * Double-brace initialisation fills an anonymous HashMap subclass, then wraps it so that any
     * later put throws UnsupportedOperationException.
     */
    private static final Map<String, Class> TYPE_CLASS_MAP =
            Collections.unmodifiableMap(new HashMap<String, Class>() {{
                // The exception message type is the only key taken from RalranoMessage; all the
                // rest come from RalranoMatchMessage.
                put(RalranoMessage.EXCEPTION_MESSAGE, ExceptionMessage.class);
                put(RalranoMatchMessage.CHALLENGE_JOINED, MatchJoinedMessage.class);
                put(RalranoMatchMessage.CHALLENGE_STARTED, MatchStartedMessage.class);
                put(RalranoMatchMessage.CHALLENGE_ENDED, MatchEndedMessage.class);
                put(RalranoMatchMessage.CHALLENGE, MatchEvent.class);
                put(RalranoMatchMessage.CHALLENGE_DISCONNECT, MatchDisconnectMessage.class);
                put(RalranoMatchMessage.CHAT, MatchChatMessage.class);
                put(RalranoMatchMessage.DIRECT, DirectChatMessage.class);
                put(RalranoMatchMessage.MASTER, MasterMessage.class);
                put(RalranoMatchMessage.JOINED_WEBHOOK, JoinedWebhookMessage.class);
                put(RalranoMatchMessage.STARTED_WEBHOOK, StartedWebhookMessage.class);
                put(RalranoMatchMessage.WEBHOOK_ERROR, WebhookErrorMessage.class);
            }});

    /**
     * Must mirror TYPE_CLASS_MAP key for key: a type added only there would resolve to a class but
     * to a null ClassType.
     */
    private final static Map<String, ClassType> TYPE_TYPE_MAP =
            Collections.unmodifiableMap(new HashMap<String, ClassType>() {{
                // Exception messages are the only General entry; the other eleven types are all
                // Challenge.
                put(RalranoMessage.EXCEPTION_MESSAGE, ClassType.General);
                put(RalranoMatchMessage.CHALLENGE_JOINED, ClassType.Challenge);
                put(RalranoMatchMessage.CHALLENGE_STARTED, ClassType.Challenge);
                put(RalranoMatchMessage.CHALLENGE_ENDED, ClassType.Challenge);
                put(RalranoMatchMessage.CHALLENGE, ClassType.Challenge);
                put(RalranoMatchMessage.CHALLENGE_DISCONNECT, ClassType.Challenge);
                put(RalranoMatchMessage.CHAT, ClassType.Challenge);
                put(RalranoMatchMessage.DIRECT, ClassType.Challenge);
                put(RalranoMatchMessage.MASTER, ClassType.Challenge);
                put(RalranoMatchMessage.JOINED_WEBHOOK, ClassType.Challenge);
                put(RalranoMatchMessage.STARTED_WEBHOOK, ClassType.Challenge);
                put(RalranoMatchMessage.WEBHOOK_ERROR, ClassType.Challenge);
            }});

    public enum ClassType {
        General,
        Challenge
    }
}
