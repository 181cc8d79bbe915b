/*
 * Labelled numeric field with a keypad inside its own layout. Tapping the row reveals keyBox, and
 * the keypad buttons edit txtVal directly; there are backspace and clear keys, and a restore
 * button that hides the pad. The tag picks the rules in setState: a length limit and whether
 * btnDot and btnfu are enabled. After each tap except clear and restore, the listener receives the
 * tag, this view and the current text. The label, hint, initial value, password masking, tag and
 * tip come from the ItemEditText XML attributes.
 */
package com.elnolin.app.rest.item.comp;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.ui.event.OnSampleItemClickListener;
import com.elnolin.app.rest.ui.inter.IViewPart;
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.IDialogCallBack;

/**
 * 带数字键盘的输入项
 * 
 * 使用注意
 * 1.实现的接口 IViewPart接口 IDialogCallBack接口.
 * 2.所引用layout，globe_item_edit_num.xml
 * 
 * 所需属性 label,hit,val,pass,tag,len,tip
 * @see 	参阅  getTag(),setTag(String tag),setData(String label,String content) setLabel(String label) setContent(String content) setChanged(boolean isChange)...
 */

public class ItemEditNum extends LinearLayout implements IViewPart, IDialogCallBack, OnClickListener {

	private Button btn1;
	private Button btn2;
	private Button btn3;
	
	private Button btn4;
	private Button btn5;
	private Button btn6;
	
	private Button btn7;
	private Button btn8;
	private Button btn9;
	
	
	private Button btnDot;
	private Button btn0;
	private Button btnfu;
	
	private Button btnBack;
	private Button btnClear;
	
	private Button btnRestore;
	
	private LinearLayout keyBox;

	private TextView txtLabel;
	private TextView txtVal;
	private TextView txtTip;
	private String label;
	private String hit;
	private String val;
	private String len;
	private String tip;
	
	private String content;
	
	/**
	 * 数据分离标示
	 */
	private String tag;	
	
	private boolean pass;
	
	private boolean isOpen=false;
	
	private Context context;
	
	private OnSampleItemClickListener sampleItemClickListener;

	public ItemEditNum(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		
		TypedArray a= context.obtainStyledAttributes(attrs, R.styleable.ItemEditText);
		label = a.getString(R.styleable.ItemEditText_label);
		hit = a.getString(R.styleable.ItemEditText_hit);
		val = a.getString(R.styleable.ItemEditText_val);
		pass = a.getBoolean(R.styleable.ItemEditText_pass, false);
		tag = a.getString(R.styleable.ItemEditText_tag);
		len = a.getString(R.styleable.ItemEditText_len);
		tip = a.getString(R.styleable.ItemEditText_tip);
		
		a.recycle();	
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		inflater.inflate(R.layout.globe_item_edit_num, this);
		
		initMainView();
		
		isOpen = false;
		
		initEvent();
	}

	@Override
	public void dialogCallBack(String eventType, Object... objects) {
		// Only the first argument is read, and it must be present. The text is set directly,
		// bypassing setContent, and the listener then gets the new text.
		Object obj = objects[0];
		
		txtVal.setText(obj==null ? "" : obj.toString());
		isOpen = false;
		if (sampleItemClickListener != null) {
			sampleItemClickListener.onSampleItemClick(tag, this, getContent());
		}
	}
	
	@Override
	public void dialogCancelCallBack(String eventType, Object... objects) {
		isOpen = false;
	}

	@Override
	public void onClick(View v) {
		// Keypad keys are Buttons. The other view wired to this handler, the row itself, opens the
		// keypad instead.
		if( v instanceof Button){
			String val = txtVal.getText().toString();
			// Restore and clear return early, so neither reaches the listener. Backspace and
			// character keys fall through to update txtVal and notify.
			if(v.getId()==R.id.btnRestore){
				keyBox.setVisibility(View.GONE);
				return;
			}else if(v.getId()==R.id.btnClear){
				txtVal.setText("");
				return;
			}else if(v.getId() == R.id.btnBack){
				// Backspace on empty text leaves it empty; for example, "12.5" becomes "12.".
				if(val.length()>0)
					val = val.substring(0,val.length()-1);
			}else{
				Button btn = (Button)v;
				// A lone "0" is replaced by the next key other than the dot instead of prefixed, e.g. "0" then "5"
				// gives "5", while "12" then "5" gives "125".
				val = "0".equals(val) && v.getId() != R.id.btnDot ? btn.getText().toString() : val + btn.getText().toString();
			}			
			// Text set here passes through txtVal's InputFilters, so with a LengthFilter any
			// characters past the limit are dropped.
			txtVal.setText(val);
		}else{
			openKey();
		}
		if (sampleItemClickListener != null) {
			sampleItemClickListener.onSampleItemClick(tag, this, getContent());
		}
		
	}

	/**
	 * 关闭键盘
	 */
	public void closeKey(){
		keyBox.setVisibility(View.GONE);
	}
	
	private void openKey(){
		keyBox.setVisibility(View.VISIBLE);
	}
	
	private void initEvent(){
		// The row's own click opens the keypad. Every key, including btnfu, shares onClick, which
		// tells the keys apart by id.
		this.setOnClickListener(this);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		btn5.setOnClickListener(this);
		btn6.setOnClickListener(this);
		btn7.setOnClickListener(this);
		btn8.setOnClickListener(this);
		btn9.setOnClickListener(this);
		btn0.setOnClickListener(this);
		btnDot.setOnClickListener(this);
		
		btnfu.setOnClickListener(this);
		
		btnBack.setOnClickListener(this);
		btnClear.setOnClickListener(this);
		
		btnRestore.setOnClickListener(this);
	}
	
	private void initMainView(){
		txtLabel = (TextView) findViewById(R.id.txtLabel);
		txtVal = (TextView) findViewById(R.id.txtVal);
		txtTip = (TextView) findViewById(R.id.txtTip);
		if(pass){
			txtVal.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		
		txtLabel.setText(StringUtils.isEmpty(label) ? "" : label);
		txtVal.setText(StringUtils.isEmpty(val) ? "" : val);
		// content holds the last value set, but getContent reads txtVal, so keypad edits are never
		// copied into content.
		content = val;
		boolean ishit = StringUtils.isEmpty(hit);
		txtVal.setHint(ishit ? "" : hit);
		processTip();
		if(!ishit){
			// The required-field hint (edit_text_require) is drawn red; any other hint is drawn
			// gray.
			if(hit.equals(context.getText(R.string.edit_text_require))){
				txtVal.setHintTextColor(Color.RED);
			}else{
				txtVal.setHintTextColor(Color.GRAY);
			}
		}		
		
		keyBox = (LinearLayout) findViewById(R.id.keyBox);
		
		btn1 = (Button) findViewById(R.id.btn1);
		btn2 = (Button) findViewById(R.id.btn2);
		btn3 = (Button) findViewById(R.id.btn3);
		
		btn4 = (Button) findViewById(R.id.btn4);
		btn5 = (Button) findViewById(R.id.btn5);
		btn6 = (Button) findViewById(R.id.btn6);
		
		btn7 = (Button) findViewById(R.id.btn7);
		btn8 = (Button) findViewById(R.id.btn8);
		btn9 = (Button) findViewById(R.id.btn9);
		
		btn0 = (Button) findViewById(R.id.btn0);
		btnDot = (Button) findViewById(R.id.btnDot);
		
		btnfu = (Button) findViewById(R.id.btnfu);
		
		btnBack = (Button) findViewById(R.id.btnBack);
		btnClear = (Button) findViewById(R.id.btnClear);
		
		btnRestore = (Button) findViewById(R.id.btnRestore);
		
		// setState runs only after all the buttons are found, and it reads the tag from XML. The
		// tag attribute must be present, or tag.equals throws NullPointerException.
		setState();
	}
	
	private void setState(){
		// Length limits by tag: "4" allows 15 characters, "1", "2" and "3" allow 10, and any other
		// tag sets no filter. The dot key is disabled for "1", "2" and "5", and btnfu is enabled
		// only for "2". For example, tag "2" gives 10 characters, no dot and btnfu on.
		if(tag.equals("4")){
			txtVal.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
		}
		else if(tag.equals("1") || tag.equals("2")){
			txtVal.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
		}
		else if(tag.equals("3")){
			txtVal.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
		}		

		btnDot.setEnabled(true);
		btnfu.setEnabled(false);
		if(tag.equals("1")||tag.equals("2")||tag.equals("5")){
			btnDot.setEnabled(false);
		}
		if(tag.equals("2")){
			btnfu.setEnabled(true);
		}
		
	}
	
	private void processTip(){
		if(StringUtils.isEmpty(tip)){
			// With no tip, txtTip is hidden so it takes no space. setTip runs this again, so the
			// view follows later changes.
			txtTip.setVisibility(View.GONE);
		}
		else{
			txtTip.setText(tip);
			txtTip.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setSelectStatus(Boolean isSelect) {
		// Selected rows get black at alpha 30; unselected rows get transparent at alpha 0.
		setBackgroundColor(getResources().getColor(isSelect ? R.color.black : R.color.transparent));
		getBackground().setAlpha(isSelect ? 30 : 0);
	}

	public void setSampleItemClickListener(OnSampleItemClickListener sampleItemClickListener) {
		this.sampleItemClickListener = sampleItemClickListener;
	}
	
	public void setLabel(String label) {
		this.label = label;
		txtLabel.setText(StringUtils.isEmpty(label) ? "" : label);
	}
	
	public void setData(String label, String val){
		this.setLabel(label);
		this.setContent(val);
	}

	public String getContent(){
		return txtVal.getText().toString();
	}

	public void setChanged(boolean isChange) {
		if (isChange) {
			txtLabel.setTextColor(Color.RED);
		} else {
			txtLabel.setTextColor(Color.BLACK);
		}
	}
	
	public void setContent(String val){
		this.content = val;
		txtVal.setText(StringUtils.isEmpty(content) ? "" : content);
	}
	
	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		// Changing the tag after construction does not re-run setState, so the key and length
		// rules stay those of the XML tag.
		this.tag = tag;
	}
	
	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
		processTip();
	}
	
	
}
