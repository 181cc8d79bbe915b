package com.elnolin.ui.widget.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.squareup.otto.Subscribe;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.event.InputButtonChangedEvent;

import elnolin.background.widget.utils.R;

public class InputButton extends Button implements View.OnClickListener {
    private boolean isSelect = false;

    public InputButton(Context context) {
        super(context);
        initContext();
    }

    public InputButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext();
    }


    public InputButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContext();
    }

    /**
     * Registers with the bus here; the registration is undone only in onDetachedFromWindow.
     */
    private void initContext() {
        BusProvider.register(this);
        setOnClickListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusProvider.unregister(this);

    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Posts only when not already selected, and does not set isSelect itself. The bus handler
     * updates this button and every other registered one.
     */
    public void select() {
        if (!isSelect) {
            BusProvider.post(new InputButtonChangedEvent(this));
        }
    }

    /**
     * Radio-style handling: the named button shows input_down and every other selected button
     * reverts to input. isSelect skips redundant background resets.
     */
    @Subscribe
    public void onInputButtonChanged(InputButtonChangedEvent event) {
        if (this == event.getInputButton()) {
            if (!isSelect) {
                isSelect = true;
                setBackgroundResource(R.drawable.input_down);

            }
        } else {
            if (isSelect) {
                setBackgroundResource(R.drawable.input);
                isSelect = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        select();
    }


}
