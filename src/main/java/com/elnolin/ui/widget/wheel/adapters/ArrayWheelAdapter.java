/*
 * Serves a plain array of any element type as wheel items, with the array length as the item count
 * and each element's text as its label.
 */
package com.elnolin.ui.widget.wheel.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    // items
    private T[] items;

    /**
     * Constructor
     *
     * @param context the current context
     * @param items   the items
     */
    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);

        this.items = items;
    }

    @Override
    public int getMaximumLength() {
        return 0;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public String getItem(int index) {
        return null;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Any index outside 0..length-1, such as -1 or items.length, returns null rather than
        // throwing.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            // CharSequence elements are returned as they are, so any styling spans are kept; other
            // elements go through toString().
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

}
