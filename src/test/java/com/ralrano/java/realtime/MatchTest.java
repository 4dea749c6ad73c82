/*
 * Plays a whole match with one connected game. Two matchmaking requests by the same user under
 * "match" are matched together. This gives two match APIs, and each gets its own Heard. Set-up
 * attaches each Heard before its connect, so no join or start message is missed. Tests send
 * events, chat, direct messages and a result, or push as the game's server, and check what each
 * side hears. Teardown disconnects both match sockets and then the game's connectivity API.
 */
package com.ralrano.java.realtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralrano.java.HttpStatusCode;
import com.ralrano.java.realtime.android.RalranoMatchAndroidApi;
import com.ralrano.java.realtime.core.models.realtime.chat.DirectChatMessage;
import com.ralrano.java.realtime.core.models.realtime.chat.MatchChatMessage;
import com.ralrano.java.realtime.core.models.realtime.match.MatchDisconnectMessage;
import com.ralrano.java.realtime.core.models.realtime.match.MatchEndedMessage;
import com.ralrano.java.realtime.core.models.realtime.match.MatchEvent;
import com.ralrano.java.realtime.core.models.realtime.match.MatchJoinedMessage;
import com.ralrano.java.realtime.core.models.realtime.webhook.JoinedWebhookMessage;
import com.ralrano.java.realtime.core.models.realtime.webhook.WebhookErrorMessage;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The game is matched with itself by two matchmaking requests, so it plays both places.
 */
public class MatchTest {
    private Game game;
    private RalranoMatchAndroidApi first;
    private RalranoMatchAndroidApi second;
    private final Heard heardFirst = new Heard();
    private final Heard heardSecond = new Heard();
    /**
     * Both sides hear the same messages, so most checks loop over this list.
     */
    private final List<Heard> both = Arrays.asList(heardFirst, heardSecond);

    @Before
    public void joinAMatch() throws Exception {
        game = Game.connected();
        game.api.matchmakingRequest("match", 1, null);
        game.api.matchmakingRequest("match", 1, null);
        // Each onMatchFound queues a match API in Heard, so the two requests give exactly two of
        // them here.
        first = game.heard.next("matchApi");
        second = game.heard.next("matchApi");
        // Listeners go on before connect; otherwise join and start messages heard during connect
        // would be lost.
        heardFirst.listenTo(first);
        heardSecond.listenTo(second);
        assertTrue(first.connect().isSuccessful());
        assertTrue(second.connect().isSuccessful());
    }

    @After
    public void disconnect() {
        first.disconnect();
        second.disconnect();
        game.api.disconnect();
    }

    @Test
    public void participantsHearEachJoinAndTheStart() throws Exception {
        // The first side hears two joins, its own and the second's. Both name the same user, whose
        // id appears twice among the participants.
        for (int joins = 0; joins < 2; joins++) {
            MatchJoinedMessage joined = heardFirst.next("onMatchJoinedMessage");
            assertEquals(game.userId, joined.getUserId());
            assertEquals(Arrays.asList(game.userId, game.userId), joined.getParticipants());
            assertEquals(game.userId, heardFirst.<JoinedWebhookMessage>next("onJoinedWebhookMessage").getUserId());
        }
        // Every method has its own queue, so these checks count messages of each kind and do not
        // depend on how the kinds interleave.
        for (Heard heard : both) {
            heard.next("onMatchStartedMessage");
            heard.next("onStartedWebhookMessage");
        }
    }

    @Test
    public void participantsHearWhatIsSentToTheMatch() throws Exception {
        // Unlike the other sends, the event's result is not asserted. Its arrival is checked below
        // through onMatchEvent on both sides.
        first.sendEvent("moved", Collections.singletonMap("to", "b4"));
        assertTrue(first.sendChatToMatch("good luck").isSuccessful());
        // Both sides belong to the same user, so a direct message to that user must reach both
        // match APIs.
        assertTrue(first.directToUser(game.userId, "just you").isSuccessful());
        // The result names the user as the only winner, so each onMatchEndedMessage must list
        // exactly that one id.
        assertTrue(second.sendMatchResult(Collections.singletonList(game.userId)).isSuccessful());
        for (Heard heard : both) {
            MatchEvent event = heard.next("onMatchEvent");
            assertEquals("moved", event.getMessage());
            assertEquals("b4", event.getData().get("to"));
            assertEquals(game.userId, event.getSenderId());
            assertEquals("good luck", heard.<MatchChatMessage>next("onMatchChatMessage").getMessage());
            assertEquals("just you", heard.<DirectChatMessage>next("onDirectChatMessage").getMessage());
            MatchEndedMessage ended = heard.next("onMatchEndedMessage");
            assertEquals(Collections.singletonList(game.userId), ended.getWinners());
        }
    }

    @Test
    public void othersHearWhoDisconnects() throws Exception {
        // Both sides are the same user, so the disconnect message the first side hears must carry
        // that user's id.
        assertTrue(second.disconnect().isSuccessful());
        MatchDisconnectMessage disconnected = heardFirst.next("onMatchDisconnectMessage");
        assertEquals(game.userId, disconnected.getUserId());
    }

    @Test
    public void participantsHearWhatTheGameServerPushes() throws Exception {
        // Pushes go to the match's path, so both participants must hear each message.
        Game.push("match/" + first.getMatchId(), "{\"_type\":\".MasterMessage\",\"message\":\"sudden death\"}");
        Game.push("match/" + first.getMatchId(), "{\"_type\":\".WebhookErrorMessage\",\"httpStatus\":\"BadRequest\",\"message\":\"no such move\"}");
        for (Heard heard : both) {
            heard.next("onMasterMessage");
            WebhookErrorMessage error = heard.next("onWebhookErrorMessage");
            // The pushed httpStatus text "BadRequest" is expected to arrive as the
            // HttpStatusCode.BadRequest constant.
            assertEquals(HttpStatusCode.BadRequest, error.getHttpStatus());
        }
    }
}
