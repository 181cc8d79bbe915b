/*
 * Extends the confirm callback with a cancel counterpart that takes the same key-and-varargs
 * arguments.
 */
package com.elnolin.core;

public interface IDialogCallBack extends IDialogConfirmCallBack{
	void dialogCancelCallBack(String key, Object... objs);
}
