/*
 * Runs the Android start under Robolectric. It calls init with the application Context and sends
 * an event in the background. It then checks that the callback runs on the main Looper and that
 * the token is saved in the ralrano SharedPreferences. It also checks that Timber writes formatted
 * messages to the Android log. The backend starts first so that its URL properties are set before
 * init.
 */
package com.ralrano.java.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.ralrano.java.TestBackend;
import com.ralrano.java.Timber;
import com.ralrano.java.annotation.EventName;
import com.ralrano.java.annotation.FieldName;
import com.ralrano.java.internal.RalranoAuth;
import com.ralrano.java.internal.RalranoCallBack;
import com.ralrano.java.internal.RalranoClient;
import com.ralrano.java.model.RalranoEvent;
import com.ralrano.java.model.RalranoResponse;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AndroidStartTest {

    static class Launch extends RalranoEvent {
        /**
         * Static and initialised here, so every Launch is sent under this event name.
         */
        @EventName
        static String name = "android-launch";
        @FieldName("count")
        int count = 1;
    }

    @Test
    public void androidStartKeepsTheTokenInSharedPreferencesAndCallsBackOnTheMainLooper() throws Exception {
        TestBackend.start();
        Context context = RuntimeEnvironment.getApplication();
        RalranoClient.Android.init(TestBackend.config(), context);

        final AtomicReference<RalranoResponse<Void>> response = new AtomicReference<>();
        final AtomicReference<Looper> callbackLooper = new AtomicReference<>();
        new Launch().sendInBackground(new RalranoCallBack<Void>() {
            @Override
            public void onResponse(RalranoResponse<Void> sent) {
                callbackLooper.set(Looper.myLooper());
                response.set(sent);
            }
        });
        // Robolectric runs main-Looper work only when the looper is idled, so the loop drains it
        // every 20 ms until the callback has stored a response or ten seconds pass.
        for (long end = System.currentTimeMillis() + 10000; response.get() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue(response.get().isSuccessful());
        assertEquals(Looper.getMainLooper(), callbackLooper.get());
        assertNotNull(RalranoAuth.getAccessToken());
        // Only checks that some value in the preferences equals the token, not which key holds it.
        assertTrue(context.getSharedPreferences("ralrano", Context.MODE_PRIVATE).getAll()
                .containsValue(RalranoAuth.getAccessToken()));

        // %d is filled in, giving "error 42", logged at ERROR with no throwable.
        Timber.log(Log.ERROR, "error %d", 42);
        ShadowLog.LogItem logged = ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1);
        assertEquals(Log.ERROR, logged.type);
        assertEquals("error 42", logged.msg);
        assertNull(logged.throwable);
    }
}
