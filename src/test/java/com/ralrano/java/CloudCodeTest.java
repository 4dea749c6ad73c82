/*
 * Checks cloud code calls against the backend that TestBackend starts. An echo function returns
 * its input converted to the type asked for, whether called by a blocking run or by
 * runInBackground, whose callback TestBackend.inBackground waits on. An unknown function name
 * gives a failed response with the NotFound code. The @Before method starts every test as a new
 * user with a new storage file.
 */
package com.ralrano.java;

import static com.ralrano.java.TestBackend.inBackground;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ralrano.java.internal.RalranoCloudCode;
import com.ralrano.java.model.RalranoResponse;

import org.junit.Before;
import org.junit.Test;

public class CloudCodeTest {

    /**
     * Plain object sent as the request body; the background case shows it serialized to JSON with
     * the fields text and times.
     */
    static class Greeting {
        String text;
        int times;
    }

    @Before
    public void startGame() throws Exception {
        TestBackend.startGame();
    }

    @Test
    public void functionRunsWithAStringOrAnObjectAnsweredAsStringOrAClass() throws Exception {
        assertEquals("ping", RalranoCloudCode.run("echo", "ping", String.class).body());

        final Greeting greeting = new Greeting();
        greeting.text = "hi";
        greeting.times = 3;
        Greeting echoed = RalranoCloudCode.run("echo", greeting, Greeting.class).body();
        assertEquals("hi", echoed.text);
        assertEquals(3, echoed.times);

        // Asking for String.class returns the JSON text of the object, so the field order, text
        // then times, is part of the expectation.
        assertEquals("{\"text\":\"hi\",\"times\":3}", TestBackend.<String>inBackground(
                callBack -> RalranoCloudCode.runInBackground("echo", greeting, String.class, callBack)).body());
        // The string "7" comes back as the Integer 7 when Integer.class is requested.
        assertEquals(Integer.valueOf(7), TestBackend.<Integer>inBackground(
                callBack -> RalranoCloudCode.runInBackground("echo", "7", Integer.class, callBack)).body());
    }

    @Test
    public void unknownFunctionAnswersNotFound() throws Exception {
        RalranoResponse<String> response = RalranoCloudCode.run("missing", "ping", String.class);
        assertFalse(response.isSuccessful());
        assertEquals(HttpStatusCode.NotFound.code(), response.code());

        assertEquals(HttpStatusCode.NotFound.code(), TestBackend.<String>inBackground(
                callBack -> RalranoCloudCode.runInBackground("missing", "ping", String.class, callBack)).code());
    }
}
