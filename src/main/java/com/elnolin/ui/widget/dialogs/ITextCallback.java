/*
 * Callback through which the input dialogs hand back the text entered once it passes their checks.
 */
package com.elnolin.ui.widget.dialogs;

/**
 * 录入对话框确定后回传录入的文本
 */
public interface ITextCallback {

	void onTextBack(String string);
}
