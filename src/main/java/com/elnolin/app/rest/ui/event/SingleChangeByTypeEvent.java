/*
 * Immutable carrier of two string keys, a list of name items and the selected item; each field is
 * set once and only read back.
 */
package com.elnolin.app.rest.ui.event;

import com.elnolin.bo.INameItem;

import java.util.List;

public class SingleChangeByTypeEvent {
    private final String key;
    private final List<INameItem> items;
    private final INameItem selectItem;
    private final String key2;

    /**
     * The arguments come in the order key, key2, items, selectItem, and the list reference is
     * stored as passed, without a copy.
     */
    public SingleChangeByTypeEvent(String key, String key2, List<INameItem> items, INameItem selectItem) {
        this.key = key;
        this.items = items;
        this.selectItem = selectItem;
        this.key2 = key2;
    }

    public String getKey() {
        return key;
    }

    public String getKey2() {
        return key2;
    }

    public List<INameItem> getItems() {
        return items;
    }

    public INameItem getSelectItem() {
        return selectItem;
    }
}
