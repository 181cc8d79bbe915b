/*
 * Pairs a string key with an untyped payload reference; neither field can be reassigned after
 * construction.
 */
package com.elnolin.app.rest.ui.event;

public class TransMenuAddEvent {
    private final Object obj;
    private final String key;

    public TransMenuAddEvent(String key, Object obj) {
        this.obj = obj;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public Object getObj() {
        return obj;
    }
}
