/*
 * Immutable pair of a string key and a payload object of any type, both fixed at construction.
 */
package com.elnolin.app.rest.ui.event;

public class SettingFunctionListEvent {
    private final Object obj;
    private final String key;

    /**
     * Defaults the key to the simple class name, "SettingFunctionListEvent".
     */
    public SettingFunctionListEvent(Object obj) {
        this.obj = obj;
        this.key = SettingFunctionListEvent.class.getSimpleName();
    }

    public SettingFunctionListEvent(String key, Object obj) {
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
