package com.ralrano.java.realtime.core.models.connectivity.chat;

import java.util.List;

/**
 * Reply listing the user ids of a group's members and of its owners.
 */
public class ChatGroupMembersListResponse {
    private String groupId;
    private List<String> members;
    private List<String> owners;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public List<String> getMembers() {
        return members;
    }

    public List<String> getOwners() {
        return owners;
    }
}
