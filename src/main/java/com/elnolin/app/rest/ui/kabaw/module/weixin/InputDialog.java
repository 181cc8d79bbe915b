/*
 * Dialog asking for a mail address and, on OK, starting SendEmailTask with the content given at
 * creation. The content travels in the fragment arguments, so onCreate can read it back after the
 * dialog is recreated.
 */
package com.elnolin.app.rest.ui.kabaw.module.weixin;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.elnolin.app.rest.R;
import com.elnolin.app.rest.comp.Toaster;

/**
 * 输入邮箱地址, then sends the given content to it by SendEmailTask.
 */
public class InputDialog extends DialogFragment implements View.OnClickListener {

	private String mContent;
	private EditText mAddressEdit;

	public static InputDialog newInstance(String content) {
		InputDialog dialog = new InputDialog();
		Bundle b = new Bundle();
		b.putString("content", content);
		dialog.setArguments(b);
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContent = getArguments().getString("content");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().setTitle(R.string.input_mail_address);
		View rootView = inflater.inflate(R.layout.dialog_input_mail, container, false);
		mAddressEdit = (EditText) rootView.findViewById(R.id.txtMailAddress);
		((Button) rootView.findViewById(R.id.btnOk)).setOnClickListener(this);
		((Button) rootView.findViewById(R.id.btnCancel)).setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// A blank or whitespace-only address shows the prompt as a toast and returns before
		// dismiss, which keeps the dialog open for another try; any other button, such as Cancel,
		// only dismisses.
		if (v.getId() == R.id.btnOk) {
			String address = mAddressEdit.getText().toString().trim();
			if (TextUtils.isEmpty(address)) {
				Toaster.showShort(getActivity(), getString(R.string.input_mail_address));
				return;
			}
			// Only the address is trimmed; the content is sent exactly as it was given.
			new SendEmailTask(mContent, address, getActivity()).execute();
		}
		dismiss();
	}
}
