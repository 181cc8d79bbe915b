/*
 * Shows a text-entry dialog that caps the input length, shows length hints, and returns the text
 * through the callback. It returns the text only when the minimum length is met and, for type 9,
 * when ZmWordUtils.isEmail accepts it. Lengths are counted with ZmWordUtils.getWordCount and cut
 * with ZmWordUtils.substring, not by character count. The constructors store the limits, and
 * onCreate builds a fixed hint from them. A TextWatcher then trims over-long text and calls
 * updateTip after each edit, which writes the remaining or excess count into inputSpec. The OK
 * button also writes its error messages to inputSpec.
 */
package com.elnolin.ui.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elnolin.core.utils.ZmWordUtils;

import org.apache.commons.lang3.StringUtils;

import elnolin.background.widget.utils.R;

/**********************************************************
 * 
 * InputTextDialog 输入文本对话框
 * 
 **********************************************************/
public class InputTextDialog extends Dialog {

	/** 文本输入框 */
	private EditText cont = null;
	/**
	 * The fixed limit hint built in onCreate; the OK button shows it again in inputSpec when the
	 * text is too short.
	 */
	private String tip = null;
	/**
	 * The input kind; only the value 9 changes behaviour, by adding the email check on OK.
	 */
	private Integer type = null;
	private TextView inputSpec = null;

	private String title;
	private String sourceText;
	private ITextCallback textCallback;
	private int minLength;
	private int maxLength;

	private String memo;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param title
	 *            对话框标题
	 * @param sourceText
	 *            编辑框初始内容
	 * @param textCallback
	 *            编辑框结束后回调事件监听器
	 */
	public InputTextDialog(Context context, String title, String sourceText, ITextCallback textCallback, int minLength, int maxLength,
			String memo){
		super(context, R.style.sDialog);
		this.title = title;
		this.sourceText = sourceText;
		this.textCallback = textCallback;
		this.minLength = minLength;
		this.maxLength = maxLength;
		// A maxLength of -1 becomes 50. A maxLength of 0, or any other value of zero or below, is
		// kept and turns the cap off, since every check below requires maxLength > 0.
		if (this.maxLength == -1) {
			this.maxLength = 50;// 最多录入50
		}
		this.memo = memo;

	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param title
	 *            对话框标题
	 * @param sourceText
	 *            编辑框初始内容
	 * @param textCallback
	 *            编辑框结束后回调事件监听器
	 */
	public InputTextDialog(Context context, String title, String sourceText, ITextCallback textCallback, int minLength, int maxLength,
			String memo, Integer type){
		super(context, R.style.sDialog);
		this.title = title;
		this.sourceText = sourceText;
		this.textCallback = textCallback;
		this.minLength = minLength;
		this.maxLength = maxLength;
		if (this.maxLength == -1) {
			this.maxLength = 50;// 最多录入50
		}
		this.memo = memo;
		this.type = type;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.input_text_dialog);

		TextView titl = (TextView) findViewById(R.id.title);
		TextView tvMemo = (TextView) findViewById(R.id.memo);
		TextView txtTip = (TextView) findViewById(R.id.txt_tip);
		inputSpec = (TextView) findViewById(R.id.input_spec);
		cont = (EditText) findViewById(R.id.input_text);

		titl.setText(title);
		cont.setText(sourceText);
		if (StringUtils.isNotBlank(memo)) {
			tvMemo.setText(memo);
			tvMemo.setVisibility(View.VISIBLE);
		} else {
			tvMemo.setVisibility(View.GONE);
		}
		// 设置光标在文尾
		if (StringUtils.isNotBlank(sourceText)) {
			cont.setSelection(sourceText.length());
		}
		Button cancel = (Button) findViewById(R.id.btn_cancel);
		Button clear = (Button) findViewById(R.id.btn_clear);
		Button ok = (Button) findViewById(R.id.btn_ok);

		this.tip = "";
		// The hint depends on which limits are positive: both give a min-and-max hint, only max
		// gives a max hint, only min gives a min hint, and neither leaves tip empty so its view is
		// hidden.
		if (this.maxLength > 0) {
			if (this.minLength > 0) {
				tip = getContext().getString(R.string.length_tip, this.minLength, this.maxLength);
			} else {
				tip = getContext().getString(R.string.length_tip_max, this.maxLength);
			}
		} else {
			if (this.minLength > 0) {
				tip = getContext().getString(R.string.length_tip_min, this.minLength);
			}
		}
		if (StringUtils.isNotBlank(tip)) {
			txtTip.setText(tip);
			txtTip.setVisibility(View.VISIBLE);
		} else {
			txtTip.setVisibility(View.GONE);
		}

		// 添加事件监听器，限制文本框最大输入长度
		cont.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				// Trimming happens only with a positive max; with a max of 10 and 12 counted
				// units, the text is cut down to 10 units.
				if (maxLength > 0) {
					String txtEnd = s.toString();
					int len = ZmWordUtils.getWordCount(txtEnd);
					// 编辑框的字数大于最大长度
					if (maxLength < len) {
						txtEnd = ZmWordUtils.substring(txtEnd, maxLength);
						// setText runs this watcher again with the shortened text, and it moves
						// the cursor, which is why the selection is set to the end on the next
						// line.
						cont.setText(txtEnd);
						cont.setSelection(txtEnd.length());// 重设光标位置
					}
				}

				// Also runs when the clear button empties the field, so the hint follows every
				// change in the count.
				updateTip();
			}
		});

		clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cont.setText("");
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String txt = cont.getText().toString();
				int len = ZmWordUtils.getWordCount(txt); // 当前编辑框字数
				// If the text is too short, the limit hint is shown and the dialog stays open. The
				// maximum is not checked here because the watcher has already trimmed the text.
				if (minLength > 0 && len < minLength) {
					inputSpec.setText(tip);
					return;
				}
				// 判断是否为邮箱
				if (type != null && type.equals(9) && !ZmWordUtils.isEmail((cont.getText().toString()))) {
					inputSpec.setText(R.string.email_spec);
				} else {
					// This is the only path that closes the dialog and returns the text.
					dismiss();
					textCallback.onTextBack(cont.getText().toString());
				}


			}
		});
	}

	/**
	 * 更新提示语
	 */
	private void updateTip() {
		// Runs only when at least one limit is set, and empty text clears inputSpec. Example with
		// min 5 and max 20: at 3 units, max = 17 and min = 2, so length_tip_more receives 2 and
		// 17; at 25 units, max = -5, so length_tip_max_over_more receives 5.
		if (this.maxLength > 0 || this.minLength > 0) {
			String more = "";
			String txt = cont.getText().toString();
			int len = ZmWordUtils.getWordCount(txt);
			if (len != 0) {
				int max = this.maxLength - len;
				int min = this.minLength - len;
				if (max > 0) {
					if (min > 0) {
						more = getContext().getString(R.string.length_tip_more, min, max);
					} else {
						more = getContext().getString(R.string.length_tip_max_more, max);
					}
				} else {
					// Here max is zero or below. Either the count has reached or passed a positive
					// maxLength, or no maximum is set and only the minimum is reported.
					if (this.maxLength > 0) {
						if (max < 0) {
							more = getContext().getString(R.string.length_tip_max_over_more, 0 - max);
						} else {
							more = getContext().getString(R.string.length_tip_max_ok);
						}
					} else {
						if (min > 0) {
							more = getContext().getString(R.string.length_tip_min_more, min);
						} else {
							more = getContext().getString(R.string.length_tip_min_ok);
						}
					}
				}
			}
			if (StringUtils.isNotBlank(more)) {
				inputSpec.setText(more);
			} else {
				inputSpec.setText("");
			}
		}
	}

}
