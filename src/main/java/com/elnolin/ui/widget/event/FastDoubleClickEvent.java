/*
 * Event with no data, held as one shared instance from getInstance because the constructor is
 * private.
 */
package com.elnolin.ui.widget.event;

public class FastDoubleClickEvent {

    private static final FastDoubleClickEvent FAST_DOUBLE_CLICK_EVENT = new FastDoubleClickEvent();

    private FastDoubleClickEvent(){}

    public static FastDoubleClickEvent getInstance(){
        return FAST_DOUBLE_CLICK_EVENT;
    }
}
