/*
 * A tappable row that shows a label, a value and an optional tip, and edits the value in a modal
 * dialog rather than inline. A tap opens one of three InputDialogHelper dialogs, chosen by the tag
 * string, and passes the row itself as the callback. dialogCallBack writes the confirmed value
 * into the value view and notifies an optional listener with the tag and current text.
 * dialogCancelCallBack only resets the open flag. That isOpen flag, shared by these methods,
 * blocks a second dialog until the first one is confirmed or cancelled.
 */
package com.elnolin.app.rest.item.comp;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.dialog.InputDialogHelper;
import com.elnolin.app.rest.ui.event.OnSampleItemClickListener;
import com.elnolin.app.rest.ui.inter.IViewPart;
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.IDialogCallBack;

/***
 * 编辑条目——普通文本修改
 */
public class ItemEditText extends LinearLayout implements IViewPart,
		IDialogCallBack,View.OnClickListener {
	private String tag;
	private String label;
	private String tip;
	private String val;
	private String hit;
	private String len;
	private String content;
	private RelativeLayout box;
	private TextView txtLabel;
	private TextView txtVal;
	private TextView txtTip;
	private OnSampleItemClickListener sampleItemClickListener;
	private boolean pass;
	/**
	 * True from the moment a dialog is opened until its confirm or cancel callback runs.
	 */
	private boolean isOpen = false;
	private Context context;
	/**
	 * Read from attribute index 7 with a default of 0, and passed only to the wheel number dialog.
	 */
	private Integer lv;
	/**
	 * Read from attribute index 8 with a default of 100, and passed only to the wheel number
	 * dialog.
	 */
	private Integer gv;

	public ItemEditText(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Attribute indexes: 0 label, 1 hint, 2 value, 3 password flag, 5 tag, 4 the length kept
		// as a string, 6 tip.
		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ItemEditText);
		label = a.getString(0);
		hit = a.getString(1);
		val = a.getString(2);
		pass = a.getBoolean(3, false);
		tag = a.getString(5);
		len = a.getString(4);
		tip = a.getString(6);
		lv = a.getInteger(7, 0);
		gv = a.getInteger(8, 100);
		a.recycle();

		final LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.globe_item_edit_text, this);
		initMainView();
		isOpen = false;
		// The click listener is attached only after initMainView has found the views that onClick
		// reads.
		initEvent();
	}

	@Override
	public void dialogCallBack(final String eventType, final Object... objects) {
		// The first argument is taken as the confirmed value, so a callback needs at least one
		// argument; a null value is shown as empty text.
		final Object obj = objects[0];
		txtVal.setText(obj == null ? "" : obj.toString());
		isOpen = false;
		if (sampleItemClickListener != null) {
			// Reports the text read back from the value view, which is exactly what was just
			// written.
			sampleItemClickListener.onSampleItemClick(tag, this,
					this.getContent());
		}
	}

	@Override
	public void dialogCancelCallBack(final String eventType, final Object... objects) {
		// Cancelling only reopens the row for taps; the shown value stays unchanged.
		isOpen = false;
	}

	@Override
	public void onClick(View v) {
		// Ignores taps while a dialog is already open.
		if (!isOpen) {
			isOpen = true;
			// tag 为空或 "0" 时为文本输入，"-1" 为滚轮数字，其余为数字输入
			if (StringUtils.isEmpty(this.tag) || this.tag.equals("0")) {
				// An empty length falls back to 50; otherwise the string is parsed, so "20" passes
				// 20 and a non-numeric string throws NumberFormatException. The label text is
				// passed twice and the current value as the starting text.
				final int len = StringUtils.isEmpty(this.len) ? 50
						: Integer.valueOf(this.len);
				InputDialogHelper.showStringDialog(context, txtLabel.getText()
						.toString(), txtLabel.getText().toString(), txtVal
						.getText().toString(), len, false, this).show();
			} else {
				if (this.tag.equals("-1")) {
					InputDialogHelper.showWheelNumberDialog(context,
							txtLabel.getText().toString(), txtLabel.getText()
									.toString(), txtVal.getText().toString(),
							lv, gv, this).show();
				} else {
					// Any other tag, for example "2", is handed to the number dialog unchanged.
					InputDialogHelper.showNumberDialog(context, txtLabel
							.getText().toString(), txtLabel.getText()
							.toString(), txtVal.getText().toString(), this.tag,
							this).show();
				}

			}
		}

	}

	private void initEvent() {
		this.setOnClickListener(this);
	}
	
	private void initMainView() {
		txtLabel = (TextView) this.findViewById(R.id.txtLabel);
		txtVal = (TextView) this.findViewById(R.id.txtVal);
		txtTip = (TextView) this.findViewById(R.id.txtTip);
		if (pass) {
			// Masks only what is shown; getContent still returns the real text, because a
			// transformation does not change the stored text.
			txtVal.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		}
		txtLabel.setText(StringUtils.isEmpty(label) ? "" : label);
		txtVal.setText(StringUtils.isEmpty(val) ? "" : val);
		// Kept in step with the view, but getContent reads the view and not this field.
		content = val;
		final boolean isHitEmpty = StringUtils.isEmpty(hit);
		txtVal.setHint(isHitEmpty ? "" : hit);
		processTip();

		if (!isHitEmpty){
			// A hint equal to the required-field string resource is shown in red and any other
			// non-empty hint in gray; an empty hint keeps the layout's colour.
			if (hit.equals(context.getText(R.string.edit_text_require))) {
				txtVal.setHintTextColor(Color.RED);
			} else {
				txtVal.setHintTextColor(Color.GRAY);
			}
		}

		box = (RelativeLayout) this.findViewById(R.id.box);

	}

	private void processTip() {
		if (StringUtils.isEmpty(tip)) {
			txtTip.setVisibility(View.GONE);
		} else {
			txtTip.setText(tip);
			txtTip.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setSelectStatus(final Boolean isSelect) {
		// Same tint as the other rows: black at alpha 30 when selected, transparent otherwise.
		this.setBackgroundColor(getResources().getColor(
				isSelect ? R.color.black : R.color.transparent));
		this.getBackground().setAlpha(isSelect ? 30 : 0);
	}

	public void setSampleItemClickListener(
			final OnSampleItemClickListener sampleItemClickListener) {
		this.sampleItemClickListener = sampleItemClickListener;
	}

	public void setLabel(final String lable) {
		this.label = lable;
		txtLabel.setText(StringUtils.isEmpty(label) ? "" : label);
	}

	/**
	 * Sets label and value without notifying the listener.
	 */
	public void setData(final String lable, final String val) {
		setLabel(lable);
		setContent(val);
	}

	public String getContent() {
		// Reads the displayed text, so it reflects both dialog results and setContent.
		return txtVal.getText().toString();
	}

	public void setChanged(final boolean isChange) {
		if (isChange) {
			txtLabel.setTextColor(Color.RED);
		} else {
			txtLabel.setTextColor(Color.BLACK);
		}
	}

	public void setContent(final String content) {
		this.content = content;
		txtVal.setText(StringUtils.isEmpty(content) ? "" : content);
	}

	@Override
	public String getTag() {
		return tag;
	}

	public void setTag(final String tag) {
		// Changes both which dialog the next tap opens and the tag reported to the listener.
		this.tag = tag;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(final String tip) {
		this.tip = tip;
		// Re-runs processTip so the tip line hides or shows to match the new text.
		processTip();
	}

}
