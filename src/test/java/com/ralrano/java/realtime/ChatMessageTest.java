/*
 * Tests chat messages sent to a user (here the sender itself), to a group and to a user who is
 * offline, plus pushes from the game server. Messages heard live are compared with the history,
 * which is queried with a date bound. They are also compared with the offline list, which should
 * be empty once the messages are acknowledged. Messages with no sender arrive as pushes on their
 * own listener methods.
 */
package com.ralrano.java.realtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralrano.java.realtime.core.models.connectivity.chat.ChatGroupType;
import com.ralrano.java.realtime.core.models.connectivity.chat.ChatMessage;
import com.ralrano.java.realtime.core.models.connectivity.chat.SimpleChatMessage;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ChatMessageTest {
    private Game game;
    private Game sender;

    @Before
    public void connect() throws Exception {
        game = Game.connected();
    }

    @After
    public void disconnect() {
        game.api.disconnect();
        if (sender != null) sender.api.disconnect();
    }

    /**
     * Assumes every message in these lists is a SimpleChatMessage; any other type would throw
     * ClassCastException.
     */
    private static String text(ChatMessage message) {
        return ((SimpleChatMessage) message).getMessage();
    }

    @Test
    public void aChatToAUserIsHeardAcknowledgedAndKeptInHistory() throws Exception {
        // longer than the 16K pieces a frame is sent in
        String message = new String(new char[20000]).replace('\0', 'a');
        assertTrue(game.api.sendChatToUser(game.userId, message).isSuccessful());
        SimpleChatMessage heard = game.heard.next("onChatMessage");
        assertEquals(game.userId, heard.getSenderId());
        assertEquals(message, heard.getMessage());

        // The pause gives the acknowledgement of the heard message time to reach the server before
        // the offline list is checked.
        Thread.sleep(500);
        assertTrue(game.api.offlineMessagesRequest().body().getChatMessageList().isEmpty());
        // A query with the message date plus one includes the message, while a query with the date
        // itself returns nothing, so the bound excludes its own date.
        List<ChatMessage> history = game.api.userChatHistoryRequest(heard.getDate() + 1).body().getChatMessageList();
        assertEquals(message, text(history.get(history.size() - 1)));
        assertTrue(game.api.userChatHistoryRequest(heard.getDate()).body().getChatMessageList().isEmpty());
    }

    @Test
    public void aChatToAGroupIsHeardByItsMembersAndKeptInHistory() throws Exception {
        String groupId = game.api.createChatGroup("solo", ChatGroupType.PRIVATE).body().getGroupId();
        assertTrue(game.api.sendChatToGroup(groupId, "anyone here?").isSuccessful());
        SimpleChatMessage heard = game.heard.next("onGroupChatMessage");
        assertEquals(groupId, heard.getGroupId());
        assertEquals(game.userId, heard.getSenderId());

        List<ChatMessage> history = game.api.groupChatHistoryRequest(groupId, heard.getDate() + 1).body().getChatMessageList();
        assertEquals(Arrays.asList("anyone here?"), Arrays.asList(text(history.get(0))));
    }

    @Test
    public void aChatToAUserNotConnectedIsHandedOverLater() throws Exception {
        Game receiver = game;
        // The receiver disconnects first, so the message is held for later.
        receiver.api.disconnect();
        sender = Game.connected();
        sender.api.sendChatToUser(receiver.userId, "while you were away");
        sender.api.disconnect();

        // Reconnecting with the receiver's storage comes back as the same user, who finds the
        // message in the offline list.
        game = Game.connected(receiver.storage);
        List<ChatMessage> offline = game.api.offlineMessagesRequest().body().getChatMessageList();
        assertEquals("while you were away", text(offline.get(0)));
        assertEquals(sender.userId, ((SimpleChatMessage) offline.get(0)).getSenderId());
        // Polls up to 20 times, 100 ms apart, about two seconds in all, until acknowledgement
        // empties the offline list.
        for (int tries = 0; !offline.isEmpty() && tries < 20; tries++) {
            Thread.sleep(100);
            offline = game.api.offlineMessagesRequest().body().getChatMessageList();
        }
        assertTrue("the offline messages were not acknowledged", offline.isEmpty());
    }

    @Test
    public void whatTheGameServerPushesIsHeardAsPushes() throws Exception {
        // The JSON is pushed straight to the user's channel; without a senderId it arrives through
        // onPushMessage and getSenderId is null.
        Game.push("user/" + game.userId, "{\"_type\":\".SimpleChatMessage\",\"receiverId\":\"" + game.userId
                + "\",\"message\":\"double coins today\",\"date\":1}");
        SimpleChatMessage push = game.heard.next("onPushMessage");
        assertNull(push.getSenderId());
        assertEquals("double coins today", push.getMessage());
        // With a groupId set, the same type arrives through onGroupPushMessage instead.
        Game.push("user/" + game.userId, "{\"_type\":\".SimpleChatMessage\",\"groupId\":\"g\",\"message\":\"raid at 8\"}");
        assertEquals("raid at 8", game.heard.<SimpleChatMessage>next("onGroupPushMessage").getMessage());
    }
}
