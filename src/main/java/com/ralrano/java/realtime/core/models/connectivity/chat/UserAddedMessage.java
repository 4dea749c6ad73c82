/*
 * Chat event recording that one user added another to a group: it holds the adder, the added user
 * and the group id, and delivers itself to a ChatListener through onChatGroupUserAddedMessage.
 */
package com.ralrano.java.realtime.core.models.connectivity.chat;

import com.ralrano.java.realtime.core.listeners.RalranoListener;
import com.ralrano.java.realtime.core.listeners.ChatListener;

public class UserAddedMessage extends ChatMessage {
    private String adderUserId;
    private String addedUserId;
    private String groupId;


    /**
     * The listener must be a ChatListener; any other RalranoListener makes the cast throw
     * ClassCastException.
     */
    @Override
    public void onMessageReceived(RalranoListener listener) {
        ChatListener chatListener = (ChatListener) listener;
        chatListener.onChatGroupUserAddedMessage(this);
    }


    public String getAdderUserId() {
        return adderUserId;
    }

    public void setAdderUserId(String adderUserId) {
        this.adderUserId = adderUserId;
    }

    public String getAddedUserId() {
        return addedUserId;
    }

    public void setAddedUserId(String addedUserId) {
        this.addedUserId = addedUserId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
