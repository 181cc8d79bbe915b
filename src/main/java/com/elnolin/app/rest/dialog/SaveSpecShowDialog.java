/*
 * Builds a confirmation dialog with a checkbox through a static Builder that holds a
 * caller-supplied callback. create() inflates the layout and checks the box by default. OK reports
 * the chosen mode through the callback and then dismisses the dialog; Cancel dismisses it without
 * calling the callback. The window is a fixed 320 by 250 pixels.
 */
package com.elnolin.app.rest.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

import com.elnolin.app.rest.commons.R;
import com.elnolin.core.IDialogConfirmCallBack;
import com.elnolin.eatery.menu.bo.MenuSpecDetail;

public class SaveSpecShowDialog extends Dialog implements
		android.view.View.OnClickListener {

	public SaveSpecShowDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void onClick(View v) {
	}

	public static class Builder {
		private Context context;

		private View contentView;
		private Button okBtn;
		private Button cancelBtn;
		CheckBox checkBox;

		IDialogConfirmCallBack callback;

		/**
		 * OK calls the callback with no null check, so callback must not be null.
		 */
		public Builder(Context context, IDialogConfirmCallBack callback) {
			this.context = context;
			this.callback = callback;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public SaveSpecShowDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final SaveSpecShowDialog dialog = new SaveSpecShowDialog(context,
					R.style.Theme_dialog);
			View layout = inflater.inflate(R.layout.save_spec_show_dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			okBtn = (Button) layout.findViewById(R.id.okBtn);
			cancelBtn = (Button) layout.findViewById(R.id.cancelBtn);
			checkBox = (CheckBox) layout.findViewById(R.id.checkAll);
			// Checked by default, so pressing OK without touching the box reports ADDMODE_HAND.
			checkBox.setChecked(true);
			okBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(android.view.View v) {
					/**
					 * 设置保存类型
					 */
					callback.dialogCallBack(null, checkBox.isChecked() ? MenuSpecDetail.ADDMODE_HAND
							: MenuSpecDetail.ADDMODE_AUTO);
					// The dialog is dismissed only after the callback returns, so it is still
					// showing while the callback runs.
					dialog.dismiss();
				}
			});

			cancelBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(android.view.View v) {
					dialog.dismiss();
				}
			});

			dialog.setContentView(layout);
			// 为窗口设置宽高
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			// Both sizes are in pixels, so the dialog's physical size varies with screen density.
			lp.width = 320;
			lp.height = 250;
			dialog.getWindow().setAttributes(lp);
			return dialog;
		}
	}
}
