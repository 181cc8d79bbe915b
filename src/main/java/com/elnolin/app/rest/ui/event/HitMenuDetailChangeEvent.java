/*
 * Immutable event carrying a string key and a text message, both fixed at construction and read
 * through the getters.
 */
package com.elnolin.app.rest.ui.event;

public class HitMenuDetailChangeEvent {

    private final String key;
    private final String message;

    public HitMenuDetailChangeEvent(String key, String message) {
        this.key = key;
        this.message = message;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }
}
