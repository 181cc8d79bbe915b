/*
 * Adds menu state to the paging base page. loadMenuInfo records the given menu as the current one
 * and posts a MenuChangeEvent carrying that menu and this page's key on the shared bus, so setKey
 * should be called first or the event carries a null key. The page also stores an item event type
 * and a default-load flag that callers set and read back.
 */
package com.elnolin.app.rest.ui.suitnew;

import android.content.Context;
import android.util.AttributeSet;

import com.elnolin.app.rest.ui.event.MenuChangeEvent;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.ui.widget.bus.BusProvider;

public abstract class BaseMenuPage extends BasePage {
	
	private Menu currentMenu;
    protected String itemEventType;

    public BaseMenuPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    private String key;

    public void setKey(String key) {
        this.key = key;
    }

    public void loadMenuInfo(Menu menu){
		currentMenu = menu;
        // menu must not be null, since its name is read for this log line before the event is
        // posted.
        System.out.println(String.format("eventType:%s,menu:%s",itemEventType,menu.getName()));
        BusProvider.post(new MenuChangeEvent(menu,key));
	}

    public Menu getCurrentMenu() {
        return currentMenu;
    }

    public String getItemEventType() {
        return itemEventType;
    }

    public void setItemEventType(String itemEventType) {
        System.out.println("itemEvent:"+itemEventType);
        this.itemEventType = itemEventType;
    }

    private Boolean isDefaultLoad;

    public void setIsDefaultLoad(Boolean isDefaultLoad) {
        this.isDefaultLoad = isDefaultLoad;
    }

    public Boolean getIsDefaultLoad() {
        return isDefaultLoad;
    }
}
