/*
 * Tests the realtime connection lifecycle of one game. Before each test, a new game with a new
 * user is connected; after each test, it is disconnected again. The tests call connect, disconnect
 * and disconnectAsync on the game's realtime API. They also use Game.push, as the server side, to
 * drop the user's sockets or to send an exception, and then wait on the game's Heard for the
 * matching listener call.
 */
package com.ralrano.java.realtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralrano.java.HttpStatusCode;
import com.ralrano.java.internal.RalranoCallBack;
import com.ralrano.java.model.RalranoResponse;
import com.ralrano.java.realtime.core.models.ConnectResponse;
import com.ralrano.java.realtime.core.models.exception.ExceptionMessage;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ConnectionTest {
    private Game game;

    @Before
    public void connect() throws Exception {
        game = Game.connected();
    }

    @After
    public void disconnect() {
        // Runs even when a test has already disconnected. The result is not checked, so a second
        // disconnect does not fail the test.
        game.api.disconnect();
    }

    @Test
    public void connectAnswersTheUserOnceAndDisconnectsBothWays() throws Exception {
        assertNotNull(game.userId);
        // The game is already connected, so a second connect is expected to answer with the
        // WebSocketNotConnected code rather than succeed.
        RalranoResponse<ConnectResponse> again = game.api.connect();
        assertEquals(HttpStatusCode.WebSocketNotConnected.code(), again.code());

        assertTrue(game.api.disconnect().isSuccessful());
        // After a disconnect that succeeded, connecting again must name the same user that the
        // first connect gave.
        RalranoResponse<ConnectResponse> reconnected = game.api.connect();
        assertEquals(game.userId, reconnected.body().getUserId());
        assertNotNull(reconnected.body().getUsername());
        // The future carries the callback's response to the test thread. The 5-second get fails
        // the test instead of hanging if the callback never comes.
        final CompletableFuture<RalranoResponse<Void>> disconnected = new CompletableFuture<>();
        game.api.disconnectAsync(new RalranoCallBack<Void>() {
            @Override
            public void onResponse(RalranoResponse<Void> response) {
                disconnected.complete(response);
            }
        });
        assertTrue(disconnected.get(5, TimeUnit.SECONDS).isSuccessful());
    }

    @Test
    public void aDropByTheServerIsHeardAsOnDisconnect() throws Exception {
        // A null json makes push send a DELETE to the user's path, which drops that user's sockets
        // from the server side.
        Game.push("user/" + game.userId, null);
        // next only checks that onDisconnect was heard within 5 seconds.
        game.heard.next("onDisconnect");
    }

    @Test
    public void aPushedExceptionIsHeardAsOnException() throws Exception {
        // The JSON is posted unchanged to the user's path. The test expects the API to hand
        // onException the inner exception object, with its code and message kept.
        Game.push("user/" + game.userId, "{\"_type\":\".ExceptionMessage\",\"exception\":{\"status\":500,\"code\":500,"
                + "\"name\":\"InternalServerError\",\"message\":\"scores are being recounted\",\"timestamp\":1}}");
        ExceptionMessage exception = game.heard.next("onException");
        assertEquals(Integer.valueOf(500), exception.code());
        assertEquals("scores are being recounted", exception.message());
    }
}
