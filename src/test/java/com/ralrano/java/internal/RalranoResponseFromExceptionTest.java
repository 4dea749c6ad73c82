/*
 * Checks how RalranoClient.ralranoResponseFromException turns a throwable into a failed response.
 * UnknownHostException gives InternetAccessProblem with the host as message,
 * SocketTimeoutException gives Timeout, and anything else gives Unknown with the throwable's own
 * message. It also checks that a response without its own message uses the status name.
 */
package com.ralrano.java.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ralrano.java.HttpStatusCode;
import com.ralrano.java.model.RalranoResponse;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.junit.Test;

public class RalranoResponseFromExceptionTest {

    @Test
    public void unknownHostIsAnInternetAccessProblem() {
        RalranoResponse<String> response =
                RalranoClient.ralranoResponseFromException(new UnknownHostException("api.example"));

        assertFalse(response.isSuccessful());
        assertEquals(HttpStatusCode.InternetAccessProblem.code(), response.code());
        assertEquals("api.example", response.message());
    }

    @Test
    public void socketTimeoutIsATimeout() {
        RalranoResponse<String> response =
                RalranoClient.ralranoResponseFromException(new SocketTimeoutException());

        assertEquals(HttpStatusCode.Timeout.code(), response.code());
        assertEquals("Timeout", response.message());
    }

    @Test
    public void anyOtherThrowableIsUnknownWithItsMessage() {
        RalranoResponse<String> response =
                RalranoClient.ralranoResponseFromException(new IOException("connection reset"));

        assertEquals(HttpStatusCode.Unknown.code(), response.code());
        assertEquals("connection reset", response.message());
    }

    @Test
    public void messageFallsBackToTheStatusName() {
        assertEquals("NotFound", RalranoResponse.error(404).message());
        assertEquals("Ok", RalranoResponse.success(null).message());
        // 599 is not a known status, so the message falls back to Unknown.
        assertEquals("Unknown", RalranoResponse.error(599).message());
        // An exception without a message also ends up with the name Unknown.
        assertEquals("Unknown", RalranoResponse.unknown(new IOException()).message());
    }
}
