/*
 * Carries a group join event, the joining user's id and the group's id, and hands itself to the
 * ChatListener's joined callback when received.
 */
package com.ralrano.java.realtime.core.models.connectivity.chat;

import com.ralrano.java.realtime.core.listeners.RalranoListener;
import com.ralrano.java.realtime.core.listeners.ChatListener;

/**
 * Group chat event saying which user joined which group.
 */
public class UserJoinedMessage extends ChatMessage {
    private String userId;
    private String groupId;

    @Override
    public void onMessageReceived(RalranoListener listener) {
        // Throws ClassCastException unless the listener also implements ChatListener.
        ChatListener chatListener = (ChatListener) listener;
        chatListener.onChatGroupUserJoinedMessage(this);
    }

    public String getUserId() {
        return userId;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * groupId is the only field with a setter; userId can only be read.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
