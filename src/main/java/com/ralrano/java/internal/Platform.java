package com.ralrano.java.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Picks the thread that callbacks and listeners run on: Android's main looper where one exists,
 * else one daemon thread of the SDK's own, so callbacks keep their order and the JVM can exit.
 */
class Platform {
    static Platform get() {
        try {
            if (Looper.getMainLooper() != null) return new Android();
        } catch (Throwable noAndroidRuntime) {
            // A plain JVM has no android classes, or only ones that can't run here.
        }
        return new Platform();
    }

    Executor defaultCallbackExecutor() {
        return Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "Ralrano callbacks");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    static class Android extends Platform {
        @Override
        Executor defaultCallbackExecutor() {
            final Handler handler = new Handler(Looper.getMainLooper());
            return new Executor() {
                @Override
                public void execute(Runnable runnable) {
                    handler.post(runnable);
                }
            };
        }
    }
}
