/*
 * Holds one chat group's id, name and kind. Only the id has a setter.
 */
package com.ralrano.java.realtime.core.models.connectivity.chat;

/**
 * One chat group as listed in ChatGroupsListResponse.
 */
public class ChatGroupInfo {
    private String groupId;
    private String name;
    /**
     * Stays null unless something fills it.
     */
    private ChatGroupType type;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public ChatGroupType getType() {
        return type;
    }
}
