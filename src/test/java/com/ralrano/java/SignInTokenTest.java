/*
 * Tests how the access token is obtained and kept. A new user has no token until the first call,
 * and a later start on the same storage file reuses it. A token the server refuses is replaced,
 * and the player's data stays reachable. The second test passes an in-memory Storage backed by a
 * map, so the stored token can be edited.
 */
package com.ralrano.java;

import static com.ralrano.java.GameTest.board;
import static com.ralrano.java.GameTest.score;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralrano.java.internal.RalranoAuth;
import com.ralrano.java.internal.Storage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class SignInTokenTest {

    @Test
    public void firstCallGetsATokenThatALaterRunReuses() throws Exception {
        String path = TestBackend.newStorageFile();
        TestBackend.startGame(new Storage.FileStorage(path));
        assertNull(RalranoAuth.getAccessToken());

        // The server answers 401 to a call without a token it knows; the SDK signs in and repeats it.
        assertTrue(score("sign-in", 1).send().isSuccessful());
        String token = RalranoAuth.getAccessToken();
        assertNotNull(token);

        // A second start on the same file acts as a later run of the game; the token read from the
        // file is used without a new sign-in.
        TestBackend.startGame(new Storage.FileStorage(path));
        assertTrue(score("sign-in", 2).send().isSuccessful());
        assertEquals(token, RalranoAuth.getAccessToken());
    }

    @Test
    public void refusedTokenIsReplacedForTheSameUser() throws Exception {
        final Map<String, String> kept = new HashMap<>();
        TestBackend.startGame(new Storage() {
            public void put(String key, String value) { kept.put(key, value); }
            public String get(String key) { return kept.get(key); }
            public void remove(String key) { kept.remove(key); }
        });
        assertTrue(score("refresh", 5).send().isSuccessful());
        String token = RalranoAuth.getAccessToken();
        // Every stored value equal to the token is overwritten with one the server does not know,
        // without needing to know which key holds it.
        for (Map.Entry<String, String> entry : kept.entrySet()) {
            if (entry.getValue().equals(token)) entry.setValue("expired");
        }

        // The score 5 still comes back, so the new token belongs to the user who sent it.
        assertEquals(Collections.singletonList(5), board("refresh").getPlayerRank().body().getScores());
        assertNotEquals("expired", RalranoAuth.getAccessToken());
        assertNotEquals(token, RalranoAuth.getAccessToken());
    }
}
