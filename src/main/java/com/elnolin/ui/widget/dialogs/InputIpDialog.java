/*
 * Dialog for entering an IPv4 address: it shows the title and starting text, and on OK either
 * hands the trimmed text to the callback or, if the text is not a dotted four-part address, keeps
 * the dialog open and shows the format hint. An empty entry is accepted, so callers may receive ""
 * to clear a value. Cancel only dismisses, with no callback.
 */
package com.elnolin.ui.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.apache.commons.lang3.StringUtils;

import elnolin.background.widget.utils.R;

/**
 * IP地址录入对话框,格式不对时不关闭并提示
 */
public class InputIpDialog extends Dialog {

	/**
	 * String.matches needs the whole text to fit; each of the four parts allows 0 to 255 without
	 * leading zeros, so a part of 256 or 01 makes the text fail.
	 */
	private static final String IP_PATTERN = "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)";

	private String title;
	private String sourceText;
	private ITextCallback textCallback;

	public InputIpDialog(Context context, String title, String sourceText, ITextCallback textCallback) {
		super(context, R.style.sDialog);
		this.title = title;
		this.sourceText = sourceText;
		this.textCallback = textCallback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_ip_dialog);
		TextView titl = (TextView) findViewById(R.id.title);
		final TextView inputSpec = (TextView) findViewById(R.id.input_spec);
		final EditText cont = (EditText) findViewById(R.id.input_text);
		titl.setText(title);
		cont.setText(sourceText);
		if (StringUtils.isNotBlank(sourceText)) {
			// Moves the cursor to the end so typing continues after the existing text.
			cont.setSelection(sourceText.length());
		}

		Button cancel = (Button) findViewById(R.id.btn_cancel);
		Button ok = (Button) findViewById(R.id.btn_ok);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming means stray spaces around an otherwise valid address do not cause a
				// rejection.
				String txt = cont.getText().toString().trim();
				// 允许清空
				if (txt.length() > 0 && !txt.matches(IP_PATTERN)) {
					// Invalid text leaves the dialog open and only changes the hint; the callback
					// is not called.
					inputSpec.setText(R.string.ip_spec);
				} else {
					dismiss();
					textCallback.onTextBack(txt);
				}
			}
		});
	}
}
