/*
 * Labelled field widget that inflates its own layout, configures itself from XML attributes, and
 * lets the user edit a value through a dialog, a built-in numeric keypad or a toggle, chosen by
 * inputType. Edits arrive through onTextBack, are shown and written into the bound IBind object
 * under bindProperty. They are then compared with the baseline from setOldText to colour the label
 * and post ItemEditChangedEvent. The bound object comes from an EditItemChangedEvent on the bus
 * whose key matches this item's key, and updateValue then loads the property as the new baseline.
 */
package com.elnolin.ui.widget.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.squareup.otto.Subscribe;
import com.elnolin.core.IBind;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.core.utils.ZmWordUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.dialogs.ITextCallback;
import com.elnolin.ui.widget.dialogs.InputDateDialog;
import com.elnolin.ui.widget.dialogs.InputDateTimeDialog;
import com.elnolin.ui.widget.dialogs.InputIpDialog;
import com.elnolin.ui.widget.dialogs.InputNumberDialog;
import com.elnolin.ui.widget.dialogs.InputNumberWheelDialog;
import com.elnolin.ui.widget.dialogs.InputTextDialog;
import com.elnolin.ui.widget.dialogs.InputTimeDialog;
import com.elnolin.ui.widget.event.EditItemChangedEvent;
import com.elnolin.ui.widget.event.ItemEditChangedEvent;
import com.elnolin.ui.widget.listener.ItemChangedCallback;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import elnolin.background.widget.utils.R;

public class InputShowItem extends FrameLayout implements View.OnClickListener,
        ITextCallback, CompoundButton.OnCheckedChangeListener {
    /**
     * These codes share values with InputType: MONEY is T_FLOAT, NUMBER is T_INT, DATE and STRING
     * match, and TIME equals BOOL (4), so the TIME checks in this class select the toggle mode.
     */
    public static final int MONEY = 0;
    public static final int NUMBER = 1;
    public static final int DATE = 2;
    public static final int STRING = 3;
    public static final int TIME = 4;
    private TextView viewName;
    private String memo;
    private TextView viewMemo;
    private Button btnBack;
    private Button btnClear;
    private Button btnRestore;
    private TextView txtContent;
    private TextView txtContent2;
    private ImageView icon_arrow_left;
    private LinearLayout keyBox;
    private Button btn1;
    private Button btn2;
    private Button btn3;
    private Button btn4;
    private Button btn5;
    private Button btn6;
    private Button btn7;
    private Button btn8;
    private Button btn9;
    private Button btn0;
    private Button btnfu;
    private Button btnDot;
    private String content2;

    private boolean isAllowNegative = false;
    private String hint;
    private int hint_color;
    private boolean isPassword;
    /**
     * Compared against both this class's constants and InputType. It defaults to 3 (STRING) when
     * the attribute is absent, and changeShowType can replace it later.
     */
    private int inputType;
    private boolean arrow_left;
    private ToggleButton boolButton;
    private LinearLayout inputContainer;
    private int minLength;
    private int maxLength;
    private long min;
    private long max;
    /**
     * Baseline from setOldText; onTextBack and updateChangedTag compare newValue against it to
     * decide whether the item counts as changed.
     */
    private String oldValue;
    /**
     * Value currently held; onTextBack ignores input equal to it, so a repeated identical result
     * fires no callbacks.
     */
    private String newValue;
    private OnInputShowItemClickListener onInputShowItemClickListener;
    /**
     * Last change result reported to the click listener; recomputed on each accepted onTextBack.
     */
    private boolean changeFlg = false;
    private ItemChangedCallback itemChangedCallback;


    public void setOnInputShowItemClickListener(OnInputShowItemClickListener onInputShowItemClickListener) {
        this.onInputShowItemClickListener = onInputShowItemClickListener;
    }

    public InputShowItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
        readStyleParameters(context, attrs);
    }

    public InputShowItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContext(context);
        readStyleParameters(context, attrs);
    }

    private boolean isChild;

    /**
     * Reads the InputShowItem and ShowItem attribute sets by index and applies them to the views
     * cached by initContext, so it must run after initContext. Missing integers default to -1 and
     * missing booleans to false. Both TypedArrays are recycled in the finally block even when
     * applying a value throws.
     */
    private void readStyleParameters(Context context, AttributeSet attrs) {
        TypedArray infoArr = context.obtainStyledAttributes(attrs,
                R.styleable.InputShowItem);
        TypedArray showArr = context.obtainStyledAttributes(attrs,
                R.styleable.ShowItem);

        try {
            int resName = showArr.getResourceId(3, -1);
            int resMemo = showArr.getResourceId(4, -1);
            maxLength = infoArr.getInteger(1, -1);
            minLength = infoArr.getInteger(2, -1);
            min = infoArr.getInteger(4, -1);
            max = infoArr.getInteger(3, -1);
            isChild = showArr.getBoolean(5, false);
            isAllowNegative = infoArr.getBoolean(8, false);
            inputType = infoArr.getInteger(0, 3);
            content2 = showArr.getString(2);
            // bindProperty names the property read and written on the bound object; key must equal
            // an EditItemChangedEvent's key for this item to receive that object.
            bindProperty = showArr.getString(1);
            key = showArr.getString(0);
            hint_color = infoArr.getInteger(6, -1);
            hint = infoArr.getString(5);
            isPassword = infoArr.getBoolean(7, false);
            arrow_left = infoArr.getBoolean(9, false);

            viewName.setText(resName);
            txtContent.setHint(hint);
            txtContent.setHintTextColor(hint_color);

            // The second text line is made visible only when the content2 attribute is present.
            if (content2 != null) {
                txtContent2.setVisibility(VISIBLE);
                txtContent2.setText(content2);
            }
            if (isPassword) {
                txtContent.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
            }
            // Display-only items get black text and no arrow, and date, date-time and time modes
            // show the arrow. arrow_left below forces it visible in any mode, display-only
            // included.
            if (inputType == InputType.SHOW_ONLY) {
                txtContent.setTextColor(Color.BLACK);
                icon_arrow_left.setVisibility(GONE);
            } else if (inputType == InputShowItem.DATE || inputType == InputType.DATE_TIME || inputType == InputType.Time) {
                icon_arrow_left.setVisibility(VISIBLE);
            }
            if (arrow_left) {
                icon_arrow_left.setVisibility(VISIBLE);
            }

            // Value 4 (TIME, same as InputType.BOOL) swaps the text area for the toggle and wires
            // onCheckedChanged; every other mode hides the toggle.
            if (inputType == InputShowItem.TIME) {
                inputContainer.setVisibility(View.GONE);
                boolButton.setVisibility(View.VISIBLE);
                boolButton.setOnCheckedChangeListener(this);
            } else {
                inputContainer.setVisibility(View.VISIBLE);
                boolButton.setVisibility(View.GONE);
            }

            if (isChild) {
                findViewById(R.id.viewChild).setVisibility(View.VISIBLE);
            }
            // The memo is also kept in a field because onClick passes it to InputTextDialog.
            if (resMemo != -1) {
                memo = getContext().getString(resMemo);
                viewMemo.setText(memo);
                viewMemo.setVisibility(View.VISIBLE);
            }
        } finally {
            infoArr.recycle();
            showArr.recycle();
        }

    }

    /**
     * Inflates the layout into this view and caches the child views and keypad buttons. Their
     * clicks, and clicks on the item itself, all go to onClick, which tells them apart by view
     * type and id. It registers on the bus right away, so the item can receive
     * EditItemChangedEvent before it is attached; busRegistered keeps onAttachedToWindow from
     * registering twice.
     */
    private void initContext(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.item_input_text, this, true);
        icon_arrow_left = (ImageView) findViewById(R.id.icon_arrow_left);
        txtContent2 = (TextView) findViewById(R.id.txtContent2);
        txtContent = (TextView) findViewById(R.id.txtContent);
        viewName = (TextView) findViewById(R.id.viewName);
        viewMemo = (TextView) findViewById(R.id.txtMemo);
        boolButton = (ToggleButton) findViewById(R.id.boolBtn);
        inputContainer = (LinearLayout) findViewById(R.id.inputContainer);
        if (inputType != InputType.BOOL) {
            setOnClickListener(this);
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
        BusProvider.register(this);
        busRegistered = true;
    }

    /**
     * Dispatches on inputType. Most modes open a dialog prefilled with the label and current text,
     * which returns its result through onTextBack. NUM_KEYBOARD edits the text in place, and the
     * bool mode does nothing here because the toggle handles it.
     */
    @Override
    public void onClick(View v) {
        if (inputType == InputType.SHOW_ONLY) {
            // display only, no input
        } else if (inputType == InputType.IP) {
            InputIpDialog inputText = new InputIpDialog(getContext(),
                    viewName.getText().toString(), txtContent.getText()
                    .toString(), this);
            inputText.show();
        } else if (inputType == MONEY) {
            InputNumberDialog inputText = new InputNumberDialog(getContext(),
                    viewName.getText().toString(), txtContent.getText()
                    .toString(), this, true, isAllowNegative);
            inputText.setMaxLength(maxLength);
            inputText.setMin(min);
            inputText.setMax(max);
            inputText.show();
        } else if (inputType == NUMBER) {
            InputNumberDialog inputText = new InputNumberDialog(getContext(),
                    viewName.getText().toString(), txtContent.getText()
                    .toString(), this, false, isAllowNegative);
            inputText.setMaxLength(maxLength);
            inputText.setMin(min);
            inputText.setMax(max);
            inputText.show();
        } else if (inputType == DATE) {
            InputDateDialog inputDate = new InputDateDialog(getContext(),
                    viewName.getText().toString(), txtContent.getText()
                    .toString(), this, null);
            inputDate.show();
        } else if (inputType == InputType.Time) {
            InputTimeDialog inputDate = new InputTimeDialog(getContext(),
                    viewName.getText().toString(), txtContent.getText()
                    .toString(), this, null);
            inputDate.show();
        } else if (inputType == InputType.DATE_TIME) {
            InputDateTimeDialog inputDateTime = new InputDateTimeDialog(getContext(),
                    viewName.getText().toString(), txtContent.getText()
                    .toString(), this, null);
            inputDateTime.show();
        } else if (inputType == InputType.NUM_WHEEL) {
            InputNumberWheelDialog inputNumber = new InputNumberWheelDialog(getContext(),
                    viewName.getText().toString(), txtContent.getText()
                    .toString(), this, null, (int) min, (int) max);
            inputNumber.show();
        } else if (inputType != InputType.BOOL) {
            // A click on the item itself (not a Button) opens the keypad. Keypad buttons edit the
            // current text and hand it to onTextBack, which shows and binds it.
            if (inputType == InputType.NUM_KEYBOARD) {
                if (v instanceof Button) {
                    String value = txtContent.getText().toString();
                    // Restore only hides the keypad and leaves the value as it is.
                    if (v.getId() == R.id.btnRestore) {
                        keyBox.setVisibility(View.GONE);
                    } else if (v.getId() == R.id.btnClear) {
                        value = "";
                        onTextBack(value);
                    } else if (v.getId() == R.id.btnBack) {
                        if (value.length() > 0) {
                            value = value.substring(0, value.length() - 1);
                        }
                        onTextBack(value);

                    } else if (v.getId() == R.id.btnDot) {
                        // A dot is refused when the value already has one or is empty, so inputs
                        // like .5 or 1.2.3 cannot be typed.
                        if (value.indexOf(".") != -1) {
                            return;
                        } else if (value.length() == 0) {
                            return;
                        }
                        value = value + ".";
                        onTextBack(value);
                    } else {
                        Button button = (Button) v;
                        // A digit replaces a value that is exactly 0.00 or a zero without a dot,
                        // so leading zeros do not pile up: 0 then 5 gives 5, while 0. then 5 gives
                        // 0.5 and 12 then 5 gives 125.
                        if (value.equals("0.00") || (Math.abs(ConvertUtils.toDouble(value)) < 0.001d && value.indexOf(".") == -1)) {
                            value = "" + button.getText().toString();
                        } else {
                            value = value + button.getText().toString();
                        }
                        onTextBack(value);
                    }


                } else {
                    keyBox.setVisibility(View.VISIBLE);
                }

            } else {
                // STRING, MAIL and any other code not handled above open the free-text dialog with
                // the length limits and memo.
                InputTextDialog inputText = new InputTextDialog(getContext(),
                        viewName.getText().toString(), txtContent.getText()
                        .toString(), this, minLength, maxLength, memo);
                inputText.show();
            }

        }
    }

    public void setViewName(String text) {
        viewName.setText(text);
    }

    /**
     * The callback is told about each accepted edit, each setOldText and each toggle change, and
     * the argument order differs between these calls.
     */
    public void setOnChanged(ItemChangedCallback itemChangedCallback) {
        this.itemChangedCallback = itemChangedCallback;
    }

    /**
     * Receives results from the dialogs, the keypad and setNewText. Input equal to newValue, with
     * null treated as a value, is dropped. Otherwise the callback is told the previous value
     * first, before newValue is replaced. The text is then shown, bound and reported to the click
     * listener, and the label colour is updated.
     */
    @Override
    public void onTextBack(String string) {

        if ((string == null && newValue != null) || (string != null && !string.equals(newValue))) {
            if (itemChangedCallback != null) {
                itemChangedCallback.onChanged(newValue, string);
            }
            newValue = string;
            txtContent.setText(string);
            if (bindObject != null) {
                // With no baseline loaded, blank input is stored as null rather than as an empty
                // or whitespace string; once a baseline exists, the text is stored as typed.
                if (oldValue == null) {
                    if (string == null || string.trim().length() == 0) {
                        bindObject.setString(bindProperty, null);
                    } else {
                        bindObject.setString(bindProperty, string);
                    }
                } else {
                    bindObject.setString(bindProperty, string);
                }
            }
            if (onInputShowItemClickListener != null) {
                // Numeric modes compare as numbers within 0.0001, so old 5 and new 5.00 report no
                // change, and neither does a missing baseline against 0. Other modes report a
                // change whenever the baseline is blank, and otherwise only when the strings
                // differ.
                if (inputType == MONEY || inputType == NUMBER || inputType == InputType.NUM_KEYBOARD) {
                    if (Math.abs(toNumber(oldValue) - toNumber(newValue)) > 0.0001) {
                        changeFlg = true;
                    } else {
                        changeFlg = false;
                    }
                } else if (oldValue == null || (oldValue != null && oldValue.trim().length() == 0)) {
                    changeFlg = true;
                } else {
                    changeFlg = !oldValue.equals(newValue);
                }

                onInputShowItemClickListener.onInputShowItemClick(this, oldValue, newValue, changeFlg);
            }
            // Runs last so the label colour reflects the newValue just stored.
            updateChangedTag();
        }
    }

    public String getOnNewText() {
        return newValue;
    }

    /**
     * Sets the baseline and displays it, converting dates and toggle values first. It then writes
     * the shown text to the bound object and sets newValue to the converted value, so later edits
     * compare from here. The callback gets the baseline and null. The label colour is not reset
     * here; updateValue does that afterwards.
     */
    public void setOldText(String string) {
        this.oldValue = string;
        if (itemChangedCallback != null) {
            itemChangedCallback.onChanged(oldValue, null);
        }

        if (inputType == InputShowItem.TIME) {
            // Only the exact string 1 checks the toggle; null, 0 or anything else leaves it
            // unchecked. If the state changes, setChecked runs onCheckedChanged before the flag
            // below is set.
            if ("1".equals(string)) {
                boolButton.setChecked(true);
            } else {
                boolButton.setChecked(false);
            }
            // From here on, toggle changes report true as the change flag to the click listener.
            boolBtnCheckFlag = true;
        } else if (inputType == InputShowItem.DATE) {

            if (string != null && string.length() > 0) {
                // A numeric string is read as epoch milliseconds and formatted, a string that
                // passes the date check is shown as is, and anything else is blanked. newValue
                // takes the displayed form while oldValue keeps the raw one.
                if (ZmWordUtils.isDouble(string)) {
                    txtContent.setText(ConvertUtils.toDateString(ConvertUtils.toLong(string)));
                    string = ConvertUtils.toDateString(ConvertUtils.toLong(string));
                } else if (ZmWordUtils.isValidDate(string)) {
                    txtContent.setText(string);
                } else {
                    txtContent.setText("");
                    string = "";
                }
            } else {
                // An empty or null baseline shows today's date, and that date also becomes
                // newValue and the bound value.
                txtContent.setText(ConvertUtils.toDateString((new Date()).getTime()));
                string = ConvertUtils.toDateString((new Date()).getTime());

            }

        } else {
            txtContent.setText(string);
        }
        // Value 4 is both TIME and BOOL, so the toggle mode skips this write. Every other mode
        // pushes the displayed text, not the raw argument, into the bound object.
        if (inputType != InputType.BOOL) {
            if (bindObject != null) {
                bindObject.setString(bindProperty, txtContent.getText()
                        .toString());
            }
        }
        newValue = string;

    }

    /**
     * Goes through the same path as user input, so it fires the callback and listener and updates
     * the change colour.
     */
    public void setNewText(String string) {
        onTextBack(string);

    }

    private IBind bindObject;
    private String bindProperty;
    private String key;
    private List<IBind> bindObjects = new ArrayList<IBind>();

    /**
     * Takes the bound object only when the event key equals this item's key, then loads its
     * property as the new baseline. An EditItemChangedEvent built without a key uses the object's
     * simple class name, so items whose key attribute matches that name pick it up.
     */
    @Subscribe
    public void onEditItemChanged(EditItemChangedEvent event) {
        bindObjects.clear();
        if (key.equals(event.getKey())) {
            bindObject = event.getBindObject();
            if (bindObjects.contains(bindObject)) {
                bindObjects.add(bindObject);
            }
            updateValue();
        }
    }


    /**
     * Reads bindProperty from the newly bound object and makes it the baseline through setOldText.
     * It then forces the label back to black, since a freshly loaded value is unchanged.
     */
    private void updateValue() {
        String txt = bindObject.getString(bindProperty);

        setOldText(txt);
        updateChanged(false);

    }


    /**
     * Set by the constructor's registration in initContext; attach registers again only after a
     * detach has unregistered.
     */
    private boolean busRegistered = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!busRegistered) {
            BusProvider.register(this);
            busRegistered = true;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (busRegistered) {
            BusProvider.unregister(this);
            busRegistered = false;
        }
    }

    /**
     * Compares newValue with the baseline to colour the label. A blank baseline counts as changed
     * only if the new value is non-blank, and a set baseline against null counts as changed.
     * Numeric modes compare within 0.0001 (old 3 and new 3.0 are unchanged), and the rest compare
     * strings exactly.
     */
    private void updateChangedTag() {
        boolean isChanged;
        if (oldValue == null || (oldValue != null && oldValue.trim().length() == 0)) {
            if (newValue != null && newValue.trim().length() != 0) {
                isChanged = true;
            } else {
                isChanged = false;
            }
        } else {
            if (newValue == null) {
                isChanged = true;
            } else {
                if (inputType == MONEY || inputType == NUMBER || inputType == InputType.NUM_KEYBOARD) {
                    if (Math.abs(toNumber(oldValue) - toNumber(newValue)) > 0.0001) {
                        isChanged = true;
                    } else {
                        isChanged = false;
                    }
                } else {
                    isChanged = !oldValue.equals(newValue);
                }
            }
        }
        updateChanged(isChanged);

    }


    /** A blank or non-numeric text counts as 0. */
    private static double toNumber(String text) {
        Double value = ConvertUtils.toDouble(text);
        return value == null ? 0 : value.doubleValue();
    }

    /**
     * Red marks a changed item. Each changed call posts an ItemEditChangedEvent with this item's
     * key and bound object, so repeated changed edits post repeatedly; the unchanged path posts
     * nothing.
     */
    private void updateChanged(boolean isChanged) {
        if (isChanged) {
            viewName.setTextColor(Color.RED);
            BusProvider.post(new ItemEditChangedEvent(key, bindObject));
        } else {
            viewName.setTextColor(Color.BLACK);
        }
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    /**
     * Change flag passed to the click listener on toggle changes; it stays false until setOldText
     * has loaded a toggle value.
     */
    private boolean boolBtnCheckFlag = false;

    /**
     * Maps the toggle to 1 or 0 in newValue and the bound object, but only when an object is
     * bound; without one, newValue keeps its last value. The callback and listener are told in
     * either case.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (bindObject != null) {
            if (b) {
                newValue = "1";
                bindObject.setString(bindProperty, newValue);
                updateChangedTag();
            } else {
                newValue = "0";
                bindObject.setString(bindProperty, newValue);
                updateChangedTag();
            }
        }

        // Arguments here are new then old, the reverse of onTextBack, which passes the previous
        // value first.
        if (itemChangedCallback != null) {
            itemChangedCallback.onChanged(newValue, oldValue);
        }

        if (onInputShowItemClickListener != null) {
            onInputShowItemClickListener.onInputShowItemClick(this, oldValue, newValue, boolBtnCheckFlag);
        }

    }


    /**
     * Affects only later clicks and comparisons; the view visibility chosen in readStyleParameters
     * stays as it was.
     */
    public void changeShowType(int inputTypeNew, int minNew, int maxNew) {
        this.inputType = inputTypeNew;
        this.min = minNew;
        this.max = maxNew;
    }
}
