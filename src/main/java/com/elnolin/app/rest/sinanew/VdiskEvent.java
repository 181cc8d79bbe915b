/*
 * Pairs an event type code, compared against the four constants below, with a file; both values
 * are set in the constructor and only read back through getters.
 */
package com.elnolin.app.rest.sinanew;

import java.io.File;

public class VdiskEvent {

    public static final int EVENT_SHOP_CLOSE = 0;
    public static final int EVENT_SELECT_SHOP = 1;
    public static final int EVENT_MENU_CLOSE = 2;
    public static final int EVENT_SELECT_MENU = 3;

    private int eventType;
    private File file;

    public VdiskEvent(int eventType, File file) {
        this.eventType = eventType;
        this.file = file;
    }

    public File getFile() {
        return file;
    }


    public int getEventType() {
        return eventType;
    }
}
