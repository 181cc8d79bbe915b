/*
 * Holds a key plus any number of payload objects; the varargs array is kept as passed, so
 * getObjects hands back that same array.
 */
package com.elnolin.app.rest.ui.event;

/**
 * 预定设置的数据改变事件
 */
public class ReserveSetChangeEvent {

    private final String key;

    private final Object[] objects;

    public ReserveSetChangeEvent(String key, Object... objects) {
        this.key = key;
        this.objects = objects;
    }

    public String getKey() {
        return key;
    }

    public Object[] getObjects() {
        return objects;
    }
}
