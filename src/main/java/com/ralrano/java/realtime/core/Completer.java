package com.ralrano.java.realtime.core;

import java.util.Map;

/**
 * Receives the raw response map from RalranoSender.send before that map is returned to the
 * caller.
 */
public interface Completer {
    void execute (Map<String, Object> response);
}
