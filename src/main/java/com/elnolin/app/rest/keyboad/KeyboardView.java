/*
 * Provides an on-screen keyboard view that edits one string instead of using the system input
 * method. The constructor inflates the keyboard layout into this view, looks up every key button
 * by id, and then gives each button a click listener. That order matters because the listeners are
 * set on the fields the lookup fills. Each key press changes the shared text field according to
 * the pressed button's tag, then hands the whole new text to the registered
 * OnKeyBoardClickListener, so callers always receive the full current value rather than single
 * keys.
 */
package com.elnolin.app.rest.keyboad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.util.StringUtils;

public class KeyboardView extends LinearLayout {

    /**
     * Receives the full text after every key press; it must be set before the first press, because
     * onClick calls it without a null check.
     */
    private OnKeyBoardClickListener keyBoardClickListener;

    /**
     * Text built up by the key presses, starting empty; every button's listener reads and replaces
     * this one field.
     */
    private String initString = "";

    /**
     * Tag values that pick the three special actions in onClick; a button's tag must equal one of
     * these exactly, otherwise the tag text itself is typed.
     */
    private static final String KEY_BACKSPACE = "KEY_BACKSPACE";

    private static final String KEY_CLEAR = "KEY_CLEAR";

    private static final String KEY_AT = "KEY_AT";

    /**
     * Two-argument constructor, the form used when the view is declared in a layout file.
     * Inflating with this view as root attaches the keyboard's buttons as children, so
     * findViewById in initMainView can reach them.
     */
    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.globle_keyboard, this);
        // Must run before initButtonEvent: until it runs every button field is null, and setting
        // listeners on them would fail.
        initMainView();
        initButtonEvent();
    }

    public void setOnKeyBoardClickListener(
            OnKeyBoardClickListener keyBoardClickListener) {
        this.keyBoardClickListener = keyBoardClickListener;
    }

    public String getInitString() {
        return initString;
    }

    /**
     * Seeds the text that later key presses edit; for example, setting "ab" and then pressing a
     * key tagged "c" sends "abc". A null argument goes through StringUtils.nullToEmpty first.
     */
    public void setInitString(String initString) {
        this.initString = StringUtils.nullToEmpty(initString);
    }

    // Letter button
    private Button btnQ;

    private Button btnW;

    private Button btnE;

    private Button btnR;

    private Button btnT;

    private Button btnY;

    private Button btnU;

    private Button btnI;

    private Button btnO;

    private Button btnP;

    private Button btnA;

    private Button btnS;

    private Button btnD;

    private Button btnF;

    private Button btnG;

    private Button btnH;

    private Button btnJ;

    private Button btnK;

    private Button btnL;

    private Button btnZ;

    private Button btnX;

    private Button btnC;

    private Button btnV;

    private Button btnB;

    private Button btnN;

    private Button btnM;

    // Number button
    private Button numBtn1;

    private Button numBtn2;

    private Button numBtn3;

    private Button numBtn4;

    private Button numBtn5;

    private Button numBtn6;

    private Button numBtn7;

    private Button numBtn8;

    private Button numBtn9;

    private Button numBtn0;

    // Special button
    private Button btnPoint;

    private Button btnUnderline;

    private Button btnAt;

    /**
     * Attaches a separate BtnClickListener to every key; the listeners hold no state of their own
     * and all act on the outer initString, so each key edits the same text.
     */
    private void initButtonEvent() {

        btnQ.setOnClickListener(new BtnClickListener());
        btnW.setOnClickListener(new BtnClickListener());
        btnE.setOnClickListener(new BtnClickListener());
        btnR.setOnClickListener(new BtnClickListener());
        btnT.setOnClickListener(new BtnClickListener());
        btnY.setOnClickListener(new BtnClickListener());
        btnU.setOnClickListener(new BtnClickListener());
        btnI.setOnClickListener(new BtnClickListener());
        btnO.setOnClickListener(new BtnClickListener());
        btnP.setOnClickListener(new BtnClickListener());
        btnA.setOnClickListener(new BtnClickListener());
        btnS.setOnClickListener(new BtnClickListener());
        btnD.setOnClickListener(new BtnClickListener());
        btnF.setOnClickListener(new BtnClickListener());
        btnG.setOnClickListener(new BtnClickListener());
        btnH.setOnClickListener(new BtnClickListener());
        btnJ.setOnClickListener(new BtnClickListener());
        btnK.setOnClickListener(new BtnClickListener());
        btnL.setOnClickListener(new BtnClickListener());
        btnZ.setOnClickListener(new BtnClickListener());
        btnX.setOnClickListener(new BtnClickListener());
        btnC.setOnClickListener(new BtnClickListener());
        btnV.setOnClickListener(new BtnClickListener());
        btnB.setOnClickListener(new BtnClickListener());
        btnN.setOnClickListener(new BtnClickListener());
        btnM.setOnClickListener(new BtnClickListener());

        numBtn1.setOnClickListener(new BtnClickListener());
        numBtn2.setOnClickListener(new BtnClickListener());
        numBtn3.setOnClickListener(new BtnClickListener());
        numBtn4.setOnClickListener(new BtnClickListener());
        numBtn5.setOnClickListener(new BtnClickListener());
        numBtn6.setOnClickListener(new BtnClickListener());
        numBtn7.setOnClickListener(new BtnClickListener());
        numBtn8.setOnClickListener(new BtnClickListener());
        numBtn9.setOnClickListener(new BtnClickListener());
        numBtn0.setOnClickListener(new BtnClickListener());

        btnPoint.setOnClickListener(new BtnClickListener());
        btnUnderline.setOnClickListener(new BtnClickListener());
        btnAt.setOnClickListener(new BtnClickListener());

        btnBackspace.setOnClickListener(new BtnClickListener());
        btnClear.setOnClickListener(new BtnClickListener());
        btn_backline.setOnClickListener(new BtnClickListener());
        btn_colon.setOnClickListener(new BtnClickListener());
    }

    private class BtnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            Button btn = (Button)v;
            // The tag set on the button in the layout decides the action; it must be a non-null
            // String, or the cast or the equals calls below fail.
            String tag = (String)btn.getTag();
            if (tag.equals(KEY_BACKSPACE)) {
                // Drops the last character, so "abc" becomes "ab"; on empty text it stays empty
                // instead of throwing from substring.
                initString = initString != null && initString.length() > 0 ? initString
                        .substring(0, initString.length() - 1) : "";
            } else if (tag.equals(KEY_CLEAR)) {
                initString = "";
            } else if (tag.equals(KEY_AT)) {
                // Appends the at sign, so a key tagged KEY_AT types "@" rather than its tag.
                StringBuffer sb = new StringBuffer(initString);
                sb.append("@");
                initString = sb.toString();
            } else {
                // Any other tag is appended as it stands, so what a key types is set by its tag in
                // the layout, not by its label or field name.
                StringBuffer sb = new StringBuffer(initString);
                sb.append(tag);
                initString = sb.toString();
            }
            // Called after every key, including backspace on empty text, with the whole current
            // string rather than the key pressed.
            keyBoardClickListener.onKeyBoardClick(initString);
        }

    }

    private Button btnClear;

    private Button btnBackspace;

    private Button btn_colon;

    private Button btn_backline;

    /**
     * Looks up each key by its id in the inflated layout; an id missing from the layout leaves its
     * field null, and initButtonEvent then fails on it.
     */
    private void initMainView() {

        btnQ = (Button)findViewById(R.id.btn_q);
        btnW = (Button)findViewById(R.id.btn_w);
        btnE = (Button)findViewById(R.id.btn_e);
        btnR = (Button)findViewById(R.id.btn_r);
        btnT = (Button)findViewById(R.id.btn_t);
        btnY = (Button)findViewById(R.id.btn_y);
        btnU = (Button)findViewById(R.id.btn_u);
        btnI = (Button)findViewById(R.id.btn_i);
        btnO = (Button)findViewById(R.id.btn_o);
        btnP = (Button)findViewById(R.id.btn_p);
        btnA = (Button)findViewById(R.id.btn_a);
        btnS = (Button)findViewById(R.id.btn_s);
        btnD = (Button)findViewById(R.id.btn_d);
        btnF = (Button)findViewById(R.id.btn_f);
        btnG = (Button)findViewById(R.id.btn_g);
        btnH = (Button)findViewById(R.id.btn_h);
        btnJ = (Button)findViewById(R.id.btn_j);
        btnK = (Button)findViewById(R.id.btn_k);
        btnL = (Button)findViewById(R.id.btn_l);
        btnZ = (Button)findViewById(R.id.btn_z);
        btnX = (Button)findViewById(R.id.btn_x);
        btnC = (Button)findViewById(R.id.btn_c);
        btnV = (Button)findViewById(R.id.btn_v);
        btnB = (Button)findViewById(R.id.btn_b);
        btnN = (Button)findViewById(R.id.btn_n);
        btnM = (Button)findViewById(R.id.btn_m);

        numBtn1 = (Button)findViewById(R.id.btn_1);
        numBtn2 = (Button)findViewById(R.id.btn_2);
        numBtn3 = (Button)findViewById(R.id.btn_3);
        numBtn4 = (Button)findViewById(R.id.btn_4);
        numBtn5 = (Button)findViewById(R.id.btn_5);
        numBtn6 = (Button)findViewById(R.id.btn_6);
        numBtn7 = (Button)findViewById(R.id.btn_7);
        numBtn8 = (Button)findViewById(R.id.btn_8);
        numBtn9 = (Button)findViewById(R.id.btn_9);
        numBtn0 = (Button)findViewById(R.id.btn_0);

        btnPoint = (Button)findViewById(R.id.btn_point);
        btnAt = (Button)findViewById(R.id.btn_at);
        btnUnderline = (Button)findViewById(R.id.btn_underline);
        btnClear = (Button)findViewById(R.id.btn_clear);
        btnBackspace = (Button)findViewById(R.id.btn_backspace);

        btn_colon = (Button)findViewById(R.id.btn_colon);
        btn_backline = (Button)findViewById(R.id.btn_backline);

    }
}
