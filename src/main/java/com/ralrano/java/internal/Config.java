/*
 * Holds the six service ids a game passes to init. The fields are package-private and final, so
 * only this package reads them and they can't change after construction. Constructor arguments map
 * onto the fields in the same order.
 */
package com.ralrano.java.internal;

/**
 * The ids of a game's Ralrano services, as its Ralrano console gives them.
 */
public class Config {
    final String RALRANO_CONNECTIVITY_ID;
    final String RALRANO_AUTH_ID;
    final String RALRANO_AUTH_CLIENT_KEY;
    final String RALRANO_CLOUDCODE_ID;
    final String RALRANO_GAME_ID;
    final String RALRANO_FILE_STORAGE_ID;

    public Config(String connectivityId, String authId, String authClientKey, String cloudCodeId,
                  String gameId, String fileStorageId) {
        RALRANO_CONNECTIVITY_ID = connectivityId;
        RALRANO_AUTH_ID = authId;
        RALRANO_AUTH_CLIENT_KEY = authClientKey;
        RALRANO_CLOUDCODE_ID = cloudCodeId;
        RALRANO_GAME_ID = gameId;
        RALRANO_FILE_STORAGE_ID = fileStorageId;
    }
}
