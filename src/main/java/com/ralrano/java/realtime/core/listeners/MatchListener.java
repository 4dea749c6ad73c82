/*
 * Callback contract for realtime match traffic: joining, starting, in-match events, three kinds of
 * chat, webhook results, match end and disconnect.
 */
package com.ralrano.java.realtime.core.listeners;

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

/**
 * Callbacks for realtime match messages. None of these message types is a key in
 * RalranoConnectivityMessageFactory's maps, so that factory never resolves them.
 */
public interface MatchListener extends RalranoListener {
    void onMatchJoinedMessage(MatchJoinedMessage message);

    void onMatchStartedMessage(MatchStartedMessage message);

    /**
     * Webhook results come through three callbacks: started, joined and error. The error callback
     * takes its own WebhookErrorMessage rather than the exception message that the factory tags
     * General.
     */
    void onStartedWebhookMessage(StartedWebhookMessage message);

    /**
     * Direct, match and master chat each have their own message class and callback, so a listener
     * can tell them apart without inspecting the payload.
     */
    void onDirectChatMessage(DirectChatMessage message);

    void onMatchEvent(MatchEvent message);

    void onMatchChatMessage(MatchChatMessage message);

    void onMasterMessage(MasterMessage message);

    void onWebhookErrorMessage(WebhookErrorMessage message);

    void onJoinedWebhookMessage(JoinedWebhookMessage message);

    /**
     * End and disconnect are separate callbacks, and each receives its own message class.
     */
    void onMatchEndedMessage(MatchEndedMessage message);

    void onMatchDisconnectMessage(MatchDisconnectMessage message);
}
