/*
 * Immutable event with a caller-chosen key, one Menu and its MenuSpecDetail list. The list is kept
 * by reference, so later edits by the sender show through getSpecDetails.
 */
package com.elnolin.app.rest.ui.event;

import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.MenuSpecDetail;

import java.util.List;

public class HitMenuSelectEvent {

    private final Menu menu;
    private final String key;
    private final List<MenuSpecDetail> specDetails;

    public HitMenuSelectEvent(String key, Menu menu, List<MenuSpecDetail> specDetails) {
        this.menu = menu;
        this.key = key;
        this.specDetails = specDetails;
    }

    public String getKey() {
        return key;
    }


    public Menu getMenu() {
        return menu;
    }

    public List<MenuSpecDetail> getSpecDetails() {
        return specDetails;
    }
}
