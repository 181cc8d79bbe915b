/*
 * Is a self-contained text-entry dialog with no builder. The constructor inflates the layout,
 * wires the listeners and sizes the window to full width and 300 pixels high at the top of the
 * screen. The caller then configures the instance directly: title, text, character limit,
 * listeners and whether Enter is allowed. A text watcher redraws a remaining-characters counter on
 * every edit. dispatchKeyEvent swallows Enter unless it is enabled, and the OK and Cancel handlers
 * hide the soft keyboard before calling their listener.
 */
package com.elnolin.app.rest.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.util.StringUtils;

public class InputContentDialog2 extends Dialog{
  public InputContentDialog2(Context context) {
	super(context, R.style.Theme_dialog);
	// setCustomDialog runs before imm is assigned; this works because only the click handlers read
	// imm, and they run later.
	setCustomDialog();
	imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	lp = getWindow().getAttributes();
    lp.width = -1;
    lp.height = 300;
    Window dialogWindow = getWindow();
    dialogWindow.setAttributes(lp);
    dialogWindow.setGravity(Gravity.TOP);
  }
  
  private WindowManager.LayoutParams lp;
  private InputMethodManager imm;
  /**
   * Maximum length, set by setCharNum; until then it is 0, so the counter shows the negative text
   * length, for example -2 for "ab".
   */
  private int charNum;
  private TextView txtCharNum;
  private TextView title;
  private EditText txtContent;
  private Button positiveButton;
  private Button negativeButton;
  private DialogInterface.OnClickListener positiveButtonClickListener;
  private DialogInterface.OnClickListener negativeButtonClickListener;
  /**
   * Defaults to false, so Enter is blocked until setEnterEnable(true) is called.
   */
  private boolean enterEnable;
  
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
	  boolean result;
	  switch (event.getKeyCode()) {
      case KeyEvent.KEYCODE_ENTER:
      case KeyEvent.KEYCODE_DPAD_CENTER:
          // Returning true marks the key as handled without dispatching it, so the field never
          // receives it and no line break is typed.
          if(enterEnable)
        	  result 	= super.dispatchKeyEvent(event);
          else
              result  = true;//禁用Enter
          break;
      default:
          result = super.dispatchKeyEvent(event);
          break;
  }
	return result;
  }
  
  private void setCustomDialog() {    
      View mView  	= LayoutInflater.from(getContext()).inflate(R.layout.popup_input_content_dialog,null);    
      title 		= (TextView) mView.findViewById(R.id.txtTitle);   
      txtCharNum 	= (TextView) mView.findViewById(R.id.txtCharNum);   
      txtContent 	= (EditText) mView.findViewById(R.id.txtContent);
      txtContent.addTextChangedListener(new TextWatcher(){

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Runs on every change, including typing, the clear button and setContent, so the
			// counter always matches the field.
			refreshCharNum();
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
    	  
      });
      
      positiveButton =   (Button)mView.findViewById(R.id.positiveButton);
      negativeButton =   (Button)mView.findViewById(R.id.negativeButton);
      Button btnClear = (Button) mView.findViewById(R.id.btnClear);
      btnClear.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          txtContent.setText("");
        }
      });
      
      // This is the same view as positiveButton, looked up again.
      Button btnOK = (Button) mView.findViewById(R.id.positiveButton);
      btnOK.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          // Without a listener, OK does nothing and the keyboard stays open. Otherwise the
          // keyboard is hidden, using the button's window token, before the listener runs.
          if(positiveButtonClickListener != null) {
        	 imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        	 positiveButtonClickListener.onClick(InputContentDialog2.this, DialogInterface.BUTTON_POSITIVE);
          }
        }
      });
      Button btnCancel = (Button) mView.findViewById(R.id.negativeButton);
      btnCancel.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          if(negativeButtonClickListener != null) {
        	  imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
              // BUTTON_NEGATIVE is the DialogInterface constant inherited through Dialog.
              negativeButtonClickListener.onClick(InputContentDialog2.this, BUTTON_NEGATIVE);
          }
        }
      });

      // The View overload of super.setContentView is called directly, because this class overrides
      // setContentView(int) to do nothing.
      super.setContentView(mView);    
  } 
  
  public void setTitle(String titleContent) {
	  title.setText(titleContent);
  }
  public void setContent(String content) {
	  txtContent.setText(StringUtils.nullToEmpty(content));
	  txtContent.setSelection(txtContent.length());
	  // Focus moves to the field after the text is set and the cursor is placed at its end.
	  txtContent.requestFocus();
  }
  
  /**
   * Left empty so that a layout resource id cannot replace the view built in setCustomDialog.
   */
  @Override  
  public void setContentView(int layoutResID) {  
  }  
  
  public void setPositiveButton(final DialogInterface.OnClickListener listener) {
      this.positiveButtonClickListener = listener;
  }

  public void setNegativeButton(final DialogInterface.OnClickListener listener) {
      this.negativeButtonClickListener = listener;
  }
  
  /**
   * Reads the live text each time, rather than a snapshot taken when OK is pressed as
   * InputContentDialog does.
   */
  public String getContent() {
	  return txtContent.getText().toString();
  }

  /**
   * 获取数量
   * @return
   */
public int getCharNum() {
	return charNum;
}

/**
 * 设置总数
 * @param charNum
 */
public void setCharNum(int charNum) {
	this.charNum = charNum;
	// Replaces any filters on the field with a single length limit, then redraws the counter; for
	// example, a limit of 50 with 12 characters typed shows 38.
	txtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(charNum)});
	refreshCharNum();
}

/**
 * 刷新数量
 */
private void refreshCharNum(){
	this.txtCharNum.setText(""+(charNum-txtContent.getText().length()));
}
/**
 * 是否支持多行
 * @return
 */
public boolean isEnterEnable() {
	return enterEnable;
}

/**
 * 设置是否支持多行
 * true 支持
 * @param enterEnable
 */
public void setEnterEnable(boolean enterEnable) {
	// The flag is checked on each key event, so it can be changed while the dialog is showing.
	this.enterEnable = enterEnable;
}
}
