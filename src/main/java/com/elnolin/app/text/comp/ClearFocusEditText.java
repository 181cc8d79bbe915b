/*
 * Text field that gives up its focus when the back key reaches it before the input method, then
 * lets the normal back handling go on.
 */
package com.elnolin.app.text.comp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * 此edittext失去焦点时按键盘上的返回键
 */
public class ClearFocusEditText extends EditText{

    public ClearFocusEditText(Context context) {
        super(context);
    }

    public ClearFocusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearFocusEditText(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // onKeyPreIme runs for both the down and the up event, so clearFocus is called on each;
        // the super call afterwards keeps the input method's own back handling.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
