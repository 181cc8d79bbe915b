/*
 * Immutable pairing of a string key with an untyped payload that readers must cast themselves.
 */
package com.elnolin.app.rest.ui.event;

public class GiftSetChangeEvent {

    private final Object obj;
    private final String key;

    public GiftSetChangeEvent(Object obj, String key) {
        this.obj = obj;
        this.key = key;
    }

    /**
     * Gives the same result as the other constructor, so the key may be passed first or second.
     */
    public GiftSetChangeEvent(String key, Object obj) {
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
