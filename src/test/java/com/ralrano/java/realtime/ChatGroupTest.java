/*
 * Tests chat groups between two connected users, an owner and a friend. Private groups refuse to
 * let anyone join unless added. Invitations and membership changes arrive as listener messages,
 * and the members and owners can be listed. Public groups can be joined directly. The last test
 * creates two groups from one connection at the same moment and checks that each call gets its own
 * group id.
 */
package com.ralrano.java.realtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ralrano.java.realtime.core.models.connectivity.chat.ChatGroupInfo;
import com.ralrano.java.realtime.core.models.connectivity.chat.ChatGroupMembersListResponse;
import com.ralrano.java.realtime.core.models.connectivity.chat.ChatGroupType;
import com.ralrano.java.realtime.core.models.connectivity.chat.ChatInvitationMessage;
import com.ralrano.java.realtime.core.models.connectivity.chat.UserAddedMessage;
import com.ralrano.java.realtime.core.models.connectivity.chat.UserJoinedMessage;
import com.ralrano.java.realtime.core.models.connectivity.chat.UserLeftMessage;
import com.ralrano.java.realtime.core.models.connectivity.chat.UserRemovedMessage;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ChatGroupTest {
    private Game owner;
    private Game friend;

    @Before
    public void connect() throws Exception {
        friend = Game.connected();
        owner = Game.connected();
    }

    @After
    public void disconnect() {
        owner.api.disconnect();
        friend.api.disconnect();
    }

    @Test
    public void membersHearWhoIsAddedRemovedAndLeaves() throws Exception {
        String groupId = owner.api.createChatGroup("crew", ChatGroupType.PRIVATE).body().getGroupId();
        // The group is private, so the friend cannot join on their own and gets 403.
        assertEquals(403, friend.api.joinChatGroup(groupId).code());

        // An invitation only notifies the friend; addMemberToChatGroup is what makes them a
        // member.
        assertTrue(owner.api.inviteUserToChatGroup(groupId, friend.userId).isSuccessful());
        ChatInvitationMessage invitation = friend.heard.next("onChatInvitationMessage");
        assertEquals(owner.userId, invitation.getInviterUserId());
        assertTrue(owner.api.addMemberToChatGroup(groupId, friend.userId).isSuccessful());
        // The owner and the added friend both hear an added message naming the friend.
        for (Game member : Arrays.asList(owner, friend)) {
            UserAddedMessage added = member.heard.next("onChatGroupUserAddedMessage");
            assertEquals(friend.userId, added.getAddedUserId());
        }
        assertTrue(owner.api.addOwnerToChatGroup(groupId, friend.userId).isSuccessful());
        ChatGroupMembersListResponse members = friend.api.chatGroupMembersListRequest(groupId).body();
        // Members and owners are each listed in the order they were added, owner first.
        assertEquals(Arrays.asList(owner.userId, friend.userId), members.getMembers());
        assertEquals(Arrays.asList(owner.userId, friend.userId), members.getOwners());
        List<ChatGroupInfo> groups = friend.api.chatGroupsListRequest().body().getGroups();
        assertEquals("crew", groups.get(0).getName());
        assertEquals(ChatGroupType.PRIVATE, groups.get(0).getType());

        // The friend, now also an owner, removes the original owner, who hears who removed them
        // and then belongs to no group.
        assertTrue(friend.api.removeMemberFromChatGroup(groupId, owner.userId).isSuccessful());
        UserRemovedMessage removed = owner.heard.next("onChatGroupUserRemovedMessage");
        assertEquals(friend.userId, removed.getRemoverUserId());
        assertTrue(owner.api.chatGroupsListRequest().body().getGroups().isEmpty());
        // The friend then leaves and hears their own leave message.
        assertTrue(friend.api.leaveChatGroup(groupId).isSuccessful());
        UserLeftMessage left = friend.heard.next("onChatGroupUserLeftMessage");
        assertEquals(friend.userId, left.getUserId());
    }

    @Test
    public void membersHearWhoJoinsAPublicGroup() throws Exception {
        String groupId = owner.api.createChatGroup("lobby", ChatGroupType.PUBLIC).body().getGroupId();
        // A public group is joined without an invitation, and the owner hears who joined which
        // group.
        assertTrue(friend.api.joinChatGroup(groupId).isSuccessful());
        UserJoinedMessage joined = owner.heard.next("onChatGroupUserJoinedMessage");
        assertEquals(friend.userId, joined.getUserId());
        assertEquals(groupId, joined.getGroupId());
    }

    @Test
    public void groupsCreatedAtOnceEachGetTheirOwnReply() throws Exception {
        // The barrier holds both tasks until both are ready, so the two create requests go out as
        // close together as possible.
        final CyclicBarrier together = new CyclicBarrier(2);
        Callable<String> create = () -> {
            together.await();
            return owner.api.createChatGroup("at once", ChatGroupType.PUBLIC).body().getGroupId();
        };
        ExecutorService threads = Executors.newFixedThreadPool(2);
        List<Future<String>> groupIds = threads.invokeAll(Arrays.asList(create, create));
        threads.shutdown();
        // Equal ids would mean one reply was handed to both calls.
        assertNotEquals(groupIds.get(0).get(), groupIds.get(1).get());
    }
}
