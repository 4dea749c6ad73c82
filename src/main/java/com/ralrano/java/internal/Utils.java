/*
 * Treats a null string and an empty string alike, returning true for both.
 */
package com.ralrano.java.internal;

public class Utils {
    public static boolean isNullOrEmptyString(String string) {
        return string == null || string.isEmpty();
    }
}
