/*
 * Checks that failures reach the caller as response codes, not as thrown exceptions. A server
 * error keeps its own code and message, and a send made without any connect answers
 * WebSocketNotConnected.
 */
package com.ralrano.java.realtime;

import static org.junit.Assert.assertEquals;

import com.ralrano.java.HttpStatusCode;
import com.ralrano.java.TestBackend;
import com.ralrano.java.model.RalranoResponse;
import com.ralrano.java.realtime.android.RalranoRealtimeAndroidApi;

import org.junit.Test;

public class ErrorPathsTest {

    @Test
    public void anExceptionResponseReachesTheCallerWithTheServersCodeAndMessage() throws Exception {
        Game game = Game.connected();
        // No such request id exists, so the cancellation must fail. The test disconnects before
        // asserting, so a failed assertion does not leave the socket open, since this class has no
        // @After.
        RalranoResponse<Void> cancelled = game.api.matchmakingCancellationRequest("duel", "no-such-request");
        game.api.disconnect();
        assertEquals(HttpStatusCode.NotFound.code(), cancelled.code());
        assertEquals("No waiting matchmaking request no-such-request", cancelled.message());
    }

    @Test
    public void aSendWhileNotConnectedAnswersWebSocketNotConnected() throws Exception {
        // The backend is started but nothing is connected, so the send below has no socket to use.
        TestBackend.startGame();
        RalranoResponse<Void> sent = RalranoRealtimeAndroidApi.getInstance().sendChatToUser("user-1", "hello?");
        assertEquals(HttpStatusCode.WebSocketNotConnected.code(), sent.code());
    }
}
