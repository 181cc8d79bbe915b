/*
 * Shows a dialog with hour and minute wheels and returns the choice as zero-padded "HH:mm" through
 * the callback. The wheels start from an "HH:mm" string, or from the current time when that string
 * is blank or unparsable. The constructor parses the text into initHour and initMinute. onCreate
 * inflates the layout, wires the buttons and calls initDay, which installs the adapters through
 * updateDays and selects the initial positions. Both wheels start at 0, so a position equals the
 * hour or minute it shows.
 */
package com.elnolin.ui.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.ui.widget.wheel.WheelView;
import com.elnolin.ui.widget.wheel.adapters.NumericWheelAdapter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

import elnolin.background.widget.utils.R;

public class InputTimeDialog extends Dialog {
	// 时间选择相关
	private WheelView hour = null;
	private WheelView minute = null;

	private String title;
	private String sourceText;
	private ITextCallback textCallback;
	private int initHour = -1;
	private int initMinute = -1;
	private String memo;
	/**
	 * Used only to parse the incoming text; the result is formatted with String.format.
	 */
	private static final DateFormat df = new SimpleDateFormat("HH:mm");

	public InputTimeDialog(Context context, String title, String sourceText, ITextCallback textCallback, String memo) {
		super(context, R.style.sDialog);
		this.title = title;
		this.sourceText = sourceText;
		this.textCallback = textCallback;
		this.memo = memo;
		initTime();
	}

	private void initTime() {
		Calendar c = Calendar.getInstance();
		// A parse failure is swallowed and leaves c at the current time.
		if (StringUtils.isNotBlank(sourceText)) {
			try {
				Date d = df.parse(sourceText);
				c.setTime(d);
			} catch (ParseException e) {
			}
		}
		// HOUR_OF_DAY runs from 0 to 23, which matches the hour wheel positions directly.
		initHour = c.get(Calendar.HOUR_OF_DAY);
		initMinute = c.get(Calendar.MINUTE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_time_dialog);
		TextView titl = (TextView) findViewById(R.id.title);
		TextView tvMemo = (TextView) findViewById(R.id.memo);
		TextView txtTip = (TextView) findViewById(R.id.txt_tip);
		this.hour = (WheelView) findViewById(R.id.hour);
		this.minute = (WheelView) findViewById(R.id.minute);

		titl.setText(this.title);
		if (StringUtils.isNotBlank(memo)) {
			tvMemo.setText(memo);
			tvMemo.setVisibility(View.VISIBLE);
		} else {
			tvMemo.setVisibility(View.GONE);
		}

		String tip = "";
		if (StringUtils.isNotBlank(tip)) {
			txtTip.setText(tip);
			txtTip.setVisibility(View.VISIBLE);
		} else {
			txtTip.setVisibility(View.GONE);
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
				dismiss();
				// Both parts are padded to two digits, so positions 9 and 5 give "09:05".
				StringBuilder sb = new StringBuilder();
				textCallback.onTextBack(sb.append(String.format("%02d", hour.getCurrentItem())).append(":")
						.append(String.format("%02d", minute.getCurrentItem())).toString());
			}
		});

		// 初始化展示数据
		this.initDay();
	}

	/**
	 * 时间
	 */
	private void initDay() {
		// 更新小时数值
		this.updateDays(this.hour, this.minute);
		// 当前小时
		hour.setCurrentItem(initHour);
		hour.setCyclic(true);
		// The height of 160 is set on the LayoutParams each wheel already has; the minute wheel
		// gets the same treatment below.
		LinearLayout.LayoutParams hourParams = (LinearLayout.LayoutParams) hour.getLayoutParams();
		hourParams.height = 160;
		hour.setLayoutParams(hourParams);
		hour.setLabel("时");

		// 重新绘制
		hour.invalidate();

		// 更新分钟数值
		this.updateDays(this.hour, this.minute);
		// 当前分钟
		minute.setCurrentItem(initMinute);
		minute.setCyclic(true);
		minute.setLabel("分");
		LinearLayout.LayoutParams minsParams = (LinearLayout.LayoutParams) minute.getLayoutParams();
		minsParams.height = 160;
		minute.setLayoutParams(minsParams);
	}

	void updateDays(WheelView hour, WheelView minute) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + hour.getCurrentItem());
		calendar.set(Calendar.MINUTE, minute.getCurrentItem());
		// Minute labels have two digits and hour labels do not; both wheels use text size 18.
		minute.setAdapter(new NumericWheelAdapter(getContext(), 0, 59, "%02d"));
		minute.TEXT_SIZE = 18;
		hour.setAdapter(new NumericWheelAdapter(getContext(), 0, 23));
		hour.TEXT_SIZE = 18;
	}
}
