/*
 * Immutable holder for one Menu. Its key is either the plain simple name "Menu" or a "Menu--"
 * prefixed key built by getRealKey.
 */
package com.elnolin.app.rest.ui.event;

import com.elnolin.eatery.menu.bo.Menu;

public class MenuChangeEvent {
    private final Menu menu;
    private final String key;

    public MenuChangeEvent(Menu menu) {
        this.menu = menu;
        this.key = Menu.class.getSimpleName();
    }

    public MenuChangeEvent(Menu menu, String key) {
        this.menu = menu;
        this.key = getRealKey(menu, key);
    }

    /**
     * Prefixes the key, e.g. "del" gives "Menu--del", and StringBuilder turns a null key into
     * "Menu--null". A two-argument event therefore never has the plain "Menu" key.
     */
    public static String getRealKey(Menu menu, String key) {
        return new StringBuilder(Menu.class.getSimpleName()).append("--").append(key).toString();
    }

    public String getKey() {
        return key;
    }

    public Menu getMenu() {
        return menu;
    }
}
