/*
 * Integer codes for input kinds; InputShowItem.onClick picks its dialog, keypad or toggle handling
 * by these values.
 */
package com.elnolin.ui.widget.item;

public interface InputType {
    int T_FLOAT = 0;
    int T_INT = 1;
    int DATE = 2;
    int STRING = 3;
    int BOOL = 4;
    int IP = 5;
    int Time = 6;
    int DATE_TIME = 7;
    int SHOW_ONLY = 8;
    int MAIL = 9;
    int NUM_KEYBOARD = 10;
    int NUM_WHEEL = 11;
}
