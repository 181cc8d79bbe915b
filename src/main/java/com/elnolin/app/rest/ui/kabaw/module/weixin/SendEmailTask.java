/*
 * Sends the given content to one address through GMailSender on a background thread, signing in
 * with the "smtpPassword" preference. doInBackground returns "" on success and null after any
 * exception, and onPostExecute shows a confirmation toast only in the success case.
 */
package com.elnolin.app.rest.ui.kabaw.module.weixin;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.elnolin.app.rest.R;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.comp.Toaster;

public class SendEmailTask extends AsyncTask<String, Void, String> {

	private String mContent;
	private String mAddress;
	private Context mContext;
	public SendEmailTask(String content,String mailAddresss,Context context){
		this.mContext = context;
		this.mContent = content;
		this.mAddress = mailAddresss;
	}
	
	
	@Override
	protected String doInBackground(String... params) {
		try {
			GMailSender sender = new GMailSender("sender@mail.example",
					RestApplication.getInstance().preferences.get("smtpPassword"));
			sender.sendMail(mContext.getString(R.string.email_title), mContent,
					"sender@mail.example",mAddress);
		} catch (Exception e) {
			Log.e("SendMail", e.getMessage(), e);
			// null is the failure signal that onPostExecute checks for, so a failed send shows no
			// toast.
			return null;
		}
		return "";
	}
	
	@Override
	protected void onPostExecute(String result) {
		Log.d("SendEmailTask", "onPostExecute");
		if (result == null) {
			return;
		}
		// The context is cast to Activity, so the task must be created with an Activity, not an
		// application context.
		Toaster.showShort((Activity)SendEmailTask.this.mContext, SendEmailTask.this.mContext.getString(R.string.mail_sent)+""+SendEmailTask.this.mAddress);
	}

}
