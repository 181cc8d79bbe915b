package com.elnolin.ui.widget.listener;

/**
 * 全选按钮的点击事件
 */
public interface ICheckEventLisener {

    /**
     * @param checkState 点击前是否为全选
     */
    void onCheck(Boolean checkState);
}
