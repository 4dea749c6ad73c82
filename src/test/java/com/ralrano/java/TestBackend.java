package com.ralrano.java;

import com.ralrano.java.internal.Config;
import com.ralrano.java.internal.RalranoCallBack;
import com.ralrano.java.internal.RalranoClient;
import com.ralrano.java.internal.Storage;
import com.ralrano.java.model.RalranoResponse;
import com.ralrano.stub.BackendStandIn;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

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
        Storage storage = new Storage.FileStorage(newStorageFile());
        startGame(storage);
        return storage;
    }

    public static void startGame(Storage storage) throws IOException {
        start();
        RalranoClient.Default.init(config(), storage);
    }

    /**
     * @return the path of a storage file that does not exist yet
     */
    public static String newStorageFile() throws IOException {
        File file = File.createTempFile("ralrano", ".storage");
        file.delete();
        return file.getPath();
    }

    /**
     * Makes a background call and waits for the response its callback gets.
     */
    public static <T> RalranoResponse<T> inBackground(Consumer<RalranoCallBack<T>> call) throws Exception {
        CompletableFuture<RalranoResponse<T>> response = new CompletableFuture<>();
        call.accept(response::complete);
        return response.get(10, TimeUnit.SECONDS);
    }
}
