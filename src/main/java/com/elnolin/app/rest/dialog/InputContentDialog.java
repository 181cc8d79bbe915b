/*
 * Builds a text-entry dialog through a static Builder. The caller sets a title, a starting value
 * and listeners on the Builder. create() then inflates the layout, wires the OK, Cancel and clear
 * buttons and returns a full-width dialog pinned to the top of the screen. When OK is pressed, the
 * typed text is copied into the dialog's content field before the positive listener runs, so the
 * listener can read it with getContent(). Everything is read once in create(), so setters called
 * afterwards have no effect on a dialog that already exists.
 */
package com.elnolin.app.rest.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.text.comp.ClearFocusEditText;
import com.elnolin.app.util.StringUtils;

public class InputContentDialog extends Dialog {
  public InputContentDialog(Context context, int theme) {
    super(context, theme);
  }

  /**
   * Snapshot of the field's text, taken only when OK is pressed; it stays null until then.
   */
  private String content;

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public static class Builder {
    private String title;
    private String val;
    private Context context;
    ClearFocusEditText txtContent;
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
     * Starting text for the field; create() copies it in once through StringUtils.nullToEmpty.
     */
    public void setVal(String val) {
      this.val = val;
    }

    /**
     * The listener must be set before create(), because create() attaches the OK handler only when
     * this is non-null.
     */
    public Builder setPositiveButton(final DialogInterface.OnClickListener listener) {
      this.positiveButtonClickListener = listener;
      return this;
    }

    public Builder setNegativeButton(final DialogInterface.OnClickListener listener) {
      this.negativeButtonClickListener = listener;
      return this;
    }

    public InputContentDialog create() {
      LayoutInflater inflater = (LayoutInflater) context
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      // Declared final so the anonymous click handlers below can capture the dialog and pass it to
      // the listeners.
      final InputContentDialog dialog = new InputContentDialog(context, R.style.Theme_dialog);
      View layout = inflater.inflate(R.layout.popup_input_content_dialog, null);
      dialog.addContentView(layout, new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      TextView txtTitle = (TextView) layout.findViewById(R.id.txtTitle);
      txtTitle.setText(title);
      txtContent = (ClearFocusEditText) layout.findViewById(R.id.txtContent);
      txtContent.setText(StringUtils.nullToEmpty(val));
      // Moves the cursor to the end of the prefilled text; for example, a value of "abc" puts the
      // cursor at 3.
      txtContent.setSelection(txtContent.length());
      Button btnOK = (Button) layout.findViewById(R.id.positiveButton);
      // Without a positive listener, no click handler is attached to OK here.
      if(positiveButtonClickListener != null)
	      btnOK.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	          // The content is stored first, so the listener can call getContent() on the dialog
	          // it receives.
	          dialog.setContent(txtContent.getText().toString());
	          positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	        }
	      });
      Button btnCancel = (Button) layout.findViewById(R.id.negativeButton);
      // Neither button dismisses the dialog in this code; closing it is left to the listeners.
      btnCancel.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          if (negativeButtonClickListener != null)
            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
      });
      Button btnClear = (Button) layout.findViewById(R.id.btnClear);
      btnClear.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          // Clearing empties only the field; any content already captured by OK is kept.
          txtContent.setText("");
        }
      });
      dialog.setContentView(layout);
      // A width of -1 is MATCH_PARENT, and the height is a fixed 300 pixels.
      WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
      lp.width = -1;
      lp.height = 300;
      dialog.getWindow().setAttributes(lp);
      Window dialogWindow = dialog.getWindow();
      dialogWindow.setGravity(Gravity.TOP);
      return dialog;
    }
  }

}
