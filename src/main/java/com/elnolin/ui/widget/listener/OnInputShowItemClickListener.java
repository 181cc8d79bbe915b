package com.elnolin.ui.widget.listener;

import android.view.View;

/**
 * 录入项的值变化时回调
 */
public interface OnInputShowItemClickListener {

    /**
     * @param view     变化的录入项
     * @param oldObj   加载时的值
     * @param newObj   当前值
     * @param ischange 当前值与加载时是否不同
     */
    void onInputShowItemClick(View view, Object oldObj, Object newObj, boolean ischange);
}
