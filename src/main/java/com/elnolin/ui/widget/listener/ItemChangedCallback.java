/*
 * Callback that receives an entry item's new value together with its previous value.
 */
package com.elnolin.ui.widget.listener;

/**
 * 录入项的值变化时回调
 */
public interface ItemChangedCallback {

    void onChanged(String newValue, String oldValue);
}
