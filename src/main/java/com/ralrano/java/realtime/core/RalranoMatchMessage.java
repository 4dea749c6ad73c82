/*
 * Abstract base for realtime match messages, adding no behaviour to RalranoMessage and only
 * holding the type names, each kept with its leading dot, that match messages go by.
 */
package com.ralrano.java.realtime.core;

public abstract class RalranoMatchMessage extends RalranoMessage {
    public static String CHALLENGE_JOINED = ".MatchJoinedMessage";
    public static String CHALLENGE_STARTED = ".MatchStartedMessage";
    public static String CHALLENGE_ENDED = ".MatchEndedMessage";
    public static String CHALLENGE = ".MatchEvent";
    public static String CHALLENGE_DISCONNECT = ".MatchDisconnectMessage";

    public static String CHAT = ".MatchChatMessage";
    public static String DIRECT = ".DirectChatMessage";
    public static String MASTER = ".MasterMessage";

    /**
     * The webhook type names keep the leading dot too, so any comparison against them must include
     * it.
     */
    public static String JOINED_WEBHOOK = ".JoinedWebhookMessage";
    public static String STARTED_WEBHOOK = ".StartedWebhookMessage";
    public static String WEBHOOK_ERROR = ".WebhookErrorMessage";
}
