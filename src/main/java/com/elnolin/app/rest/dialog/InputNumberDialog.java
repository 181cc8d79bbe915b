/*
 * Builds a number-entry dialog with an on-screen keypad through a static Builder. The Builder
 * itself is the click listener for the digit, dot, back and btnf keys. Each press reads the field,
 * edits the string and writes it back. A string tag chosen with setTag drives the rules: which
 * keys are enabled, the length limit and whether a lone leading zero is replaced. setTag must be
 * called before create(), because create() calls tag.equals and would throw NullPointerException
 * on a null tag. OK copies the text into the dialog's content field before calling the positive
 * listener.
 */
package com.elnolin.app.rest.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.util.StringUtils;

public class InputNumberDialog extends Dialog {
  public InputNumberDialog(Context context, int theme) {
    super(context, theme);
  }

  /**
   * Text captured when OK is pressed; it stays null until then.
   */
  private String content;

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public static class Builder implements View.OnClickListener {
    private Button btnBack;
    private Button btndot;
    private Button btnf;
    private RelativeLayout fbox;
    private String title;
    private String val;
    private Context context;
    /**
     * Tag values "1" to "5" change the keypad rules. Any other value keeps the dot enabled, keeps
     * btnf disabled and sets no length limit.
     */
    private String tag;
    EditText txtContent;
    private View contentView;
    DialogInterface.OnClickListener positiveButtonClickListener;
    DialogInterface.OnClickListener negativeButtonClickListener;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder setTitle(int title) {
      this.title = (String) context.getText(title);
      return this;
    }

    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    public String getVal() {
      return val;
    }

    /**
     * Starting text for create(); onClick also overwrites val with each edit, so getVal() then
     * returns the latest keypad value.
     */
    public void setVal(String val) {
      this.val = val;
    }

    public Builder setPositiveButton(final DialogInterface.OnClickListener listener) {
      this.positiveButtonClickListener = listener;
      return this;
    }

    public Builder setNegativeButton(final DialogInterface.OnClickListener listener) {
      this.negativeButtonClickListener = listener;
      return this;
    }

    public InputNumberDialog create() {
      LayoutInflater inflater = (LayoutInflater) context
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      final InputNumberDialog dialog = new InputNumberDialog(context, R.style.Theme_dialog);
      View layout = inflater.inflate(R.layout.popup_input_number_dialog, null);
      dialog.addContentView(layout, new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      TextView txtTitle = (TextView) layout.findViewById(R.id.txtTitle);
      txtTitle.setText(title);

      txtContent = (EditText) layout.findViewById(R.id.txtContent);
      txtContent.setText(StringUtils.nullToEmpty(val));
      txtContent.setSelection(txtContent.length());
      Button btnOK = (Button) layout.findViewById(R.id.positiveButton);
      // The OK handler is attached only if a positive listener is already set.
      if(positiveButtonClickListener != null)
      btnOK.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          dialog.setContent(txtContent.getText().toString());
          positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
      });
      Button btnCancel = (Button) layout.findViewById(R.id.negativeButton);
      btnCancel.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          // Cancel has no null check, so a negative listener must be set before Cancel is tapped.
          negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
      });
      Button btnClear = (Button) layout.findViewById(R.id.btnClear);
      btnClear.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          txtContent.setText("");
        }
      });
      // Each keypad button passes to onClick, which appends the button's view tag (not the
      // Builder's tag field) as its text.
      btnBack = (Button) layout.findViewById(R.id.btnBack);
      btnBack.setOnClickListener(this);
      Button btn1 = (Button) layout.findViewById(R.id.btn1);
      btn1.setOnClickListener(this);
      Button btn2 = (Button) layout.findViewById(R.id.btn2);
      btn2.setOnClickListener(this);
      Button btn3 = (Button) layout.findViewById(R.id.btn3);
      btn3.setOnClickListener(this);
      Button btn4 = (Button) layout.findViewById(R.id.btn4);
      btn4.setOnClickListener(this);
      Button btn5 = (Button) layout.findViewById(R.id.btn5);
      btn5.setOnClickListener(this);
      Button btn6 = (Button) layout.findViewById(R.id.btn6);
      btn6.setOnClickListener(this);
      Button btn7 = (Button) layout.findViewById(R.id.btn7);
      btn7.setOnClickListener(this);
      Button btn8 = (Button) layout.findViewById(R.id.btn8);
      btn8.setOnClickListener(this);
      Button btn9 = (Button) layout.findViewById(R.id.btn9);
      btn9.setOnClickListener(this);
      Button btn0 = (Button) layout.findViewById(R.id.btn0);
      btn0.setOnClickListener(this);
      btndot = (Button) layout.findViewById(R.id.btnDot);
      btndot.setOnClickListener(this);
      fbox = (RelativeLayout) layout.findViewById(R.id.fbox);
      btnf = (Button) layout.findViewById(R.id.btnf);
      btnf.setOnClickListener(this);
      btnState();
      // Tag "4" allows 15 characters, tags "1" to "3" allow 10, and other tags have no limit.
      // setText in onClick applies the filter, so an 11th digit is cut off.
      if (tag.equals("4")) {
        txtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
      } else if (tag.equals("1") || tag.equals("2")) {
        txtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
      } else if (tag.equals("3")) {
        txtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
      }
      dialog.setContentView(layout);
      WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
      lp.width = -1;
      // The height is a fixed 600 pixels and the dialog is centred, unlike the top-pinned text
      // dialogs.
      lp.height = 600;
      dialog.getWindow().setAttributes(lp);
      Window dialogWindow = dialog.getWindow();
      dialogWindow.setGravity(Gravity.CENTER);
      return dialog;
    }

    @Override
    public void onClick(View v) {
      // Reads the current field text first, so typing or clearing done outside the keypad is kept.
      val = txtContent.getText().toString();
      // Back removes the last character; an empty field stays empty.
      if (v.getId() == R.id.btnBack) {
        if (val.length() > 0)
          val = val.substring(0, val.length() - 1);
      } else {
        // Every view routed here except back is a Button, including dot and btnf, and each appends
        // its view tag text.
        Button btn = (Button) v;
        // For tags "1" to "3", a lone "0" is replaced by any key but the dot: "0" then 5 gives "5".
        // Otherwise the key text is appended: "12" then 3 gives "123".
        if (StringUtils.isEquals(val, "0") && v.getId() != R.id.btnDot
            && (tag.equals("1") || tag.equals("2") || tag.equals("3")))
          val = btn.getTag().toString();// 去掉开头的0
        else
          val += btn.getTag().toString();
      }
      txtContent.setText(val);
    }

    /**
     * Re-enables dot and disables btnf on each call, then applies the tag rules; for example, tag
     * "2" disables dot and enables btnf.
     */
    private void btnState() {
      btndot.setEnabled(true);
      btnf.setEnabled(false);
      if (tag.equals("1") || tag.equals("2") || tag.equals("5"))
        btndot.setEnabled(false);
      if (tag.equals("2"))
        btnf.setEnabled(true);
    }

    public void setTag(String tag) {
      this.tag = tag;
    }
  }
}
