/*
 * Builds three input dialogs and returns them: free text, a numeric keypad and a number wheel.
 * Each dialog shares a one-element flag with setCancelBack. The confirm handler sets the flag, so
 * the dismiss listener can tell a confirmed close from a cancel and reports dialogCancelCallBack
 * only when the flag is still false.
 */
package com.elnolin.app.rest.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.elnolin.core.IDialogCallBack;
import com.elnolin.ui.widget.dialogs.ITextCallback;
import com.elnolin.ui.widget.dialogs.InputNumberWheelDialog;

/**
 * 生成录入对话框:确定时回调dialogCallBack(eventType, 录入的文本),
 * 取消或关闭时回调dialogCancelCallBack(eventType)
 */
public class InputDialogHelper {

	private InputDialogHelper() {
	}

	/**
	 * 文本录入
	 *
	 * @param maxLength   最大输入长度
	 * @param enterEnable 是否允许换行
	 */
	public static Dialog showStringDialog(Context context, final String eventType, String title, String val,
			int maxLength, boolean enterEnable, final IDialogCallBack callBack) {
		final InputContentDialog2 dialog = new InputContentDialog2(context);
		// An array so that the anonymous listeners can change it, since a captured local boolean
		// could not be reassigned.
		final boolean[] isOk = new boolean[1];
		dialog.setTitle(title);
		dialog.setCharNum(maxLength);
		dialog.setEnterEnable(enterEnable);
		dialog.setContent(val);
		dialog.setPositiveButton(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				// Set before dismiss so that the dismiss listener, which checks this flag, does
				// not report a cancel for a confirmed entry.
				isOk[0] = true;
				dialog.dismiss();
				// The result is read from the dialog's content after dismiss and sent with the
				// event type.
				callBack.dialogCallBack(eventType, dialog.getContent());
			}
		});
		dialog.setNegativeButton(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				// Only dismisses. The flag stays false, so the dismiss listener reports the
				// cancel.
				dialog.dismiss();
			}
		});
		setCancelBack(dialog, eventType, isOk, callBack);
		return dialog;
	}

	/**
	 * 数字键盘录入,tag为数字的类型(见InputNumberDialog)
	 */
	public static Dialog showNumberDialog(Context context, final String eventType, String title, String val,
			String tag, final IDialogCallBack callBack) {
		final boolean[] isOk = new boolean[1];
		InputNumberDialog.Builder builder = new InputNumberDialog.Builder(context);
		builder.setTitle(title);
		builder.setVal(val);
		builder.setTag(tag);
		builder.setPositiveButton(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				isOk[0] = true;
				d.dismiss();
				// d is the dialog the builder creates; it is cast to reach the entered content.
				callBack.dialogCallBack(eventType, ((InputNumberDialog) d).getContent());
			}
		});
		builder.setNegativeButton(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				d.dismiss();
			}
		});
		Dialog dialog = builder.create();
		setCancelBack(dialog, eventType, isOk, callBack);
		return dialog;
	}

	/**
	 * 滚轮选择从lv到gv的整数
	 */
	public static Dialog showWheelNumberDialog(Context context, final String eventType, String title, String val,
			int lv, int gv, final IDialogCallBack callBack) {
		final boolean[] isOk = new boolean[1];
		Dialog dialog = new InputNumberWheelDialog(context, title, val, new ITextCallback() {
			@Override
			public void onTextBack(String string) {
				// The wheel dialog reports its pick through this callback, so the flag is set here
				// and not in a button listener.
				isOk[0] = true;
				callBack.dialogCallBack(eventType, string);
			}
		}, null, lv, gv);
		setCancelBack(dialog, eventType, isOk, callBack);
		return dialog;
	}

	/**
	 * 没有按确定就关闭时回调取消
	 */
	private static void setCancelBack(Dialog dialog, final String eventType, final boolean[] isOk,
			final IDialogCallBack callBack) {
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				// Every dismissal passes through here, including back-key and outside-touch
				// closes, so each one without a confirm counts as a cancel.
				if (!isOk[0]) {
					callBack.dialogCancelCallBack(eventType);
				}
			}
		});
	}
}
