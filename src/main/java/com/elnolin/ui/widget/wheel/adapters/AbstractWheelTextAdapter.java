/*
 * Base adapter for text wheels: subclasses give each item's text, and getItem builds or reuses a
 * TextView that shows it.
 */
package com.elnolin.ui.widget.wheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 以文本显示项目的滚轮适配器,子类给出每项的文本
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * 第index项的文本
     */
    public abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes give null instead of a view.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A TextView convertView is reused; any other kind is replaced by a new TextView.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(getItemText(index));
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * Observers are not stored, so data changes are never reported through them.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
