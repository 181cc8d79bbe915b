/*
 * Shows a single cyclic number wheel for choosing an integer in a range, preselects a value taken
 * from the source text, and returns the chosen number as text through the callback. The
 * constructor fixes start, end and the initial value. onCreate inflates the layout, wires the
 * buttons and calls initDay, which builds the adapter through updateDays and selects current. A
 * start or end of -1 stands for a default bound: 0 for start and 100 for end. Wheel position p
 * stands for the number p plus the lower bound.
 */
package com.elnolin.ui.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.ui.widget.wheel.WheelView;
import com.elnolin.ui.widget.wheel.adapters.NumericWheelAdapter;

import org.apache.commons.lang3.StringUtils;

import elnolin.background.widget.utils.R;

/**
 * 数字范围选择器
 */
public class InputNumberWheelDialog extends Dialog {
	// 数字范围选择相关
	private WheelView number = null;

	private String title;
	private ITextCallback textCallback;
	private String memo;

	private int start;
	private int end;
	/**
	 * The initial number to select, held as a value rather than as a wheel position.
	 */
	private int current;

	public InputNumberWheelDialog(Context context, String title, String sourceText, ITextCallback textCallback, String memo, int start, int end) {
		super(context, R.style.sDialog);
		this.title = title;
		this.textCallback = textCallback;
		this.memo = memo;
		this.start = start;
		this.end = end;
		if (StringUtils.isEmpty(sourceText)) {
			// With no source text, the lowest number in the range is preselected.
			current = start == -1 ? 0 : start;
		} else {
			// Keeps the integer part: "12.5" becomes "12,5", and splitting on commas leaves "12".
			// A comma already in the source text is handled the same way.
			current = ConvertUtils.toInteger(sourceText.replace(".", ",").split(",")[0]);// 取整数部分
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.input_number_wheel_dialog);
		TextView titl = (TextView) findViewById(R.id.title);
		TextView tvMemo = (TextView) findViewById(R.id.memo);
		TextView txtTip = (TextView) findViewById(R.id.txt_tip);
		this.number = (WheelView) findViewById(R.id.number);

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
				// The returned value adds the lower bound back, so start 5 with position 3 gives
				// "8".
				dismiss();
				// 数字范围选择器返回数字
				textCallback.onTextBack(String.valueOf(number.getCurrentItem() + (start == -1 ? 0 : start)));
			}
		});
		// 初始化展示数据
		this.initDay();
	}

	/**
	 * 数字范围
	 */
	private void initDay() {

		// 数字范围
		final int curNum = start == -1 ? 0 : start;
		final int endNum = end;

		// end is passed on unchanged; updateDays turns -1 into 100.
		this.updateDays(this.number, curNum, endNum);
		// Converts the value into a position, so start 5 with current 8 selects position 3.
		number.setCurrentItem(current - curNum);
		number.setCyclic(true);
		LinearLayout.LayoutParams hourParams = (LinearLayout.LayoutParams) number.getLayoutParams();
		hourParams.height = 160;
		number.setLayoutParams(hourParams);
		number.setLabel("");
		// 重新绘制
		number.invalidate();
	}

	/**
	 * Installs a numeric adapter from startnum to endnum, replacing a -1 bound with 0 for the
	 * start and 100 for the end.
	 */
	void updateDays(WheelView number, int startnum, int endnum) {
		if (startnum == -1) {
			startnum = 0;
		}
		if (endnum == -1) {
			endnum = 100;
		}
		number.setAdapter(new NumericWheelAdapter(getContext(), startnum, endnum));
		number.TEXT_SIZE = 18;
	}
}
