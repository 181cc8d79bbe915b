/*
 * A toggle row that shows a label, an optional tip line and an on/off switch image, with label,
 * tag, value and tip read from XML attributes. Each tap anywhere on the row flips a boolean and
 * swaps the switch drawable. After the flip it reports the tag, the tapped view and the new state
 * to an optional listener. Callers drive the selection tint, the red or black label colour for the
 * changed state, and the tip line through setters.
 */
package com.elnolin.app.rest.item.comp;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.ui.event.OnSampleItemClickListener;
import com.elnolin.app.rest.ui.inter.IViewPart;
import com.elnolin.app.util.StringUtils;

/***
 * 编辑条目——单选
 */
public class ItemEditRadio extends LinearLayout implements IViewPart{
	
	private String tag;
	private String label;
	private String tip;
	private String val;
	private String hit;
	/**
	 * Starts false, so a row never set through setData or setResult reads as off.
	 */
	private Boolean result = false;
	private RelativeLayout box;
	private TextView txtLabel;
	private TextView txtTip;
	private ImageView btn;
	private OnSampleItemClickListener sampleItemClickListener;

	public ItemEditRadio(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		// Attribute indexes: 0 is the label, 5 the tag, 1 the value and 2 the tip; the array is
		// recycled once they are copied into fields.
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemEditRadio);
		label = a.getString(0);
		tag = a.getString(5);
		val = a.getString(1);
		tip = a.getString(2);
		a.recycle();

		final LayoutInflater mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root attaches the layout's children directly to the row, so
		// the findViewById calls in initMainView only work after this line.
		mInflater.inflate(R.layout.globe_item_edit_radio, this);
		initMainView();
	}
	
	
	private void initMainView() {
		txtLabel = (TextView) this.findViewById(R.id.txtLabel);
		txtLabel.setText(StringUtils.isEmpty(label) ? "" : label);
		txtTip = (TextView) this.findViewById(R.id.txtTip);
		processTip();
		btn = (ImageView) findViewById(R.id.btnRadio);
		box = (RelativeLayout) this.findViewById(R.id.box);
		// setResult runs before the listener call, so the listener sees the new state: a row that
		// was off reports true.
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击切换选中状态
				setResult(!getResult());
				if (sampleItemClickListener!=null) {
					sampleItemClickListener.onSampleItemClick(tag, v, getResult());
				}
			}
		});
	}
	
	public void setSampleItemClickListener(OnSampleItemClickListener sampleItemClickListener) {
		this.sampleItemClickListener = sampleItemClickListener;
	}
	
	@Override
	public void setSelectStatus(Boolean isSelect){
		// A black background at alpha 30 of 255 gives a faint tint when selected; when deselected
		// it is transparent with alpha 0.
		this.setBackgroundColor(getContext().getResources().getColor(isSelect ? R.color.black : R.color.transparent));
		this.getBackground().setAlpha(isSelect ? 30 : 0);
	}
	
	private void processTip() {
		// A null or empty tip hides the line with GONE, so it takes no space in the row.
		if (StringUtils.isEmpty(tip)) {
			txtTip.setVisibility(View.GONE);
		}else {
			txtTip.setText(tip);
			txtTip.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Updates the state, switch image and label without calling the listener, so setting data in
	 * code is not reported as a tap.
	 */
	public void setData(String label, Boolean value) {
		setResult(value);
		txtLabel.setText(StringUtils.isEmpty(label) ? "" : label);
	}

	public void setChanged(boolean isChange) {
		if (isChange) {
			txtLabel.setTextColor(Color.RED);
		}else {
			txtLabel.setTextColor(Color.BLACK);
		}
	}
	
	public Boolean getResult() {
		// Maps a null state to false, so the click handler can always negate the result.
		if (result==null) {
			return false;
		}
		return result;
	}

	public void setResult(Boolean result) {
		this.result = result;
		// The value is unboxed to pick the on or off drawable, so callers pass a non-null Boolean.
		btn.setImageDrawable( getContext().getResources() .getDrawable(result?R.drawable.btn_switch_on : R.drawable.btn_switch_off) );
	}


	public String getTip() {
		return tip;
	}


	public void setTip(String tip) {
		// Re-runs processTip so the line's visibility follows the new text.
		this.tip = tip;
		processTip();
	}

	
}
