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

/**
 * Reads the "messageList" of a chat history or offline messages reply, as
 * GroupChatHistoryResponse.get does.
 */
class ChatMessageListReader {

    private ChatMessageListReader() {
    }

    /**
     * "messageList" must be present and hold a JSONArray, or this throws. Each element's "_type"
     * picks its class through the connectivity factory, and that class must extend ChatMessage.
     * Order is kept.
     */
    static List<ChatMessage> read(Map<String, Object> responseJson) {
        JSONArray array = (JSONArray) responseJson.get("messageList");
        List<ChatMessage> messageList = new ArrayList<>();

        for (int i = 0; i < array.size(); i++) {
            JSONObject jsonObject = (JSONObject) array.get(i);
            Class clazz = RalranoConnectivityMessageFactory.getClass((String) jsonObject.get("_type"));
            JsonElement mJson = new JsonParser().parse(jsonObject.toJSONString());
            messageList.add((ChatMessage) new Gson().fromJson(mJson, clazz));
        }

        return messageList;
    }
}
