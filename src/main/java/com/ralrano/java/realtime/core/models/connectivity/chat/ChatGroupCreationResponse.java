package com.ralrano.java.realtime.core.models.connectivity.chat;

/**
 * Reply to a chat group creation, naming the new group.
 */
public class ChatGroupCreationResponse {
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
