/*
 * Labelled selection row whose button shows a display value and keeps an associated object.
 * Tapping the button passes the tag, an ancestor view and that object to the listener, which can
 * then write back through setData. The label, hint, initial value and tag come from the
 * ItemEditText XML attributes.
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
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.ui.event.OnSampleItemClickListener;
import com.elnolin.app.rest.ui.inter.IViewPart;
import com.elnolin.app.util.StringUtils;

/**
 * 列表选择项，点击按钮时回调 OnSampleItemClickListener
 * 
 * 所引用layout，globe_item_edit_list.xml
 * 所需属性 label,hit,val,tag
 */
public class ItemEditList extends LinearLayout implements IViewPart{
	private String label;
	private String hit;
	private String val;
	
	/**
	 * 数据分离标示
	 */
	private String tag;	
	
	private TextView txtLabel;
	
	private Button btn;

	/**
	 * Object paired with the displayed value. It is set only through setData and is handed to the
	 * listener on click.
	 */
	private Object obj;
	
	private OnSampleItemClickListener sampleItemClickListener;
	
	public ItemEditList(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray a= context.obtainStyledAttributes(attrs, R.styleable.ItemEditText);
		label = a.getString(R.styleable.ItemEditText_label);
		hit = a.getString(R.styleable.ItemEditText_hit);
		val = a.getString(R.styleable.ItemEditText_val);
		tag = a.getString(R.styleable.ItemEditText_tag);
		
		a.recycle();	
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		inflater.inflate(R.layout.globe_item_edit_list, this);
		
		initMainView();
		
	}
	
	public void clear(){
		// Clearing sets both the value and the object to null, so the button shows an empty string
		// and its hint appears again.
		setData(null, null);
	}
	
	public void setData(String val, Object obj){
		this.val = val;
		this.obj = obj;
		btn.setText(StringUtils.isEmpty(val)? "" : val);
	}	
	
	private void initMainView(){		
		txtLabel = (TextView) findViewById(R.id.txtLabel);
		btn = (Button) findViewById(R.id.btn_text);
		txtLabel.setText(StringUtils.isEmpty(label) ? "" : label);
		btn.setText(StringUtils.isEmpty(val) ? "" : val);
		btn.setHint(StringUtils.isEmpty(hit) ? "" : hit);
		btn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				if (sampleItemClickListener != null) {
					// The view passed is the button's great-grandparent, which depends on the
					// layout nesting. obj is read at click time, so the most recent setData value
					// is sent.
					sampleItemClickListener.onSampleItemClick(tag, (View)v.getParent().getParent().getParent(), obj);
				}
			}
			
		});
	}
	
	@Override
	public void setSelectStatus(Boolean isSelect) {		
		// Selected rows get black at alpha 30 of 255, a light shade; unselected rows get
		// transparent at alpha 0.
		this.setBackgroundColor(getResources().getColor(isSelect ? R.color.black : R.color.transparent));
		this.getBackground().setAlpha(isSelect ? 30 : 0);
		
	}

	public void setSampleItemClickListener(OnSampleItemClickListener sampleItemClickListener) {
		this.sampleItemClickListener = sampleItemClickListener;
	}
	
	public void setChanged(boolean isChange) {
		if (isChange) {
			txtLabel.setTextColor(Color.RED);
		} else {
			txtLabel.setTextColor(Color.BLACK);
		}
	}
	
	/**
	 * 修改label值
	 * @param lbl
	 */
	public void setLabel(String lbl) {		
		// This changes only the displayed text, not the label field. getLabel reads the TextView,
		// so it reflects this change.
		this.txtLabel.setText(lbl);		
	}
	
	public Object getObj(){
		return this.obj;
	}
	public String getVal(){
		return this.val;
	}
	public String getLabel(){
		return this.txtLabel.getText().toString();
	}

}
