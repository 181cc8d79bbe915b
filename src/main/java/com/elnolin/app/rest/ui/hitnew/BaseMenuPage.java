/*
 * Abstract paged layout that remembers the menu last loaded into it and announces that menu on the
 * shared bus, tagged with this page's key. It also holds an item event type string and a
 * default-load flag, which callers set and read back.
 */
package com.elnolin.app.rest.ui.hitnew;

import android.content.Context;
import android.util.AttributeSet;

import com.elnolin.app.rest.ui.event.MenuChangeEvent;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.ui.widget.bus.BusProvider;

public abstract class BaseMenuPage extends BasePage {
    protected String itemEventType;
    private String key;
    private Menu currentMenu;

    public BaseMenuPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Stores the menu first, then posts a MenuChangeEvent carrying the key from setKey; if setKey
     * was never called, the event carries a null key.
     */
    public void loadMenuInfo(Menu menu) {
        this.currentMenu = menu;

        System.out.println(String.format("eventType:%s,menu:%s", itemEventType,
                menu.getName()));

        BusProvider.post(new MenuChangeEvent(menu, this.key));

    }

    public Menu getCurrentMenu() {
        return currentMenu;
    }

    public String getItemEventType() {
        return itemEventType;
    }

    public void setItemEventType(String itemEventType) {
        System.out.println("itemEvent:" + itemEventType);

        this.itemEventType = itemEventType;
    }

    /**
     * Boxed flag, so it reads null until setIsDefaultLoad is called.
     */
    private Boolean isDefaultLoad;

    public void setIsDefaultLoad(Boolean isDefaultLoad) {
        this.isDefaultLoad = isDefaultLoad;
    }

    public Boolean getIsDefaultLoad() {
        return this.isDefaultLoad;
    }
}
