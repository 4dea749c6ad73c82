/*
 * Covers the SDK on a plain JVM: where the access token is kept when no storage is passed, how
 * debug mode logs requests, and how an unreachable server is reported. The tests change global
 * state (the user.home property, System.out and the OkHttp client) and restore it in finally
 * blocks, so later tests see the defaults.
 */
package com.ralrano.java;

import static com.ralrano.java.GameTest.score;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralrano.java.internal.RalranoAuth;
import com.ralrano.java.internal.RalranoClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.util.List;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

import org.junit.Test;

public class JvmStartTest {

    @Test
    public void withoutStorageTheTokenIsKeptUnderTheUsersHomeByVersion() throws Exception {
        // The backend must be running, with its URL properties set, before init; startGame is not
        // used because it would pass its own storage.
        TestBackend.start();
        File home = Files.createTempDirectory("home").toFile();
        String userHome = System.getProperty("user.home");
        // user.home points at a temp directory only during init, so the storage location chosen
        // there falls inside it; it is restored before any request goes out.
        System.setProperty("user.home", home.getPath());
        try {
            RalranoClient.Default.init(TestBackend.config(), null);
        } finally {
            System.setProperty("user.home", userHome);
        }
        assertTrue(score("jvm-start", 1).send().isSuccessful());

        // The storage path contains the package implementation version, read from the jar
        // manifest, so the test needs one and asserts that it is present.
        String version = RalranoClient.class.getPackage().getImplementationVersion();
        assertNotNull(version);
        File kept = new File(home, ".Ralrano/" + version + "/ralrano.storage");
        assertTrue(new String(Files.readAllBytes(kept.toPath()), "UTF-8").contains(RalranoAuth.getAccessToken()));
    }

    @Test
    public void debugModeLogsEachRequestAndItsBody() throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            // The client is cleared before debug mode is set and again afterwards, so neither an
            // earlier client nor this test's logging one carries over.
            RalranoClient._setOkHttpClient(null);
            RalranoClient._setDebugMode(true);
            TestBackend.startGame();
            score("debug-mode", 3).send();
        } finally {
            System.setOut(console);
            RalranoClient._setDebugMode(false);
            RalranoClient._setOkHttpClient(null);
        }
        // A new user has no token yet, so the log shows the event POST and also the auth/token
        // POST made to sign in.
        assertTrue(log.toString().contains("--> POST " + System.getProperty("ralrano.api.url") + "game/event"));
        assertTrue(log.toString().contains("{\"eventName\":\"debug-mode\""));
        assertTrue(log.toString().contains("--> POST " + System.getProperty("ralrano.api.url") + "auth/token"));
    }

    @Test
    public void serverThatCantBeReachedIsAnInternetAccessProblem() throws Exception {
        // A DNS that fails every lookup makes each request throw UnknownHostException, which the
        // SDK reports as the InternetAccessProblem code.
        RalranoClient._setOkHttpClient(new OkHttpClient.Builder().dns(new Dns() {
            @Override
            public List<java.net.InetAddress> lookup(String hostname) throws UnknownHostException {
                throw new UnknownHostException(hostname);
            }
        }).build());
        try {
            TestBackend.startGame();
            assertEquals(HttpStatusCode.InternetAccessProblem.code(), score("offline", 1).send().code());
        } finally {
            RalranoClient._setOkHttpClient(null);
        }
    }
}
