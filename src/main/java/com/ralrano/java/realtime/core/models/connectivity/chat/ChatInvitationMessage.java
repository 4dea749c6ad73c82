/*
 * Carries a group invitation, the inviting user's id and the group's id, and hands itself to the
 * ChatListener's invitation callback when received.
 */
package com.ralrano.java.realtime.core.models.connectivity.chat;

import com.ralrano.java.realtime.core.listeners.RalranoListener;
import com.ralrano.java.realtime.core.listeners.ChatListener;

/**
 * Group chat event saying which user invited this user to which group.
 */
public class ChatInvitationMessage extends ChatMessage {
    private String inviterUserId;
    private String groupId;

    @Override
    public void onMessageReceived(RalranoListener listener) {
        // Throws ClassCastException unless the listener also implements ChatListener.
        ChatListener chatListener = (ChatListener) listener;
        chatListener.onChatInvitationMessage(this);
    }

    public String getInviterUserId() {
        return inviterUserId;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * groupId is the only field with a setter; inviterUserId can only be read.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
