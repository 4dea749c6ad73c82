package com.ralrano.java.realtime.core.models.connectivity.chat;

import java.util.List;
import java.util.Map;

/**
 * Chat messages sent to the current user while offline.
 */
public class OfflineMessageResponse {
    private List<ChatMessage> chatMessageList;

    private OfflineMessageResponse() {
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
    public static OfflineMessageResponse get(Map<String, Object> responseJson) {
        OfflineMessageResponse response = new OfflineMessageResponse();
        response.setChatMessageList(GroupChatHistoryResponse.get(responseJson).getChatMessageList());
        return response;
    }
}
