package com.ralrano.java.realtime.core.models.connectivity.chat;

/**
 * Kind of a chat group. It is sent by name, so the names must match the server's.
 */
public enum ChatGroupType {
    PUBLIC,
    PRIVATE
}
