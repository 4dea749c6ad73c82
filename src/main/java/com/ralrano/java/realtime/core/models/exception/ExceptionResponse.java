package com.ralrano.java.realtime.core.models.exception;

/**
 * Reply of type ".ExceptionResponse" sent instead of the requested response when a request fails.
 */
public class ExceptionResponse {
    private RalranoException exception;

    public RalranoException getException() {
        return exception;
    }
}
