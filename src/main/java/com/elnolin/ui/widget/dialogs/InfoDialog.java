/*
 * Message dialog assembled by the nested Builder: the setters only record the title, message,
 * minimum height and two button labels with their listeners, and create inflates the layout and
 * applies them to a new dialog. Each button appears only when its label is non-null, and a click
 * forwards to the listener with the dialog and the matching BUTTON_POSITIVE or BUTTON_NEGATIVE
 * code. Button clicks do not dismiss the dialog themselves, so listeners must do so; touching
 * outside cancels it.
 */
package com.elnolin.ui.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import elnolin.background.widget.utils.R;

/**
 * 提示对话框,由Builder生成。按钮文字为空时不显示该按钮。
 */
public class InfoDialog extends Dialog {

	public InfoDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		/**
		 * -1 means no minimum; create applies the height only when it is above 0.
		 */
		private int height = -1;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * 内容区的最小高度
		 */
		public Builder setHeight(int height) {
			this.height = height;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Each call builds a new dialog from the current builder values, so one builder can
		 * produce several dialogs.
		 */
		public InfoDialog create() {
			final InfoDialog dialog = new InfoDialog(context, R.style.sDialog);
			dialog.setContentView(R.layout.info_dialog);
			dialog.setCanceledOnTouchOutside(true);
			((TextView) dialog.findViewById(R.id.title)).setText(title);
			TextView txtMessage = (TextView) dialog.findViewById(R.id.message);
			txtMessage.setText(message);
			if (height > 0) {
				txtMessage.setMinHeight(height);
			}
			initButton(dialog, (Button) dialog.findViewById(R.id.btn_ok), positiveButtonText, positiveButtonClickListener,
					DialogInterface.BUTTON_POSITIVE);
			initButton(dialog, (Button) dialog.findViewById(R.id.btn_cancel), negativeButtonText, negativeButtonClickListener,
					DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}

		private void initButton(final InfoDialog dialog, Button button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			// Only null hides the button; an empty label still shows an empty button.
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A shown button needs a non-null listener, or this click throws
					// NullPointerException, so every label must come with a listener.
					listener.onClick(dialog, which);
				}
			});
		}
	}
}
