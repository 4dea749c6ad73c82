package com.ralrano.java;

/**
 * Status codes of a {@link com.ralrano.java.model.RalranoResponse}: the HTTP statuses Ralrano's
 * services answer, and the SDK's own codes for failures that never reached a server.
 */
public enum HttpStatusCode {
    Ok(200),
    Created(201),
    NoContent(204),
    BadRequest(400),
    Unauthorized(401),
    Forbidden(403),
    NotFound(404),
    RequestTimeout(408),
    Conflict(409),
    InternalServerError(500),
    // The SDK's own codes lie outside the range of HTTP statuses.
    Unknown(1000),
    InternetAccessProblem(1001),
    Timeout(1002),
    WebSocketNotConnected(1003);

    private final int code;

    HttpStatusCode(int code) {
        this.code = code;
    }

    /**
     * @return the numeric code of this status
     */
    public int code() {
        return code;
    }

    /**
     * @param code a numeric status code
     * @return the status with that code, or {@link #Unknown} when none has it
     */
    public static HttpStatusCode getErrorByCode(int code) {
        for (HttpStatusCode status : values()) {
            if (status.code == code) return status;
        }
        return Unknown;
    }
}
