/*
 * One callback method taking a string key plus any number of extra arguments.
 */
package com.elnolin.core;

public interface IDialogConfirmCallBack {

    void dialogCallBack(String key, Object... objs);
}
