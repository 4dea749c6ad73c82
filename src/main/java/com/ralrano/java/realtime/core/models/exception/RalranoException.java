package com.ralrano.java.realtime.core.models.exception;

/**
 * An error as the server describes it, nested under "exception" in exception messages and
 * replies. Gson fills its fields.
 */
public class RalranoException {
    private int status;
    /**
     * Boxed, so an absent code stays null.
     */
    private Integer code;
    private String name;
    private String message;
    private long timestamp;

    public int status() {
        return status;
    }

    public Integer code() {
        return code;
    }

    public String name() {
        return name;
    }

    public String message() {
        return message;
    }

    public long timestamp() {
        return timestamp;
    }
}
