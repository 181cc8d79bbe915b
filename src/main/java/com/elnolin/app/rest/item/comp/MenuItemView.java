/*
 * A menu row that shows a label, a value on a button and a hint on the tip line, and pairs the
 * shown value with an arbitrary object so callers can read both back. setData replaces both values
 * and clear empties both. The selection and changed states restyle the row the same way as the
 * other item rows.
 */
package com.elnolin.app.rest.item.comp;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.ui.event.OnSampleItemClickListener;
import com.elnolin.app.rest.ui.inter.IViewPart;
import com.elnolin.app.util.StringUtils;

public class MenuItemView extends RelativeLayout implements IViewPart{

	private String tag;
	private String label;
	private String val;
	private String hit;
	/**
	 * Stored beside val but never displayed; only getObj returns it.
	 */
	private Object obj;
	private Button btn;
	private TextView txtLabel;
	private TextView txtTip;
	private OnSampleItemClickListener sampleItemClickListener;

	public MenuItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Reuses the ItemEditText attribute set: 0 label, 1 hint, 2 value, 5 tag.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemEditText);
		label = a.getString(0);
		hit = a.getString(1);
		val = a.getString(2);
		tag = a.getString(5);
		a.recycle();

		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.globle_menu_item_view, this);
		initMainView();
	}
	
	public void clear() {
		// Sets both the value and the object to null, so the button shows "".
		setData(null, null);
	}
	
	public void setData(String val, Object obj){
		this.val = val;
		this.obj = obj;
		btn.setText(StringUtils.isEmpty(val) ? "" : val);
	}
	
	private void initMainView() {
		txtLabel = (TextView) this.findViewById(R.id.txtLabel);
		txtTip = (TextView) this.findViewById(R.id.txtTip);
		btn = (Button) this.findViewById(R.id.btn_text);
		txtLabel.setText(StringUtils.isEmpty(label)?"":label);
		btn.setText(StringUtils.isEmpty(val)?"":val);
		// Set as the tip's hint, so it shows only while the tip view has no text of its own.
		txtTip.setHint(StringUtils.isEmpty(hit)?"":hit);
	}

	public void setChanged(boolean isChange) {
		if (isChange) {
			txtLabel.setTextColor(Color.RED);
		}else {
			txtLabel.setTextColor(Color.BLACK);
		}
	}

	@Override
	public void setSelectStatus(final Boolean isSelect){
		// A black background at alpha 30 when selected, transparent with alpha 0 otherwise.
		this.setBackgroundColor(getResources().getColor(isSelect ? R.color.black : R.color.transparent));
		this.getBackground().setAlpha(isSelect ? 30 : 0);
	}
	
	public void setSampleItemClickListener(OnSampleItemClickListener sampleItemClickListener) {
		this.sampleItemClickListener = sampleItemClickListener;
	}
	
	public Object getObj() {
		return obj;
	}

	public String getVal() {
		return val;
	}

	
	
	
}
