package com.ralrano.java.internal;

/**
 * Work done on a successful call's body before it is handed back.
 */
interface ExtraTask<T> {
    void perform(T item);
}
