/*
 * Dialog for entering a number, with keyboard type, length limit, format and range checks
 * configured before it is shown. onCreate picks the input type from isFloat and isAllowNegative,
 * applies maxLength if positive, and wires cancel, clear and OK. OK returns an empty entry at
 * once; otherwise the text must match a pattern built from the same two flags and then fall within
 * min and max, and only then is it returned through the callback. Any failure writes a hint and
 * keeps the dialog open.
 */
package com.elnolin.ui.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.apache.commons.lang3.StringUtils;

import elnolin.background.widget.utils.R;

/**
 * 数字录入对话框。isFloat为false时只能录整数,isAllowNegative为false时不能录负数;
 * 设了最小最大值(-1为不限)时超出范围不关闭并提示。
 */
public class InputNumberDialog extends Dialog {

	private String title;
	private String sourceText;
	private ITextCallback textCallback;
	private boolean isFloat;
	private boolean isAllowNegative;
	/**
	 * Read once in onCreate, so it must be set before the dialog is first shown; -1 or 0 means no
	 * length limit.
	 */
	private int maxLength = -1;
	/**
	 * -1 marks no bound for both min and max, which are read at each OK click; setMin(-1)
	 * therefore leaves any lower value accepted.
	 */
	private long min = -1;
	private long max = -1;

	public InputNumberDialog(Context context, String title, String sourceText, ITextCallback textCallback, boolean isFloat,
			boolean isAllowNegative) {
		super(context, R.style.sDialog);
		this.title = title;
		this.sourceText = sourceText;
		this.textCallback = textCallback;
		this.isFloat = isFloat;
		this.isAllowNegative = isAllowNegative;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public void setMin(long min) {
		this.min = min;
	}

	public void setMax(long max) {
		this.max = max;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_number_dialog);
		TextView titl = (TextView) findViewById(R.id.title);
		final TextView inputSpec = (TextView) findViewById(R.id.input_spec);
		final EditText cont = (EditText) findViewById(R.id.input_text);
		titl.setText(title);

		// The input type only shapes the soft keyboard; the OK handler still checks the text
		// itself.
		int type = InputType.TYPE_CLASS_NUMBER;
		if (isFloat) {
			type |= InputType.TYPE_NUMBER_FLAG_DECIMAL;
		}
		if (isAllowNegative) {
			type |= InputType.TYPE_NUMBER_FLAG_SIGNED;
		}
		cont.setInputType(type);
		if (maxLength > 0) {
			cont.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		}
		cont.setText(sourceText);
		if (StringUtils.isNotBlank(sourceText)) {
			cont.setSelection(cont.getText().length());
		}

		Button cancel = (Button) findViewById(R.id.btn_cancel);
		Button clear = (Button) findViewById(R.id.btn_clear);
		Button ok = (Button) findViewById(R.id.btn_ok);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing only empties the field; OK must still be pressed to send the empty text
				// back.
				cont.setText("");
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String txt = cont.getText().toString().trim();
				// An empty entry skips every check and is returned as "", which lets callers clear
				// a value.
				if (txt.length() == 0) {
					dismiss();
					textCallback.onTextBack(txt);
					return;
				}
				// Built on each click: with isFloat and isAllowNegative both true it is
				// -?\d+(\.\d+)?, accepting "-3.5" but rejecting "3." and "+3".
				String pattern = (isAllowNegative ? "-?" : "") + (isFloat ? "\\d+(\\.\\d+)?" : "\\d+");
				if (!txt.matches(pattern)) {
					inputSpec.setText(isFloat ? R.string.number_spec_float : R.string.number_spec_int);
					return;
				}
				// The pattern guarantees parseDouble succeeds; with max 100, "100" passes while
				// "100.5" fails the next check.
				double val = Double.parseDouble(txt);
				if (min != -1 && val < min) {
					inputSpec.setText(getContext().getString(R.string.number_spec_min, min));
					return;
				}
				if (max != -1 && val > max) {
					inputSpec.setText(getContext().getString(R.string.number_spec_max, max));
					return;
				}
				dismiss();
				textCallback.onTextBack(txt);
			}
		});
	}
}
