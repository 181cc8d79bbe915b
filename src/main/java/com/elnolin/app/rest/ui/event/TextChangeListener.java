/*
 * Callback with one varargs method, so callers may pass any values.
 */
package com.elnolin.app.rest.ui.event;

public interface TextChangeListener {
    void afterTextChanged(Object... obj);
}
