package com.elnolin.ui.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elnolin.ui.widget.wheel.OnWheelChangedListener;
import com.elnolin.ui.widget.wheel.WheelView;
import com.elnolin.ui.widget.wheel.adapters.NumericWheelAdapter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

import elnolin.background.widget.utils.R;

/**
 * 日期选择对话框,年月日三个滚轮,确定后回传"yyyy-MM-dd"
 */
public class InputDateDialog extends Dialog {
	private WheelView year = null;
	private WheelView month = null;
	private WheelView day = null;

	private String title;
	private String sourceText;
	private ITextCallback textCallback;
	private String memo;
	private int initYear;
	private int initMonth;
	private int initDay;
	private static final int START_YEAR = 1900, END_YEAR = 2100;
	private static final DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

	public InputDateDialog(Context context, String title, String sourceText, ITextCallback textCallback, String memo) {
		super(context, R.style.sDialog);
		this.title = title;
		this.sourceText = sourceText;
		this.textCallback = textCallback;
		this.memo = memo;
		initDate();
	}

	/**
	 * 文本为空或格式不对时取今天
	 */
	private void initDate() {
		Calendar c = Calendar.getInstance();
		if (StringUtils.isNotBlank(sourceText)) {
			try {
				Date d = df.parse(sourceText);
				c.setTime(d);
			} catch (ParseException e) {
			}
		}
		initYear = c.get(Calendar.YEAR);
		initMonth = c.get(Calendar.MONTH);
		initDay = c.get(Calendar.DAY_OF_MONTH);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_date_dialog);
		TextView titl = (TextView) findViewById(R.id.title);
		TextView tvMemo = (TextView) findViewById(R.id.memo);
		this.year = (WheelView) findViewById(R.id.year);
		this.month = (WheelView) findViewById(R.id.month);
		this.day = (WheelView) findViewById(R.id.day);

		titl.setText(this.title);
		if (StringUtils.isNotBlank(memo)) {
			tvMemo.setText(memo);
			tvMemo.setVisibility(View.VISIBLE);
		} else {
			tvMemo.setVisibility(View.GONE);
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
				textCallback.onTextBack(getDate());
			}
		});

		year.setAdapter(new NumericWheelAdapter(getContext(), START_YEAR, END_YEAR));
		year.setCurrentItem(initYear - START_YEAR);
		year.setCyclic(true);
		year.setLabel("年");
		month.setAdapter(new NumericWheelAdapter(getContext(), 1, 12, "%02d"));
		month.setCurrentItem(initMonth);
		month.setCyclic(true);
		month.setLabel("月");
		day.setCyclic(true);
		day.setLabel("日");
		updateDays();
		day.setCurrentItem(initDay - 1);

		OnWheelChangedListener listener = new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		year.addChangingListener(listener);
		month.addChangingListener(listener);
	}

	/**
	 * 按当前年月设置"日"的天数
	 */
	private void updateDays() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(Calendar.YEAR, year.getCurrentItem() + START_YEAR);
		c.set(Calendar.MONTH, month.getCurrentItem());
		int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		int current = Math.min(day.getCurrentItem(), max - 1);
		day.setAdapter(new NumericWheelAdapter(getContext(), 1, max, "%02d"));
		day.setCurrentItem(current);
	}

	public String getDate() {
		return String.format("%04d-%02d-%02d", year.getCurrentItem() + START_YEAR, month.getCurrentItem() + 1,
				day.getCurrentItem() + 1);
	}
}
