/*
 * Immutable carrier of two caller-chosen string keys and an IMultiItem list. The list reference is
 * stored as given, so later changes to that list show through getItems.
 */
package com.elnolin.app.rest.ui.event;

import com.elnolin.bo.IMultiItem;

import java.util.List;

public class FeePlanChangeEvent {

    private final String key;
    private final String key2;
    private final List<IMultiItem> items;

    public FeePlanChangeEvent(String key, String key2, List<IMultiItem> items) {
        this.key = key;
        this.key2 = key2;
        this.items = items;
    }

    public String getKey() {
        return key;
    }

    public String getKey2() {
        return key2;
    }

    public List<IMultiItem> getItems() {
        return items;
    }
}
