/*
 * Button that is its own click listener: both constructors register it, and each click posts a
 * NavigationSecondItemChangedEvent carrying this button to the shared bus for any subscriber to
 * handle.
 */
package com.elnolin.ui.widget.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.event.NavigationSecondItemChangedEvent;

/**
 * 二级导航项,点击时发出NavigationSecondItemChangedEvent
 */
public class NavigationSecondItem extends Button implements View.OnClickListener {

    public NavigationSecondItem(Context context) {
        super(context);
        // Setting another click listener on this button later replaces this one, so the event
        // would no longer be posted.
        setOnClickListener(this);
    }

    public NavigationSecondItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        BusProvider.post(new NavigationSecondItemChangedEvent(this));
    }
}
