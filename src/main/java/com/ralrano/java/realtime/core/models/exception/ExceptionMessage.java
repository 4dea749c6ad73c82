/*
 * Error notice that, on delivery, copies status, code, name, message and timestamp out of its
 * RalranoException into its own fields. It then passes itself to a RealtimeSdkListener's
 * onException.
 */
package com.ralrano.java.realtime.core.models.exception;

import com.ralrano.java.realtime.core.RalranoConnectivityMessage;
import com.ralrano.java.realtime.core.listeners.RalranoListener;
import com.ralrano.java.realtime.core.listeners.RealtimeSdkListener;

public class ExceptionMessage extends RalranoConnectivityMessage {

    private RalranoException exception;
    private int status;
    private Integer code;
    private String name;
    private String message;
    private long timestamp;


    @Override
    protected void onMessageReceived(RalranoListener listener) {
        RealtimeSdkListener generalListener = (RealtimeSdkListener) listener;

        // The copy happens only here, so the accessors return 0 or null until the message has been
        // delivered, and a null exception throws NullPointerException.
        this.status = exception.status();
        this.code = exception.code();
        this.name = exception.name();
        this.message = exception.message();
        this.timestamp = exception.timestamp();

        generalListener.onException(this);
    }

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
