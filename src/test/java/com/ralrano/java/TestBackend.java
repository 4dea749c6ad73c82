package com.ralrano.java;

import com.ralrano.java.internal.Config;
import com.ralrano.java.internal.RalranoClient;
import com.ralrano.java.internal.Storage;
import com.ralrano.stub.BackendStandIn;

import java.io.File;
import java.io.IOException;

/**
 * Starts the backend stand-in once per class loader on a free port and points the SDK at it; the
 * system properties must be set before RalranoClient loads.
 */
public final class TestBackend {
    private static BackendStandIn standIn;

    public static synchronized BackendStandIn start() throws IOException {
        if (standIn == null) {
            standIn = new BackendStandIn();
            standIn.start(0);
            System.setProperty("ralrano.api.url", standIn.url("/api/"));
            System.setProperty("ralrano.storage.url", standIn.url("/storage/"));
            System.setProperty("ralrano.connectivity.url", standIn.webSocketUrl("/connectivity/ws"));
        }
        return standIn;
    }

    public static Config config() {
        return new Config("test-connectivity", "test-auth", "test-key", "test-cloud-code", "test-game", "test-storage");
    }

    /**
     * Starts the SDK as a game on a plain JVM with its own new storage file: a new user.
     */
    public static Storage startGame() throws IOException {
        start();
        File file = File.createTempFile("ralrano", ".storage");
        file.delete();
        Storage storage = new Storage.FileStorage(file.getPath());
        RalranoClient.Default.init(config(), storage);
        return storage;
    }
}
