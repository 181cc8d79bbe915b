/*
 * Shows a dialog with five wheels for year, month, day, hour and minute, and reports the chosen
 * value as text through the callback. The wheels start from a "yyyy-MM-dd HH:mm" string, or from
 * the current time when that string is blank or unparsable. The constructor parses the text into
 * the init fields before any view exists. onCreate then inflates the layout, wires the buttons and
 * calls initDay, which installs the adapters, selects the initial positions and attaches listeners
 * that give the day wheel 28 to 31 entries whenever the year or month changes. Year position 0
 * stands for 1900, and month and day position 0 stand for 1.
 */
package com.elnolin.ui.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.ui.widget.wheel.OnWheelChangedListener;
import com.elnolin.ui.widget.wheel.WheelView;
import com.elnolin.ui.widget.wheel.adapters.NumericWheelAdapter;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import elnolin.background.widget.utils.R;

public class InputDateTimeDialog extends Dialog {
	// 日期选择相关
	private WheelView month = null;
	private WheelView year = null;
	private WheelView day = null;
	private WheelView hour = null;
	private WheelView minute = null;

	private String title;
	private String sourceText;
	private ITextCallback textCallback;
	/**
	 * Filled by initDate from the parsed text or the clock, so -1 lasts only until the constructor
	 * finishes; initMonth is zero-based, as Calendar returns it.
	 */
	private int initYear = -1;
	private int initMonth = -1;
	private int initDay = -1;
	private int initHour = -1;
	private int initMinute = -1;
	/**
	 * The year wheel covers 1900 through 2100 inclusive, and a year wheel position maps back to a
	 * year by adding START_YEAR.
	 */
	private static int START_YEAR = 1900, END_YEAR = 2100;
	private String memo;
	/**
	 * Used only to parse the incoming text; getDateTime builds the result string itself.
	 */
	private static final DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	public InputDateTimeDialog(Context context, String title, String sourceText, ITextCallback textCallback, String memo) {
		super(context, R.style.sDialog);
		this.title = title;
		this.sourceText = sourceText;
		this.textCallback = textCallback;
		this.memo = memo;
		// Runs before onCreate, so the init fields are ready when initDay sets the wheel
		// positions.
		initDate();
	}


	private void initDate() {
		Calendar c = Calendar.getInstance();
		// A blank or unparsable string leaves c at the current date and time, because the
		// ParseException is swallowed.
		if (StringUtils.isNotBlank(sourceText)) {
			try {
				Date d = df.parse(sourceText);
				c.setTime(d);
			} catch (ParseException e) {
			}
		}

		initYear = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so January gives 0, which is month wheel position 0
		// showing "01".
		initMonth = c.get(Calendar.MONTH);
		initDay = c.get(Calendar.DAY_OF_MONTH);
		initHour = c.get(Calendar.HOUR_OF_DAY);
		initMinute = c.get(Calendar.MINUTE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_date_time_dialog);
		TextView titl = (TextView) findViewById(R.id.title);
		TextView tvMemo = (TextView) findViewById(R.id.memo);
		TextView txtTip = (TextView) findViewById(R.id.txt_tip);
		this.month = (WheelView) findViewById(R.id.month);
		this.year = (WheelView) findViewById(R.id.year);
		this.day = (WheelView) findViewById(R.id.day);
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
				// The dialog is dismissed first, then the callback receives the text built from
				// the current wheel positions.
				dismiss();
				textCallback.onTextBack(getDateTime());
			}
		});

		// Must come after the findViewById calls above, because initDay uses the wheel fields that
		// they fill.
		this.initDay();
	}

	/**
	 * 时间
	 */
	private void initDay() {
		// Month numbers with 31 and with 30 days, held as strings and compared with
		// String.valueOf(month position + 1); any other month is treated as February.
		final String[] months = { "1", "3", "5", "7", "8", "10", "12" };
		final String[] months_little = { "4", "6", "9", "11" };

		final List<String> list_big = Arrays.asList(months);
		final List<String> list_little = Arrays.asList(months_little);

		// 年
		final int curYear = initYear;
		year.setAdapter(new NumericWheelAdapter(getContext(), InputDateTimeDialog.START_YEAR, InputDateTimeDialog.END_YEAR));// 设置"年"的显示数据
		// Example: an init year of 2024 selects position 2024 - 1900 = 124.
		year.setCurrentItem(curYear - InputDateTimeDialog.START_YEAR);// 初始化时显示的数据
		year.TEXT_SIZE = 18;
		year.setCyclic(true);
		year.setLabel("年");
		LinearLayout.LayoutParams yearParams = (LinearLayout.LayoutParams) year.getLayoutParams();
		// This same LayoutParams object, with height 160, is reused for the month, day, hour and
		// minute wheels below.
		yearParams.height = 160;
		year.setLayoutParams(yearParams);

		// 月
		int curMonth = initMonth;
		month.setAdapter(new NumericWheelAdapter(getContext(), 1, 12, "%02d"));
		// initMonth is zero-based, so it serves as the position directly; March gives 2, shown as
		// "03".
		month.setCurrentItem(curMonth);
		month.setCyclic(true);
		month.TEXT_SIZE = 18;
		month.setLabel("月");
		month.setLayoutParams(yearParams);

		// 日
		day.setCyclic(true);
		// The day count follows the initial month. For February (curMonth 1) in 2024, 2024 % 4 ==
		// 0 and 2024 % 100 != 0 give 29 days, while 1900 has 1900 % 100 == 0 and 1900 % 400 != 0
		// and gets 28.
		day.TEXT_SIZE = 18;
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (list_big.contains(String.valueOf(curMonth + 1))) {
			day.setAdapter(new NumericWheelAdapter(getContext(), 1, 31, "%02d"));
		} else if (list_little.contains(String.valueOf(curMonth + 1))) {
			day.setAdapter(new NumericWheelAdapter(getContext(), 1, 30, "%02d"));
		} else {
			// 闰年
			if ((curYear % 4 == 0 && curYear % 100 != 0) || (curYear % 400 == 0))
				day.setAdapter(new NumericWheelAdapter(getContext(), 1, 29, "%02d"));
			else
				day.setAdapter(new NumericWheelAdapter(getContext(), 1, 28, "%02d"));
		}
		day.setLabel("日");
		// initDay is the 1-based day of the month, so day 15 selects position 14.
		day.setCurrentItem(initDay - 1);
		day.setLayoutParams(yearParams);

		// 时
		hour.setAdapter(new NumericWheelAdapter(getContext(), 0, 23));
		hour.setCyclic(true);
		hour.setLabel("时");
		// The hour and minute wheels start at 0, so these positions equal the values they show.
		hour.setCurrentItem(initHour);
		hour.TEXT_SIZE = 18;
		hour.setLayoutParams(yearParams);

		// 分
		minute.setAdapter(new NumericWheelAdapter(getContext(), 0, 59));
		minute.setCyclic(true);
		minute.setLabel("分");
		minute.setCurrentItem(initMinute);
		minute.TEXT_SIZE = 18;
		minute.setLayoutParams(yearParams);

		// 添加"年"监听
		OnWheelChangedListener yearListener = new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Turns the new position back into a year, so position 124 gives 2024. February's
				// length then follows the newly chosen year rather than initYear, using the same
				// leap-year rule as above.
				int year_num = newValue + START_YEAR;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(month.getCurrentItem() + 1))) {
					day.setAdapter(new NumericWheelAdapter(getContext(), 1, 31));
				} else if (list_little.contains(String.valueOf(month.getCurrentItem() + 1))) {
					day.setAdapter(new NumericWheelAdapter(getContext(), 1, 30));
				} else {
					if (((year_num % 4 == 0) && year_num % 100 != 0) || (year_num % 400 == 0)) {
						day.setAdapter(new NumericWheelAdapter(getContext(), 1, 29));
					} else {
						day.setAdapter(new NumericWheelAdapter(getContext(), 1, 28));
					}
				}
			}
		};

		// 添加"月"监听
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Month positions are zero-based, so position 1 gives month 2, which falls through
				// to the leap-year test on the year wheel's current year.
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(month_num))) {
					day.setAdapter(new NumericWheelAdapter(getContext(), 1, 31));
				} else if (list_little.contains(String.valueOf(month_num))) {
					day.setAdapter(new NumericWheelAdapter(getContext(), 1, 30));
				} else {
					if (((year.getCurrentItem() + START_YEAR) % 4 == 0 && (year.getCurrentItem() + START_YEAR) % 100 != 0)
							|| ((year.getCurrentItem() + START_YEAR) % 400 == 0)) {
						day.setAdapter(new NumericWheelAdapter(getContext(), 1, 29));
					} else {
						day.setAdapter(new NumericWheelAdapter(getContext(), 1, 28));
					}
				}
			}
		};

		// Only the year and month wheels change the number of entries on the day wheel; the day,
		// hour and minute wheels have no listener.
		year.addChangingListener(yearListener);
		month.addChangingListener(wheelListener_month);

	}

	/**
	 * Builds the result from the wheel positions. The year is position + 1900, the month and day
	 * are position + 1 padded to two digits, and the hour and minute are their positions as they
	 * are. For example, positions 124, 2, 14, 9 and 5 give "2024-03-15 9:5".
	 */
	public String getDateTime() {
		DecimalFormat decimal = new DecimalFormat("00");
		StringBuffer sb = new StringBuffer();
		sb.append((decimal.format(year.getCurrentItem() + START_YEAR))).append("-").append(decimal.format((month.getCurrentItem() + 1)))
				.append("-").append(decimal.format((day.getCurrentItem() + 1))).append(" ").append(hour.getCurrentItem()).append(":")
				.append(minute.getCurrentItem());
		return sb.toString();
	}

}
