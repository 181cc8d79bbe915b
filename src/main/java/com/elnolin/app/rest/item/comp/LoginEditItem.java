/*
 * A login field built from two buttons: btnText shows the content and btnMore is a second tap
 * target. A tap on either button hands the whole item to the registered OnEditItemClickListenser.
 * Content arrives through setContent, which stores it both as the button's text and as its view
 * tag. getContent reads the tag, so the value returned matches the last one set even when the
 * display is masked by setPass.
 */
package com.elnolin.app.rest.item.comp;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.ui.event.OnEditItemClickListenser;

public class LoginEditItem extends FrameLayout {
	private Button btnMore;
	private Button btnText;

	private String content;
	/**
	 * Holds this, so the anonymous click listeners can pass the outer item rather than the tapped
	 * button.
	 */
	private LoginEditItem editItem;
	private OnEditItemClickListenser onEditItemClickListenser;
	private Context context;
	private OnKeyListener keyListener;

	public void setPass(boolean isPass) {

		if (isPass) {

			// Masks the shown text; the HideReturns branch shows it in plain form.
			btnText.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		} else {

			btnText.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		}

	}

	public LoginEditItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.login_edit_item, this);

		initMainView();

		// Set before the button listeners are registered, so every click passes a non-null item.
		editItem = this;
		this.initButtonEvent();
	}

	private void initMainView() {
		btnText = (Button) findViewById(R.id.btn_text);
		btnMore = (Button) findViewById(R.id.btn_more);
	}

	private void initButtonEvent() {
		this.btnText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// No null check, so setOnEditItemClickListenser must be called before the first
				// tap on either button.
				onEditItemClickListenser.clickEditItemEvent(editItem);
			}
		});

		this.btnMore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				onEditItemClickListenser.clickEditItemEvent(editItem);

			}
		});
	}

	/**
	 * 给按钮设置key监听事件
	 * 
	 * @param listener
	 */
	public void setKeyLisener(OnKeyListener listener) {

		// A null listener is ignored, so an existing key listener stays in place.
		if (listener != null) {
			btnText.setOnKeyListener(listener);
		}

	}

	public void setSelect(Boolean isSelect) {
		btnText.setBackgroundResource(isSelect ? R.drawable.input_down
				: R.drawable.input);
	}

	public void setHit(int resourceId) {
		btnText.setHint(resourceId);
	}

	public void setAligh(int alignh) {
		btnText.setGravity(alignh);
	}

	public void showMore(int isShow) {
		// isShow is a View visibility constant such as View.VISIBLE or View.GONE.
		btnMore.setVisibility(isShow);
	}

	public void setOnEditItemClickListenser(OnEditItemClickListenser listenser) {

		this.onEditItemClickListenser = listenser;
	}

	public String getContent() {
		// Reads the view tag written by setContent; a tag that was never set reads as "".
		return btnText.getTag() == null ? "" : btnText.getTag().toString();
	}

	public void setContent(String content) {
		btnText.setText(content);
		// The tag keeps the raw content string, which getContent returns.
		btnText.setTag(content);
		this.content = content;
	}
}
