/*
 * Read-only label and value row inflated from globe_item_detail_view. The label comes from the
 * mname XML attribute or from setMname, and the value comes from setValue. A click on the box
 * forwards the caller-set tag and an ancestor view to the listener, with no payload.
 */
package com.elnolin.app.rest.item.comp;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.ui.event.OnSampleItemClickListener;
import com.elnolin.app.util.StringUtils;

/**
 * 标签与值的展示项，点击时回调 OnSampleItemClickListener
 * 
 * 所引用layout，globe_item_detail_view.xml
 * 所需属性 mname
 */
public class ItemDetailView extends RelativeLayout{
	
	private Context context;
	
	private RelativeLayout box;
	private TextView txtLabel;
	private TextView txtVal;
	
	/**
	 * 数据分离标示
	 */
	private String tag;	
	
	private String mname;

	private OnSampleItemClickListener sampleItemClickListener;


	public ItemDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		// Only the mname attribute of the ItemView styleable is read, and the TypedArray is
		// recycled before inflation.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ItemView);
		mname = a.getString(R.styleable.ItemView_mname);

		a.recycle();


		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflating into this view must come before initMainView, which looks up the child views
		// by id.
		inflater.inflate(R.layout.globe_item_detail_view, this);

		initMainView();
		
		initEvent();

	}
	
	private void initMainView(){
		box = (RelativeLayout) findViewById(R.id.box);
		txtLabel = (TextView) findViewById(R.id.txtLabel);
		txtLabel.setText(StringUtils.isEmpty(mname) ? "" : mname);
		txtVal = (TextView) findViewById(R.id.txtVal);
	}
	
	private void initEvent(){
		box.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if (sampleItemClickListener != null) {
					// The listener receives the box's grandparent view, so what it gets depends on
					// how this row is nested in the layout. The payload is always null.
					sampleItemClickListener.onSampleItemClick(tag, (View) v
							.getParent().getParent(), null);
				}
			}
		});
	}
	
	/**
	 *修改标签文字
	 */
	public void setMname(String mname){
		this.mname = mname;
		txtLabel.setText(StringUtils.isEmpty(mname) ? "" : mname);
	}

	public void setSampleItemClickListener(OnSampleItemClickListener sampleItemClickListener) {
		this.sampleItemClickListener = sampleItemClickListener;
	}
	
	public void setValue(String val){
		txtVal.setText(StringUtils.isEmpty(val) ? "" : val);
	}
	
	/**
	 * This overload takes a String and stores it in a field separate from View's own Object tag.
	 * The click handler reads it when the box is tapped.
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

}
