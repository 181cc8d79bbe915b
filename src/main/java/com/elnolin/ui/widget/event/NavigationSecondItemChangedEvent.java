/*
 * Bus event carrying the selected NavigationSecondItem. toString wraps that item's own text in
 * parentheses, so an item printing as X gives (X).
 */
package com.elnolin.ui.widget.event;

import com.elnolin.ui.widget.item.NavigationSecondItem;

public class NavigationSecondItemChangedEvent {

    private final NavigationSecondItem selectedSecondItem;

    public NavigationSecondItemChangedEvent(NavigationSecondItem selectedSecondItem) {
        this.selectedSecondItem = selectedSecondItem;

    }

    public NavigationSecondItem getSelectedSecondItem() {
        return selectedSecondItem;
    }

    @Override
    public String toString() {
        return "(" +
                selectedSecondItem +
                ')';
    }
}
