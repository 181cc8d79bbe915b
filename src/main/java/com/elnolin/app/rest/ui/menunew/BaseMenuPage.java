/*
 * Page base that remembers the current menu and posts a MenuChangeEvent tagged with key each time
 * loadMenuInfo is called. setKey should come first so the event carries the key.
 */
package com.elnolin.app.rest.ui.menunew;

import android.content.Context;
import android.util.AttributeSet;

import com.elnolin.app.rest.ui.event.MenuChangeEvent;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.ui.widget.bus.BusProvider;

public abstract class BaseMenuPage extends BasePage {
    private Menu currentMenu;
    private String key;

    public void setIsDefaultLoad(Boolean isDefaultLoad) {
        this.isDefaultLoad = isDefaultLoad;
    }

    public Boolean getIsDefaultLoad() {
        return isDefaultLoad;
    }

    private Boolean isDefaultLoad;


    public BaseMenuPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setKey(String key) {
        this.key = key;
    }


    /**
     * Stores the menu before posting, so handlers of the event can read it back through
     * getCurrentMenu.
     */
    public void loadMenuInfo(Menu menu) {
        currentMenu = menu;
        BusProvider.post(new MenuChangeEvent(menu, key));
    }

    public Menu getCurrentMenu() {
        return currentMenu;
    }
}
