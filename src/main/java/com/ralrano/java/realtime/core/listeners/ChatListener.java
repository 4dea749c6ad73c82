/*
 * Callback contract for chat traffic: direct and group messages, group invitations, and four group
 * membership changes (added, joined, left, removed).
 */
package com.ralrano.java.realtime.core.listeners;

import com.ralrano.java.realtime.core.models.connectivity.chat.ChatInvitationMessage;
import com.ralrano.java.realtime.core.models.connectivity.chat.SimpleChatMessage;
import com.ralrano.java.realtime.core.models.connectivity.chat.UserAddedMessage;
import com.ralrano.java.realtime.core.models.connectivity.chat.UserJoinedMessage;
import com.ralrano.java.realtime.core.models.connectivity.chat.UserLeftMessage;
import com.ralrano.java.realtime.core.models.connectivity.chat.UserRemovedMessage;

/**
 * Receives exactly the message classes that RalranoConnectivityMessageFactory tags as
 * ClassType.Chat.
 */
public interface ChatListener extends RalranoListener {
    /**
     * Four callbacks (push, chat, group push, group chat) take the same SimpleChatMessage class.
     * The factory maps only one type key to that class, so the type key alone does not choose
     * among them.
     */
    void onPushMessage(SimpleChatMessage message);

    void onChatMessage(SimpleChatMessage message);

    void onGroupPushMessage(SimpleChatMessage message);

    void onGroupChatMessage(SimpleChatMessage message);

    /**
     * Invitations use their own class, ChatInvitationMessage, which the factory reaches through
     * the chat group invitation key.
     */
    void onChatInvitationMessage(ChatInvitationMessage message);

    void onChatGroupUserAddedMessage(UserAddedMessage message);

    void onChatGroupUserJoinedMessage(UserJoinedMessage message);

    void onChatGroupUserLeftMessage(UserLeftMessage message);

    void onChatGroupUserRemovedMessage(UserRemovedMessage message);
}
