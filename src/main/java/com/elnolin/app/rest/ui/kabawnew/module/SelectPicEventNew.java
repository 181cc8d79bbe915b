/*
 * Carries an event type string and an image Uri, both set once in the constructor and read through
 * getters.
 */
package com.elnolin.app.rest.ui.kabawnew.module;

import android.net.Uri;

public class SelectPicEventNew {

    private String eventType;

    private Uri uri;

    public SelectPicEventNew(String eventType, Uri uri) {
        this.eventType = eventType;
        this.uri = uri;
    }

    public String getEventType() {
        return eventType;
    }

    public Uri getUri() {
        return uri;
    }
}
