package com.ralrano.java.realtime.core.models.connectivity.chat;

import com.ralrano.java.realtime.core.listeners.RalranoListener;
import com.ralrano.java.realtime.core.listeners.ChatListener;

/**
 * A chat message to a user, or to a group when groupId is set. A message without a senderId is
 * sent by the game's server rather than by a user, and is delivered as a push.
 */
public class SimpleChatMessage extends ChatMessage {
    private String senderId;
    private String receiverId;
    private String groupId;
    private String message;

    @Override
    public void onMessageReceived(RalranoListener listener) {
        // Only a ChatListener may be passed here. Any other listener throws ClassCastException.
        ChatListener chatListener = (ChatListener) listener;
        if (groupId != null) {
            if (senderId == null)
                chatListener.onGroupPushMessage(this);
            else
                chatListener.onGroupChatMessage(this);
        } else {
            if (senderId == null)
                chatListener.onPushMessage(this);
            else
                chatListener.onChatMessage(this);
        }
    }

    public String getSenderId() {
        return senderId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMessage() {
        return message;
    }
}
