/*
 * A read-only row that shows a label, a value and a tip from the same XML attributes as ItemView,
 * inflated from its own layout, with setters that later replace the value or the label.
 */
package com.elnolin.app.rest.item.comp;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.util.StringUtils;

/***
 * 条目
 */
public class ItemViewWrap extends LinearLayout {

	private String mname;
	private String mval;
	private String mhit;
	private TextView txtVal;
	private TextView txtLabel;
	private TextView txtTip;
	/**
	 * Static, so one value is shared by every instance.
	 */
	public static int Height = 45;

	public ItemViewWrap(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ItemView);
		final String mname = a.getString(0);
		final String mhit = a.getString(2);
		final String mval = a.getString(1);
		a.recycle();
		this.mname = mname;
		this.mhit = mhit;
		this.mval = mval;
		final LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.globe_item_view2, this);
		initMainView();
	}

	private void initMainView() {
		txtLabel = (TextView) this.findViewById(R.id.txtLabel);
		txtTip = (TextView) this.findViewById(R.id.txtTip);
		txtVal = (TextView) this.findViewById(R.id.txtVal);
		txtLabel.setText(StringUtils.isEmpty(this.mname) ? "" : this.mname);
		txtVal.setText(StringUtils.isEmpty(this.mval) ? "" : this.mval);
		// The mhit attribute fills the tip view's text, not a hint.
		txtTip.setText(StringUtils.isEmpty(this.mhit) ? "" : this.mhit);
	}

	public String getMval() {
		// Returns the stored string, which setVal does not update.
		return mval;
	}

	public void setMval(final String mval) {
		this.mval = mval;
		txtVal.setText(StringUtils.isEmpty(this.mval) ? "" : this.mval);
	}

	public void setVal(final int val) {
		// TextView.setText(int) looks val up as a string resource id, so it must be one; mval is
		// left unchanged.
		txtVal.setText(val);
	}

	public void setMname(final String mname) {
		this.mname = mname;
		txtLabel.setText(StringUtils.isEmpty(this.mname) ? "" : this.mname);
	}
}
