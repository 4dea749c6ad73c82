/*
 * Records listener calls so that tests can wait for them. One dynamic proxy implements all five
 * listener interfaces and sends every call to invoke. invoke appends the first argument to a
 * blocking queue kept for each method name, or appends the method name when there are no
 * arguments. Tests take items in arrival order with next, which waits up to 5 seconds. listenTo
 * must run before the events it should catch.
 */
package com.ralrano.java.realtime;

import static org.junit.Assert.assertNotNull;

import com.ralrano.java.realtime.android.RalranoMatchAndroidApi;
import com.ralrano.java.realtime.core.RalranoConnectivityApi;
import com.ralrano.java.realtime.core.RalranoMatchApi;
import com.ralrano.java.realtime.core.listeners.ChallengeListener;
import com.ralrano.java.realtime.core.listeners.ChatListener;
import com.ralrano.java.realtime.core.listeners.MatchListener;
import com.ralrano.java.realtime.core.listeners.MatchmakingListener;
import com.ralrano.java.realtime.core.listeners.RealtimeSdkListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * One listener of every kind that keeps what each of its methods hears; onMatchFound and
 * onChallengeReady also keep the match API made for it, under "matchApi".
 */
final class Heard implements InvocationHandler {
    /**
     * Method name to what that method heard. The map is shared between the threads that call the
     * listeners and the test thread that polls.
     */
    private final Map<String, BlockingQueue<Object>> heard = new ConcurrentHashMap<>();
    private final Object listener = Proxy.newProxyInstance(Heard.class.getClassLoader(), new Class<?>[]{
            RealtimeSdkListener.class, MatchmakingListener.class, ChallengeListener.class, ChatListener.class,
            MatchListener.class}, this);

    void listenTo(RalranoConnectivityApi api) {
        api.setRealtimeSdkListener((RealtimeSdkListener) listener);
        api.setMatchmakingListener((MatchmakingListener) listener);
        api.setChallengeListener((ChallengeListener) listener);
        api.setChatListener((ChatListener) listener);
    }

    void listenTo(RalranoMatchApi match) {
        match.setMatchListener((MatchListener) listener);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
        // Calls such as equals, hashCode and toString on the proxy go to this object itself and
        // are not recorded.
        if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
        // The match API is queued before the message itself, so a test that has taken onMatchFound
        // or onChallengeReady can then take its match API. It is whatever getInstance returns at
        // the moment of the callback.
        if (method.getName().equals("onMatchFound") || method.getName().equals("onChallengeReady"))
            queue("matchApi").add(RalranoMatchAndroidApi.getInstance());
        // Only the first argument is kept. With no arguments, for example onDisconnect, the method
        // name is queued, so next still sees a non-null value.
        queue(method.getName()).add(args == null ? method.getName() : args[0]);
        // Null suits only void listener methods. A method with a primitive return type would make
        // the proxy throw a NullPointerException.
        return null;
    }

    /**
     * @return what the method heard next, waiting 5 s at most
     */
    @SuppressWarnings("unchecked")
    <T> T next(String method) throws InterruptedException {
        // poll gives null when nothing arrives in time. The assertion then fails with the method's
        // name.
        Object message = queue(method).poll(5, TimeUnit.SECONDS);
        assertNotNull(method + " heard nothing", message);
        // Unchecked: a wrong expected type shows up as a ClassCastException where the caller
        // assigns the result.
        return (T) message;
    }

    private BlockingQueue<Object> queue(String method) {
        // Either invoke or next may create the queue first, so a test can start waiting before
        // anything has arrived.
        heard.putIfAbsent(method, new LinkedBlockingQueue<>());
        return heard.get(method);
    }
}
