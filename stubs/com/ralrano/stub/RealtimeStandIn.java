package com.ralrano.stub;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The realtime part of the Ralrano backend stand-in.
 */
class RealtimeStandIn {
    private final BackendStandIn backend;

    RealtimeStandIn(BackendStandIn backend) {
        this.backend = backend;
    }

    MockResponse dispatch(RecordedRequest request) {
        return BackendStandIn.status(404);
    }
}
