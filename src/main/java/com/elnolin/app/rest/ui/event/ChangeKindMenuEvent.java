/*
 * Immutable holder for one KindMenu. Its key is fixed to Menu's simple name, "Menu", which equals
 * the key from MenuChangeEvent's one-argument constructor.
 */
package com.elnolin.app.rest.ui.event;

import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.Menu;

public class ChangeKindMenuEvent {
    private final KindMenu kindMenu;
    private final String key;

    public ChangeKindMenuEvent(KindMenu kindMenu) {
        this.kindMenu = kindMenu;
        this.key = Menu.class.getSimpleName();
    }

    public String getKey() {
        return key;
    }

    public KindMenu getKindMenu() {
        return kindMenu;
    }
}
