package com.ralrano.java;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's logging facade. Every planted {@link Tree} gets every line; with none planted, logging
 * does nothing. Priorities are android.util.Log's (2 = VERBOSE to 7 = ASSERT).
 */
public final class Timber {
    private static final List<Tree> FOREST = new CopyOnWriteArrayList<>();

    private Timber() {
    }

    /**
     * Adds a tree that receives every line logged from now on.
     */
    public static void plant(Tree tree) {
        FOREST.add(tree);
    }

    /**
     * @return a tree whose log calls go once to every planted tree under the given tag
     */
    public static Tree tag(final String tag) {
        return new Tree() {
            @Override
            protected void log(int priority, String ignoredTag, String message, Throwable t) {
                dispatch(priority, tag, message, t);
            }
        };
    }

    /**
     * Logs a message, formatted with String.format when args are given.
     */
    public static void log(int priority, String message, Object... args) {
        dispatch(priority, null, format(message, args), null);
    }

    public static void log(int priority, Throwable t, String message, Object... args) {
        dispatch(priority, null, format(message, args), t);
    }

    public static void log(int priority, Throwable t) {
        dispatch(priority, null, String.valueOf(t), t);
    }

    private static void dispatch(int priority, String tag, String message, Throwable t) {
        for (Tree tree : FOREST) {
            tree.log(priority, tag, message, t);
        }
    }

    private static String format(String message, Object... args) {
        return args == null || args.length == 0 ? message : String.format(message, args);
    }

    /**
     * A destination for log lines.
     */
    public abstract static class Tree {
        /**
         * Logs a message under no tag, formatted with String.format when args are given.
         */
        public void log(int priority, String message, Object... args) {
            log(priority, null, format(message, args), null);
        }

        protected abstract void log(int priority, String tag, String message, Throwable t);
    }

    /**
     * Writes every priority to android.util.Log, with the stack trace of a throwable.
     */
    public static class AndroidDebugTree extends Tree {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            Log.println(priority, tag == null ? "Ralrano" : tag,
                    t == null ? message : message + '\n' + Log.getStackTraceString(t));
        }
    }

    /**
     * Writes every priority to the console, with the stack trace of a throwable.
     */
    public static class JavaDebugTree extends Tree {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            StringWriter trace = new StringWriter();
            if (t != null) t.printStackTrace(new PrintWriter(trace));
            System.out.println((tag == null ? "Ralrano" : tag) + "-> " + message + (t == null ? "" : "\n" + trace));
        }
    }
}
