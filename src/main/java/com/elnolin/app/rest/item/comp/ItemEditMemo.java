/*
 * Labelled text row that opens an input dialog on tap and shows the result. The tag selects the
 * dialog: empty or "0" gives free text limited by len (default 255), "-1" gives a wheel picker
 * between lv and gv, and any other value gives a number dialog that receives the tag. isOpen
 * blocks a second dialog until dialogCallBack or dialogCancelCallBack runs. The listener is
 * notified both when the dialog opens and when it closes.
 */
package com.elnolin.app.rest.item.comp;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.dialog.InputDialogHelper;
import com.elnolin.app.rest.ui.event.OnSampleItemClickListener;
import com.elnolin.app.rest.ui.event.TextChangeListener;
import com.elnolin.app.rest.ui.inter.IViewPart;
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.IDialogCallBack;

/**
 * 文本输入dialog
 * 
 * 使用注意
 * 1.实现的接口 IViewPart接口 IDialogCallBack接口.
 * 2.所引用layout，globe_item_edit_memo.xml
 * 
 * 所需属性 label,hit,val,pass,tag,lv,gv,len
 * @see 	参阅  getTag(),setTag(String tag),setData(String label,String content) setLabel(String label) setContent(String content) setChanged(boolean isChange)...
 */
public class ItemEditMemo extends RelativeLayout implements IViewPart, IDialogCallBack, OnClickListener {

	private LinearLayout box;

	private TextView txtLabel;
	private TextView txtVal;
	private TextView txtTip;
	private String label;
	private String hit;
	private String val;
	private String len;
	
	private String content;
	
	/**
	 * 数据分离标示
	 */
	private String tag;	
	
	private boolean pass;
	
	/**
	 * True from the tap that opens a dialog until either dialog callback resets it, so repeated
	 * taps cannot stack dialogs.
	 */
	private boolean isOpen=false;
	
	private Context context;
	
	private OnSampleItemClickListener sampleItemClickListener;

	private TextChangeListener textChangeListener;
	
	private Integer lv;
	
	private Integer gv;
	
	public ItemEditMemo(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		
		TypedArray a= context.obtainStyledAttributes(attrs, R.styleable.ItemEditText);
		label = a.getString(R.styleable.ItemEditText_label);
		hit = a.getString(R.styleable.ItemEditText_hit);
		val = a.getString(R.styleable.ItemEditText_val);
		pass = a.getBoolean(R.styleable.ItemEditText_pass, false);
		tag = a.getString(R.styleable.ItemEditText_tag);
		lv = a.getInteger(R.styleable.ItemEditText_lv, 0);
		// The wheel bounds default to 0 and 100 when the lv and gv attributes are absent.
		gv = a.getInteger(R.styleable.ItemEditText_gv, 100);
		len = a.getString(R.styleable.ItemEditText_len);
		
		a.recycle();	
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		inflater.inflate(R.layout.globe_item_edit_memo, this);
		
		initMainView();
		
		initEvent();
		
	}

	@Override
	public void dialogCallBack(String eventType, Object... objects) {
		// Only the first callback argument is used, and it must exist. A null becomes an empty
		// string, which hides the value and shows the tip.
		Object obj = objects[0];
		this.setContent(obj==null ? "" : obj.toString());
		isOpen = false;
		if (sampleItemClickListener != null ) {
			sampleItemClickListener.onSampleItemClick(tag, this, getContent());
		}
	}
	
	@Override
	public void dialogCancelCallBack(String eventType, Object... objects) {
		// Cancelling leaves the content unchanged but still reports the current content to the
		// listener.
		isOpen = false;
		if (sampleItemClickListener != null ) {
			sampleItemClickListener.onSampleItemClick(tag, this, getContent());
		}
		
	}

	@Override
	public void onClick(View v) {
		if(!isOpen){
			isOpen = true;

			// Any tag other than empty, "0" or "-1" falls through to the number dialog; for
			// example, tag "2" reaches showNumberDialog with "2" as its fifth argument.
			if (StringUtils.isEmpty(tag) || tag.equals("0")) {
				int maxLength = 255;
				if (!StringUtils.isEmpty(len)) {
					// len must parse as an integer, or Integer.valueOf throws
					// NumberFormatException. For example, len "500" allows 500 characters.
					maxLength = Integer.valueOf(len);
				}

				InputDialogHelper.showStringDialog(context,
						txtLabel.getText().toString(),
						txtLabel.getText().toString(),
						txtVal.getText().toString(), maxLength /* 最大输入长度 */,
						true, this /* 回调 */).show();
			} else if(tag.equals("-1")){
				InputDialogHelper.showWheelNumberDialog(context, txtLabel.getText().toString(),
						txtLabel.getText().toString(),
						txtVal.getText().toString(), lv, gv, this).show();
			}else {
				InputDialogHelper.showNumberDialog(
								context,
								txtLabel.getText().toString(),
								txtLabel.getText().toString(),
								txtVal.getText().toString(),
								tag,
								this /* 回调 */
						).show();
			}
			
			
			
			// This notification fires right after show() returns, before anything is typed, so it
			// carries the old content. The view passed is two levels above the tapped box.
			if (sampleItemClickListener != null ) {
				sampleItemClickListener.onSampleItemClick(tag, (View)v.getParent().getParent(), getContent());
			}
		}
		
	}

	private void initEvent(){
		box.setOnClickListener(this);
	}
	
	private void initMainView(){
		txtLabel = (TextView) findViewById(R.id.txtLabel);
		txtVal = (TextView) findViewById(R.id.txtVal);
		txtTip = (TextView) findViewById(R.id.txtTip);
		
		if(pass){
			txtVal.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		
		txtLabel.setText(StringUtils.isEmpty(label) ? "" : label);

		setContent(val);
		
		// box is looked up last. initEvent runs after initMainView, so the click listener attaches
		// to a box that has already been found.
		box = (LinearLayout)findViewById(R.id.box);
	}
	
	private void setTip(){
		boolean ishit = StringUtils.isEmpty(hit);
		txtTip.setHint(ishit ? "" : hit);
		if(!ishit){
			// A hint equal to the edit_text_require string is drawn red to mark a required field;
			// any other hint is drawn gray.
			if(hit.equals(context.getText(R.string.edit_text_require))){
				txtTip.setHintTextColor(Color.RED);
			}else{
				txtTip.setHintTextColor(Color.GRAY);
			}
		}		
	}
	
	public void setChanged(boolean isChange) {
		if (isChange) {
			txtLabel.setTextColor(Color.RED);
		} else {
			txtLabel.setTextColor(Color.BLACK);
		}
	}

	@Override
	public void setSelectStatus(Boolean isSelect) {
		setBackgroundColor(getResources().getColor(isSelect ? R.color.black : R.color.transparent));
		getBackground().setAlpha(isSelect ? 30 : 0);
	}

	public void setSampleItemClickListener(OnSampleItemClickListener sampleItemClickListener) {
		this.sampleItemClickListener = sampleItemClickListener;
	}
	
	/**
	 * 修改label值
	 * @param label
	 */
	public void setLabel(String label) {
		this.label = label;
		txtLabel.setText(StringUtils.isEmpty(label) ? "" : label);
	}
	
	public void setData(String lbl, String val){
		this.setLabel(lbl);
		this.setContent(val);
	}

	/**
	 * 规定一个编辑文本块 有如下方法获取设置内容
	 * @return getText().toString();
	 */
	public String getContent(){
		// Reads back from the TextView rather than from the content field, so it returns "" after
		// a null was set.
		return txtVal.getText().toString();
	}
	
	/**
	 * An empty value hides txtVal and moves the hint into txtTip through setTip; a non-empty value
	 * clears the tip hint and shows the text. For example, setContent("") shows only the tip,
	 * while setContent("abc") shows abc and an empty tip.
	 */
	public void setContent(String val){
		this.content = val;
		boolean st = StringUtils.isEmpty(val);
		txtVal.setText(StringUtils.isEmpty(content) ? "" : content);
		if(st){
			setTip();
		}
		else{
			txtTip.setHint("");
		}
		txtVal.setText(st ? "" : val);		
		txtVal.setVisibility((st)? View.GONE : View.VISIBLE);
	}
	
	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		// Changes which dialog the next tap opens.
		this.tag = tag;
	}
	
	public void setTextChangeListener(TextChangeListener listener) {
		this.textChangeListener = listener;
	}
	
}
