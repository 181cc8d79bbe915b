/*
 * Immutable event pairing a string key with an arbitrary object payload; both are set once in the
 * constructor and only read afterwards.
 */
package com.elnolin.app.rest.ui.event;

public class HitMenuDetailAddEvent {

    private final String key;
    private final Object obj;

    public HitMenuDetailAddEvent(String key, Object obj) {
        this.key = key;
        this.obj = obj;
    }

    public String getKey() {
        return key;
    }

    public Object getObj() {
        return obj;
    }
}
