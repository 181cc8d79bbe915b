/*
 * Bus event that carries a bindable object and the key that picks which items accept it. The
 * one-argument form uses the object's simple class name as the key.
 */
package com.elnolin.ui.widget.event;

import com.elnolin.core.IBind;

public class EditItemChangedEvent {
    private final String key;
    private final IBind bindObject;

    public EditItemChangedEvent(IBind bindObject) {
        this.key = bindObject.getClass().getSimpleName();
        this.bindObject = bindObject;
    }

    public EditItemChangedEvent(String key, IBind bindObject) {
        this.key = key;
        this.bindObject = bindObject;
    }

    public String getKey() {
        return key;
    }

    public IBind getBindObject() {
        return bindObject;
    }
}
