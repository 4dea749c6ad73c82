package com.ralrano.java.realtime;

import static org.junit.Assert.assertTrue;

import com.ralrano.java.TestBackend;
import com.ralrano.java.internal.RalranoClient;
import com.ralrano.java.internal.RalranoCloudCode;
import com.ralrano.java.internal.Storage;
import com.ralrano.java.model.RalranoResponse;
import com.ralrano.java.realtime.android.RalranoRealtimeAndroidApi;
import com.ralrano.java.realtime.core.models.ConnectResponse;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A game on a plain JVM against the backend stand-in, signed in as a user of its own by its first
 * HTTP call, with a Heard listening to its realtime API.
 */
final class Game {
    private static final OkHttpClient HTTP = new OkHttpClient();
    final Storage storage;
    final RalranoRealtimeAndroidApi api;
    final Heard heard = new Heard();
    String userId;

    private Game(Storage storage) {
        this.storage = storage;
        RalranoCloudCode.run("echo", "sign in", String.class);
        api = RalranoRealtimeAndroidApi.getInstance();
        heard.listenTo(api);
    }

    /**
     * @return a new game, a new user, connected
     */
    static Game connected() throws IOException {
        return connect(new Game(TestBackend.startGame()));
    }

    /**
     * @return the game of storage started anew, the same user, connected
     */
    static Game connected(Storage storage) {
        RalranoClient.Default.init(TestBackend.config(), storage);
        return connect(new Game(storage));
    }

    private static Game connect(Game game) {
        RalranoResponse<ConnectResponse> connected = game.api.connect();
        assertTrue(connected.message(), connected.isSuccessful());
        game.userId = connected.body().getUserId();
        return game;
    }

    /**
     * Plays the game's server: sends json, as it is, to the path under push/ of the stand-in, or
     * with a null json drops the sockets there.
     */
    static void push(String path, String json) throws IOException {
        Request.Builder request = new Request.Builder().url(TestBackend.start().url("/push/" + path));
        if (json == null) request.delete();
        else request.post(RequestBody.create(MediaType.get("application/json"), json));
        HTTP.newCall(request.build()).execute().close();
    }
}
