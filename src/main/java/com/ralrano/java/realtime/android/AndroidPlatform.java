/*
 * Supplies the Android side of the platform layer. Each getSender overload builds a RalranoSender
 * from the connector client, destination and body, passing null for whichever of the extra headers
 * or completion strategy it does not take. Both logError overloads hand the message to Timber at
 * Android's ERROR priority.
 */
package com.ralrano.java.realtime.android;

import android.util.Log;

import com.ralrano.java.Timber;
import com.ralrano.java.realtime.core.RalranoSender;
import com.ralrano.java.realtime.core.Completer;
import com.ralrano.java.realtime.core.ConnectorClient;
import com.ralrano.java.realtime.core.PlatformAbstractionLayer;

import java.util.Map;

/**
 * Responsible for implementing platform specific construction and calls in an Android environment
 */
public class AndroidPlatform implements PlatformAbstractionLayer {
    @Override
    public RalranoSender getSender(ConnectorClient connectorClient,
                                    String to,
                                    Map<String, Object> body) {
        // Headers and send strategy are both null here; the four overloads differ only in which of
        // these two arguments they supply.
        return new RalranoSender(connectorClient, to, null, body, null);
    }

    @Override
    public RalranoSender getSender(ConnectorClient connectorClient,
                                    String to,
                                    Map<String, Object> body,
                                    Completer sendStrategy) {
        return new RalranoSender(connectorClient, to, null, body, sendStrategy);
    }

    @Override
    public RalranoSender getSender(ConnectorClient connectorClient, String to, Map<String, String> extraHeaders, Map<String, Object> body) {
        return new RalranoSender(connectorClient, to, extraHeaders, body, null);
    }

    @Override
    public RalranoSender getSender(ConnectorClient connectorClient,
                                    String to,
                                    Map<String, String> extraHeaders,
                                    Map<String, Object> body,
                                    Completer sendStrategy) {
        return new RalranoSender(connectorClient, to, extraHeaders, body, sendStrategy);
    }

    @Override
    public void logError(String message) {
        Timber.log(Log.ERROR, message);
    }

    @Override
    public void logError(String message, Throwable throwable) {
        // Timber receives the throwable before the message, the reverse of this method's parameter
        // order.
        Timber.log(Log.ERROR, throwable, message);
    }
}
