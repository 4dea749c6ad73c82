package com.ralrano.java.realtime.core.listeners;

/**
 * Marker for every listener a message can be handed to. Each message casts it to the family it
 * expects.
 */
public interface RalranoListener {
}
