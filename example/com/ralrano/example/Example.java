/*
 * Example: a game on a plain JVM that calls each of the SDK's jobs once and prints what comes back.
 * Start the backend stand-in first (mvn -B -q test-compile exec:java@stand-in), then run
 * mvn -B -q exec:java@example [-Dexec.args=STORAGE_FILE], which points the SDK at the stand-in
 * through the system properties ralrano.api.url, ralrano.storage.url and ralrano.connectivity.url.
 */
package com.ralrano.example;

import com.ralrano.java.annotation.EventName;
import com.ralrano.java.annotation.FieldName;
import com.ralrano.java.annotation.LeaderBoardId;
import com.ralrano.java.internal.Config;
import com.ralrano.java.internal.RalranoCallBack;
import com.ralrano.java.internal.RalranoClient;
import com.ralrano.java.internal.RalranoCloudCode;
import com.ralrano.java.internal.RalranoFile;
import com.ralrano.java.internal.Storage;
import com.ralrano.java.model.RalranoEvent;
import com.ralrano.java.model.RalranoLeaderBoard;
import com.ralrano.java.model.RalranoResponse;
import com.ralrano.java.realtime.android.RalranoRealtimeAndroidApi;
import com.ralrano.java.realtime.core.listeners.ChatListener;
import com.ralrano.java.realtime.core.models.ConnectResponse;
import com.ralrano.java.realtime.core.models.connectivity.chat.ChatInvitationMessage;
import com.ralrano.java.realtime.core.models.connectivity.chat.SimpleChatMessage;
import com.ralrano.java.realtime.core.models.connectivity.chat.UserAddedMessage;
import com.ralrano.java.realtime.core.models.connectivity.chat.UserJoinedMessage;
import com.ralrano.java.realtime.core.models.connectivity.chat.UserLeftMessage;
import com.ralrano.java.realtime.core.models.connectivity.chat.UserRemovedMessage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Main calls the SDK jobs one after another. Each call blocks main until its answer arrives,
 * except the background event send and the realtime chat, whose results main waits for through
 * CompletableFutures.
 */
public class Example {

    /**
     * The SDK's annotations mark the event name and its int fields. The static name is shared by
     * every LevelDone, while score and seconds are set before each send.
     */
    static class LevelDone extends RalranoEvent {
        @EventName
        static String name = "level-done";
        @FieldName("score")
        int score;
        @FieldName("seconds")
        int seconds;
    }

    /**
     * The board id is the same string as LevelDone's event name.
     */
    static class LevelBoard extends RalranoLeaderBoard {
        @LeaderBoardId
        static String id = "level-done";
    }

    /**
     * A plain object sent to the cloud code echo and read back into a new Greeting. Its fields
     * carry no annotations.
     */
    static class Greeting {
        String text;
        int times;
    }

    /**
     * Prints the chat messages it hears; the first completes heard.
     */
    static class PrintingChatListener implements ChatListener {
        /**
         * CompletableFuture.complete has an effect only the first time it is called, so later chat
         * messages are still printed but don't change the value main gets.
         */
        final CompletableFuture<SimpleChatMessage> heard = new CompletableFuture<>();

        @Override
        public void onChatMessage(SimpleChatMessage message) {
            System.out.println("heard chat from " + message.getSenderId() + ": " + message.getMessage());
            // Main waits on this future after sending a chat to itself. Without this call, that
            // wait would run out after five seconds.
            heard.complete(message);
        }

        /**
         * The remaining callbacks are left empty, since main waits only for a direct chat message.
         */
        @Override
        public void onPushMessage(SimpleChatMessage message) {
        }

        @Override
        public void onGroupPushMessage(SimpleChatMessage message) {
        }

        @Override
        public void onGroupChatMessage(SimpleChatMessage message) {
        }

        @Override
        public void onChatInvitationMessage(ChatInvitationMessage message) {
        }

        @Override
        public void onChatGroupUserAddedMessage(UserAddedMessage message) {
        }

        @Override
        public void onChatGroupUserJoinedMessage(UserJoinedMessage message) {
        }

        @Override
        public void onChatGroupUserLeftMessage(UserLeftMessage message) {
        }

        @Override
        public void onChatGroupUserRemovedMessage(UserRemovedMessage message) {
        }
    }

    public static void main(String[] args) throws Exception {
        // The game's storage file; without one the SDK keeps its tokens under ~/.Ralrano/
        Storage storage = args.length > 0 ? new Storage.FileStorage(args[0]) : null;
        // The six ids follow Config's constructor order: connectivity, auth, client key, cloud
        // code, game, storage. Init runs before every other SDK call in main.
        RalranoClient.Default.init(new Config("example-connectivity", "example-auth", "example-key",
                "example-cloud-code", "example-game", "example-storage"), storage);

        LevelDone event = new LevelDone();
        // The current time in milliseconds modulo 1000 keeps the score within 0 to 999 and varies
        // it between runs. For example, a clock ending in 1234567 gives 567.
        event.score = (int) (System.currentTimeMillis() % 1000);
        event.seconds = 42;
        print("send event score " + event.score, event.send());
        // The background send carries a score one higher than the first send, for example 567 then
        // 568, so the two printed lines can be told apart.
        event.score += 1;
        CompletableFuture<RalranoResponse<Void>> sent = new CompletableFuture<>();
        event.sendInBackground(callback(sent));
        // get() blocks main until the callback made by callback() completes the future, on
        // whatever thread the SDK runs callbacks.
        print("send event in background score " + event.score, sent.get());

        LevelBoard board = new LevelBoard();
        RalranoResponse<RalranoLeaderBoard.LeaderBoardRank> rank = board.getPlayerRank();
        // body() is read without a check, so this line needs a successful answer that has a body.
        System.out.println("rank: " + rank.body().getRank() + " scores " + rank.body().getScores());
        printPlayers("top 3", board.getTopPlayers(3));
        printPlayers("around me 3", board.getPlayersAroundMe(3));

        // The echo function is called twice: once with a string read back as String, and once with
        // an object read back as Greeting.
        print("cloud code echo", RalranoCloudCode.run("echo", "hello from the example", String.class));
        Greeting greeting = new Greeting();
        greeting.text = "hi";
        greeting.times = 3;
        // Reading the answer into Greeting.class lets the printed line show whether both fields
        // came back, here hi and 3.
        Greeting echoed = RalranoCloudCode.run("echo", greeting, Greeting.class).body();
        System.out.println("cloud code echo of an object: " + echoed.text + " x" + echoed.times);

        // A temporary file with fixed content gives the uploads a real file to send, and its file
        // name is the name used on upload.
        File file = File.createTempFile("save", ".txt");
        Files.write(file.toPath(), "level 3".getBytes(StandardCharsets.UTF_8));
        RalranoFile files = new RalranoFile();
        // The same file is uploaded three times: to the root, to saves with replace set, and to
        // saves again without replace while a file of that name is already there.
        print("upload to /", files.beginUpload(file).execute());
        RalranoResponse<String> uploaded = files.beginUpload(file, "saves", true).execute();
        print("upload to saves", uploaded);
        print("upload to saves again without replace", files.beginUpload(file, "saves").execute());
        // Rename takes the URL that the replacing upload returned, and its result is the new path.
        RalranoResponse<String> renamed = files.beginRename(uploaded.body(), "slot1.txt").execute();
        print("rename", renamed);
        // Cutting /slot1.txt off the renamed path gives the folder, so …/saves/slot1.txt becomes
        // …/saves. That folder is deleted unforced while it still holds the file, and only then is
        // the file itself deleted.
        print("delete folder saves without force", files.beginDelete(renamed.body().replace("/slot1.txt", ""), false).execute());
        print("delete " + renamed.body(), files.beginDelete(renamed.body(), false).execute());

        RalranoRealtimeAndroidApi realtime = RalranoRealtimeAndroidApi.getInstance();
        PrintingChatListener chat = new PrintingChatListener();
        // The listener is set before connect, so it is in place by the time the chat to itself is
        // sent.
        realtime.setChatListener(chat);
        RalranoResponse<ConnectResponse> connected = realtime.connect();
        System.out.println("realtime connect: " + connected.code() + " " + connected.message()
                + " -> " + connected.body().getUsername() + " " + connected.body().getUserId());
        // The chat is addressed to the user id that connect returned, which is this very user.
        print("chat to myself", realtime.sendChatToUser(connected.body().getUserId(), "hello from the example"));
        // The wait lasts at most five seconds. If nothing is heard by then, a TimeoutException
        // leaves main.
        chat.heard.get(5, TimeUnit.SECONDS);
        // The SDK acknowledges a heard message from a thread of its own once the listener returns.
        Thread.sleep(300);
        print("realtime disconnect", realtime.disconnect());
        // System.exit ends the JVM even if threads the SDK started are still running.
        System.exit(0);
    }

    /**
     * Adapts a future into a callback, so a background call's result can be awaited with get().
     * Whatever response arrives completes the future.
     */
    static <T> RalranoCallBack<T> callback(final CompletableFuture<RalranoResponse<T>> future) {
        return new RalranoCallBack<T>() {
            @Override
            public void onResponse(RalranoResponse<T> response) {
                future.complete(response);
            }
        };
    }

    /**
     * Builds one line from the label, the answer's message, then ", name scores" for each profile,
     * for example "top 3: <message>, <name> <scores>".
     */
    static void printPlayers(String what, RalranoResponse<RalranoLeaderBoard.LeaderBoardResponse> response) {
        StringBuilder players = new StringBuilder(what + ": " + response.body().getMessage());
        for (RalranoLeaderBoard.UserProfile profile : response.body().getUsersProfile()) {
            players.append(", ").append(profile.getUserBriefProfile().getUserName()).append(' ').append(profile.getScores());
        }
        System.out.println(players);
    }

    /**
     * The arrow and body are printed only when a body exists, so a Void answer such as a delete
     * prints just its code and message.
     */
    static void print(String what, RalranoResponse<?> response) {
        System.out.println(what + ": " + response.code() + " " + response.message()
                + (response.body() != null ? " -> " + response.body() : ""));
    }
}
