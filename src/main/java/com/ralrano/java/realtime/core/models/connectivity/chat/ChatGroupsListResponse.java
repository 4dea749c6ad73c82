package com.ralrano.java.realtime.core.models.connectivity.chat;

import java.util.List;

/**
 * Reply listing the chat groups of the current user.
 */
public class ChatGroupsListResponse {
    private List<ChatGroupInfo> groups;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<ChatGroupInfo> getGroups() {
        return groups;
    }
}
