/*
 * Tests matchmaking with one connected game whose single user makes every request, so two of its
 * own requests can be matched together. Each test uses its own matchmaking name, so requests from
 * one test are not matched with another's. Results are read from the game's Heard, which waits up
 * to 5 seconds per message.
 */
package com.ralrano.java.realtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralrano.java.realtime.android.RalranoMatchAndroidApi;
import com.ralrano.java.realtime.core.models.connectivity.matchmaking.MatchFoundMessage;
import com.ralrano.java.realtime.core.models.connectivity.matchmaking.MatchNotFoundMessage;
import com.ralrano.java.realtime.core.models.connectivity.matchmaking.MatchUpdateMessage;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MatchmakingTest {
    private Game game;

    @Before
    public void connect() throws Exception {
        game = Game.connected();
    }

    @After
    public void disconnect() {
        game.api.disconnect();
    }

    @Test
    public void aWaitingRequestHearsUpdatesAndTwoRequestsAreMatched() throws Exception {
        String first = game.api.matchmakingRequest("duel", 12, "first").body().getRequestId();
        // A request that is still waiting is announced through onMatchUpdate. It lists the user as
        // a participant with the metadata sent in the request.
        MatchUpdateMessage update = game.heard.next("onMatchUpdate");
        assertEquals(first, update.getRequestId());
        assertEquals(game.userId, update.getParticipants().get(0).getUserId());
        assertEquals("first", update.getParticipants().get(0).getMetaData());

        String second = game.api.matchmakingRequest("duel", 14, "second").body().getRequestId();
        // One onMatchFound comes for each request, in either order, so the request ids are
        // compared as sets.
        MatchFoundMessage found = game.heard.next("onMatchFound");
        MatchFoundMessage alsoFound = game.heard.next("onMatchFound");
        assertEquals(new HashSet<>(Arrays.asList(first, second)),
                new HashSet<>(Arrays.asList(found.getRequestId(), alsoFound.getRequestId())));
        // Both requests must end in the same match, and the user appears twice among its
        // participants.
        assertEquals(found.getMatchId(), alsoFound.getMatchId());
        assertEquals(Arrays.asList(game.userId, game.userId), found.getParticipants());
        // Heard queued a match API for each onMatchFound; this takes the first one. It must carry
        // the match's id and use its address as the service URL.
        RalranoMatchAndroidApi match = game.heard.next("matchApi");
        assertEquals(found.getMatchId(), match.getMatchId());
        assertEquals(found.getAddress(), match.getServiceUrl());
    }

    @Test
    public void aRequestLeftAloneHearsMatchNotFound() throws Exception {
        // No other request is made under "lonely", so this one must end in onMatchNotFound, naming
        // its own request id and matchmaking name.
        String requestId = game.api.matchmakingRequest("lonely", 3, "alone").body().getRequestId();
        MatchNotFoundMessage notFound = game.heard.next("onMatchNotFound");
        assertEquals(requestId, notFound.getRequestId());
        assertEquals("lonely", notFound.getMatchmakingName());
    }

    @Test
    public void aCancelledRequestIsNoLongerMatched() throws Exception {
        String cancelled = game.api.matchmakingRequest("cancelled", 5, null).body().getRequestId();
        // The cancellation must succeed before the next request is made under the same name.
        assertTrue(game.api.matchmakingCancellationRequest("cancelled", cancelled).isSuccessful());

        String next = game.api.matchmakingRequest("cancelled", 5, null).body().getRequestId();
        // Two updates are expected. Only the second is checked, and it must be about the new
        // request rather than the cancelled one.
        game.heard.next("onMatchUpdate");
        MatchUpdateMessage update = game.heard.next("onMatchUpdate");
        assertEquals(next, update.getRequestId());
    }
}
