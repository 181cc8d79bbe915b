/*
 * Reuses the date-time dialog for dates only: it appends a midnight time to the starting text,
 * hides the hour and minute wheels after the parent builds its view, and cuts the time off the
 * returned value.
 */
package com.elnolin.ui.widget.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import org.apache.commons.lang3.StringUtils;

import elnolin.background.widget.utils.R;

/**
 * 日期选择对话框,年月日三个滚轮,确定后回传"yyyy-MM-dd"
 */
public class InputDateDialog extends InputDateTimeDialog {

	/**
	 * Blank starting text is passed through unchanged, so an empty start value is not turned into
	 * " 00:00".
	 */
	public InputDateDialog(Context context, String title, String sourceText, ITextCallback textCallback, String memo) {
		// 日期时间对话框按"yyyy-MM-dd HH:mm"读取,日期后补上时间
		super(context, title, StringUtils.isBlank(sourceText) ? sourceText : sourceText + " 00:00", textCallback, memo);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.hour).setVisibility(View.GONE);
		findViewById(R.id.minute).setVisibility(View.GONE);
	}

	@Override
	public String getDateTime() {
		// Keeps the text before the first space, dropping the time part the parent produces.
		return super.getDateTime().split(" ")[0];
	}
}
