/*
 * Android base for the connectivity methods: construction registers the given AndroidPlatform on
 * the inherited connector client.
 */
package com.ralrano.java.realtime.android;

import com.ralrano.java.realtime.core.RalranoConnectivityMethods;

public abstract class RalranoConnectivityAndroidApi extends RalranoConnectivityMethods {

    protected RalranoConnectivityAndroidApi(AndroidPlatform androidPlatform) {
        connectorClient.setPlatformAbstractionLayer(androidPlatform);
    }
}
