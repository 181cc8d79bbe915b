package com.elnolin.ui.widget.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 选择滚轮的适配器。用来为显示的元素提供数据
 */
public interface WheelViewAdapter {
    /**
     * 注册一个监听数据改变通知的类
     *
     * @param observer 数据设置观察者
     * @see #unregisterDataSetObserver(DataSetObserver)
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * 反注册监听器
     *
     * @param observer 数据设置观察者
     * @see #registerDataSetObserver(DataSetObserver)
     */
    public void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * 返回要执行项目的数量，
     *
     * @return 要执行项目的数目
     */
    public int getItemsCount();

    /**
     * Gets a View that displays the data at the specified position in the data set
     *
     * @param index 被显示项目的索引
     * @param convertView 视图重用，如果是null则通过Inflate实例化一个新视图
     * @param parent 父级，视图可以将其作为一个父级
     * @return 一个特定位置的一个视图,或者null
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Gets a View that displays an empty wheel position
     *
     * @param convertView 视图重用，如果是null则通过Inflate实例化一个新视图
     * @param parent 父级，视图可以将其作为一个父级
     * @return 一个未知数据集的一个视图或null
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Every adapter must implement this; ArrayWheelAdapter returns 0 whatever its items.
     */
    public int getMaximumLength();

    /**
     * Overloads the View-returning getItem by parameter list alone and returns a String instead;
     * ArrayWheelAdapter returns null for every index.
     */
    public String getItem(int index);
}
