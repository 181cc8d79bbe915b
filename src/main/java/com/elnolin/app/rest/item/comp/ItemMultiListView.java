/*
 * A row that sums up a list of named items. A button shows the item count followed by a unit
 * string, and a detail line shows the names produced by GlobalRender. The detail line is hidden
 * when the list is null or empty. A tap on the detail line or the box forwards the event type, a
 * view two levels above the tapped one, and the current list to an optional listener. The list
 * comes back in through setData. Construction ends with clear(), so the count starts blank until
 * data arrives.
 */
package com.elnolin.app.rest.item.comp;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.ui.event.OnSampleItemClickListener;
import com.elnolin.app.rest.ui.inter.IViewPart;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.StringUtils;
import com.elnolin.bo.INameItem;

import java.util.List;

/***
 * 编辑条目——多值框
 */
public class ItemMultiListView extends LinearLayout implements IViewPart, View.OnClickListener {
	
	private String eventType;//触发事件类型
	private String label;
	private String val;
	private String hit;
	private RelativeLayout box;
	private TextView txtLabel;
	private Button btn;
	private TextView txtDetail;
	private OnSampleItemClickListener sampleItemClickListener;
	private Context context;
	private List<INameItem> items;

	public ItemMultiListView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Reuses the ItemEditText attribute set and reads only indexes 0 label, 1 hint and 2
		// value.
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemEditText);
		label = a.getString(0);
		hit = a.getString(1);
		val = a.getString(2);
		a.recycle();

		final LayoutInflater mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.globle_item_edit_multi_list_view, this);
		initMainView();
		// Runs after initMainView, so it overwrites the value text from XML.
		clear();
	}
	
	/**
	 * Tracing it: setData(null) first sets the button to "0" plus the unit, and because the list
	 * is then null that text is replaced by "", which leaves the button hint visible.
	 */
	public void clear() {
		setData(null);
		if (this.items==null || this.items.isEmpty()) {
			btn.setText("");
		}
	}
	
	public void setData(final List<INameItem> items)  {
		boolean isNullOrEmpty = items==null || items.isEmpty();
		// The count is the list size followed by the unit string: three items give "3" and the
		// unit, a null or empty list gives "0" and the unit.
		setData(items, isNullOrEmpty? "0".concat(context.getString(R.string.item_unit))  : items.size()+context.getString(R.string.item_unit));
	}
	
	public void setData(final List<INameItem> items, final String val)  {
		// Keeps the list reference itself, and getItems returns that same reference.
		this.items = items;
		final boolean isNullOrEmpty = items==null || items.isEmpty();
		btn.setText(StringUtils.isEmpty(val) ? "" : val);
		String txt = GlobalRender.getNamesDetail(items);
		// A null or empty rendering from GlobalRender is shown as "".
		txtDetail.setText(StringUtils.isEmpty(txt) ? "" : txt);
		txtDetail.setVisibility(isNullOrEmpty? View.GONE : View.VISIBLE);
	}

	
	private void initMainView() {
		txtLabel = (TextView) this.findViewById(R.id.txtLabel);
		box = (RelativeLayout) this.findViewById(R.id.box);
		btn = (Button) this.findViewById(R.id.btnVal);
		txtDetail = (TextView) this.findViewById(R.id.txtDetail);
		txtDetail.setText("");
		txtLabel.setText(StringUtils.isEmpty(label) ? "" : label);
		btn.setText(StringUtils.isEmpty(val) ? "" : val);
		btn.setHint(StringUtils.isEmpty(hit) ? "" : hit);
		// The detail line and the box share one onClick, so both report the same event.
		txtDetail.setOnClickListener(this);
		box.setOnClickListener(this);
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
		this.setBackgroundColor(getResources().getColor(isSelect ? R.color.black : R.color.transparent));
		this.getBackground().setAlpha(isSelect ? 30 : 0);
	}
	
	public void setSampleItemClickListener(final OnSampleItemClickListener sampleItemClickListener) {
		this.sampleItemClickListener = sampleItemClickListener;
	}

	public void setEventType(String eventType) {
		// Sent as the first argument of each listener call; it stays null until set.
		this.eventType = eventType;
	}

	public List<INameItem> getItems() {
		return items;
	}

	@Override
	public void onClick(View v) {
		if (sampleItemClickListener!=null) {
			// Goes two parents up from the tapped view, so the view passed depends on how deeply
			// the layout nests it.
			final View o = (View) v.getParent().getParent();
			sampleItemClickListener.onSampleItemClick(eventType, o, items);
		}
	}
	
	
	
	
}
