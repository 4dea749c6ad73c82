package com.ralrano.java.internal;

import com.ralrano.java.model.RalranoResponse;

/**
 * Receives the result of a call made in the background.
 */
public interface RalranoCallBack<T> {
    void onResponse(RalranoResponse<T> response);
}
