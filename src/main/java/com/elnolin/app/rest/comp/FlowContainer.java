/*
 * Adds nothing to FlowLayout. Its two constructors let it be created from code or inflated from a
 * layout with attributes.
 */
package com.elnolin.app.rest.comp;

import android.content.Context;
import android.util.AttributeSet;

import com.elnolin.ui.widget.layouts.FlowLayout;

/**
 * 流式排列的容器,一行放不下时换行
 */
public class FlowContainer extends FlowLayout {

    public FlowContainer(Context context) {
        super(context);
    }

    public FlowContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
