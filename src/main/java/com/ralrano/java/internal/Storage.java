/*
 * Keeps string values under string keys, backed either by a properties file or by
 * SharedPreferences. RalranoAuth reads and writes its tokens through whichever instance
 * RalranoClient holds. FileStorage loads once, keeps every value in memory and rewrites the whole
 * file on each put or remove, with all three methods synchronized on the instance.
 */
package com.ralrano.java.internal;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Where the SDK keeps the user's tokens between runs.
 */
public interface Storage {
    void put(String key, String value);

    /**
     * @return the value kept under key, or null when there is none
     */
    String get(String key);

    void remove(String key);

    /**
     * Keeps the values in a properties file, written again on every change.
     */
    class FileStorage implements Storage {
        private final File file;
        private final Properties properties = new Properties();

        /**
         * A file that doesn't exist yet starts empty and is written by the first put or remove. A
         * file that can't be read stops construction with IllegalStateException.
         */
        public FileStorage(String path) {
            file = new File(path);
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    properties.load(in);
                } catch (IOException e) {
                    throw new IllegalStateException("can't read storage file " + path, e);
                }
            }
        }

        @Override
        public synchronized void put(String key, String value) {
            // Properties.setProperty throws NullPointerException for a null value, so null can't
            // be put here.
            properties.setProperty(key, value);
            save();
        }

        @Override
        public synchronized String get(String key) {
            return properties.getProperty(key);
        }

        @Override
        public synchronized void remove(String key) {
            properties.remove(key);
            save();
        }

        /**
         * Runs only under the instance lock, so two writes can't interleave. When a write fails,
         * memory already holds the change.
         */
        private void save() {
            try (OutputStream out = new FileOutputStream(file)) {
                properties.store(out, null);
            } catch (IOException e) {
                throw new IllegalStateException("can't write storage file " + file, e);
            }
        }
    }

    /**
     * Keeps the values in the application's SharedPreferences.
     */
    class SharedPreferencesStorage implements Storage {
        private final SharedPreferences preferences;

        public SharedPreferencesStorage(Context context) {
            // Every instance uses the same preferences file, named ralrano and private to the app.
            preferences = context.getSharedPreferences("ralrano", Context.MODE_PRIVATE);
        }

        @Override
        public void put(String key, String value) {
            // apply() writes to disk asynchronously, but get sees the new value at once.
            preferences.edit().putString(key, value).apply();
        }

        @Override
        public String get(String key) {
            return preferences.getString(key, null);
        }

        @Override
        public void remove(String key) {
            preferences.edit().remove(key).apply();
        }
    }
}
