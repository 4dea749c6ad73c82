package com.ralrano.java.realtime.android.websocket;

import java.util.HashMap;
import java.util.Map;

/**
 * A STOMP frame: a command line, header lines, a blank line, the body and a NUL.
 */
public class StompMessage {
    private final String command;
    private final Map<String, String> headers;
    private final String body;

    private StompMessage(String command, Map<String, String> headers, String body) {
        this.command = command;
        this.headers = headers;
        this.body = body;
    }

    /**
     * @param headers may be null
     * @param body    may be null
     * @return the frame as it goes on the wire
     */
    public static String marshall(String command, Map<String, String> headers, String body) {
        StringBuilder frame = new StringBuilder(command).append('\n');
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                frame.append(header.getKey()).append(':').append(header.getValue()).append('\n');
            }
        }
        frame.append('\n');
        if (body != null) frame.append(body);
        return frame.append('\u0000').toString();
    }

    /**
     * @return the frame the text holds, or null when it holds none
     */
    public static StompMessage fromString(String text) {
        int end = text.indexOf('\u0000');
        int headersEnd = text.indexOf("\n\n");
        if (end < 0 || headersEnd < 0 || headersEnd > end) return null;
        String[] lines = text.substring(0, headersEnd).split("\n");
        if (!lines[0].matches("[A-Z]+")) return null;
        Map<String, String> headers = new HashMap<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon < 0) return null;
            headers.put(lines[i].substring(0, colon), lines[i].substring(colon + 1));
        }
        return new StompMessage(lines[0], headers, text.substring(headersEnd + 2, end));
    }

    public String getCommand() {
        return command;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }
}
