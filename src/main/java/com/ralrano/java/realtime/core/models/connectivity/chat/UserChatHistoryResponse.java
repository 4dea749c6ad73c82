package com.ralrano.java.realtime.core.models.connectivity.chat;

import java.util.List;
import java.util.Map;

/**
 * Chat history of the current user's conversations with other users.
 */
public class UserChatHistoryResponse {
    private List<ChatMessage> chatMessageList;

    private UserChatHistoryResponse() {
    }

    public List<ChatMessage> getChatMessageList() {
        return chatMessageList;
    }

    public void setChatMessageList(List<ChatMessage> chatMessageList) {
        this.chatMessageList = chatMessageList;
    }

    /**
     * Builds the response from a parsed reply. "messageList" must be present and hold a JSONArray,
     * or this throws. The list is read as GroupChatHistoryResponse reads it.
     */
    public static UserChatHistoryResponse get(Map<String, Object> responseJson) {
        UserChatHistoryResponse response = new UserChatHistoryResponse();
        response.setChatMessageList(GroupChatHistoryResponse.get(responseJson).getChatMessageList());
        return response;
    }
}
