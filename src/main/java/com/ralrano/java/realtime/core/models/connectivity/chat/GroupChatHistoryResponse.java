/*
 * Builds a group's chat history from a parsed response map. Each entry of the messageList array
 * becomes a concrete ChatMessage subclass chosen by its _type field, and all of them are collected
 * with the groupId into one response object.
 */
package com.ralrano.java.realtime.core.models.connectivity.chat;

import com.ralrano.java.realtime.core.models.connectivity.RalranoConnectivityMessageFactory;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class GroupChatHistoryResponse {
    private List<ChatMessage> chatMessageList;
    private String groupId;

    /**
     * Private, so instances are created only through get.
     */
    private GroupChatHistoryResponse() {
    }

    public List<ChatMessage> getChatMessageList() {
        return chatMessageList;
    }

    public void setChatMessageList(List<ChatMessage> chatMessageList) {
        this.chatMessageList = chatMessageList;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Throws NullPointerException when messageList is absent. Throws ClassCastException when an
     * entry isn't a JSONObject or its mapped class isn't a ChatMessage. An empty array yields an
     * empty list.
     */
    public static GroupChatHistoryResponse get(Map<String, Object> responseJson) {
        JSONArray array = (JSONArray) responseJson.get("messageList");
        GroupChatHistoryResponse response = new GroupChatHistoryResponse();
        response.setGroupId((String) responseJson.get("groupId"));
        List<ChatMessage> messageList = new ArrayList<>();

        for (int i = 0; i < array.size(); i++) {
            JSONObject jsonObject = (JSONObject) array.get(i);
            Class clazz = RalranoConnectivityMessageFactory.getClass((String) jsonObject.get("_type"));
            // Each entry is written back to JSON text and reparsed so Gson can bind it to the
            // looked-up class.
            JsonElement jsonElement = new JsonParser().parse(jsonObject.toJSONString());
            messageList.add((ChatMessage) new Gson().fromJson(jsonElement, clazz));
        }

        response.setChatMessageList(messageList);
        return response;
    }

}
