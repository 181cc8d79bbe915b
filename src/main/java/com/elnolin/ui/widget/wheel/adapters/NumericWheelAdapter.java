/*
 * Supplies a wheel with the consecutive integers from minValue to maxValue, one per index, with
 * index 0 showing minValue. Each item is printed with the format string when one is given, or else
 * as a plain integer.
 */
package com.elnolin.ui.widget.wheel.adapters;

import android.content.Context;

/**
 * 从minValue到maxValue的数字滚轮适配器,format为空时按整数显示
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private int minValue;
    private int maxValue;
    private String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Any index outside the range gives null, and getItem passes that null on unchanged.
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive, so minValue 1 and maxValue 12 give 12 items; if maxValue is
        // below minValue the count is zero or negative, and every index then yields null.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        CharSequence text = getItemText(index);
        return text == null ? null : text.toString();
    }

    @Override
    public int getMaximumLength() {
        // Counts the digits of the plain integer text, not of the formatted text: for min -5 and
        // max 12 the larger magnitude 12 has 2 digits, and one more is added for the minus sign,
        // giving 3.
        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int len = Integer.toString(max).length();
        if (minValue < 0) {
            len++;
        }
        return len;
    }
}
