/*
 * Chat event recording that one user removed another from a group: it holds the remover, the
 * removed user and the group id, and hands itself to a ChatListener through
 * onChatGroupUserRemovedMessage.
 */
package com.ralrano.java.realtime.core.models.connectivity.chat;

import com.ralrano.java.realtime.core.listeners.RalranoListener;
import com.ralrano.java.realtime.core.listeners.ChatListener;

public class UserRemovedMessage extends ChatMessage {
    private String removerUserId;
    private String removedUserId;
    private String groupId;

    /**
     * The cast is unchecked, so a listener that is not a ChatListener throws ClassCastException
     * before any callback runs.
     */
    @Override
    public void onMessageReceived(RalranoListener listener) {
        ChatListener chatListener = (ChatListener) listener;
        chatListener.onChatGroupUserRemovedMessage(this);
    }

    public String getRemoverUserId() {
        return removerUserId;
    }

    public void setRemoverUserId(String removerUserId) {
        this.removerUserId = removerUserId;
    }

    public String getRemovedUserId() {
        return removedUserId;
    }

    public void setRemovedUserId(String removedUserId) {
        this.removedUserId = removedUserId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
