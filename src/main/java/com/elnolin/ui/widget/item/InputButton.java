/*
 * Button that acts as one of a radio-like group over the bus. A click calls select, which posts an
 * InputButtonChangedEvent naming this button. Every registered InputButton then handles it: the
 * named one takes the pressed background and any other selected one restores the normal
 * background. Registration follows the window, on at attach and off at detach, so detached buttons
 * receive no deselection events.
 */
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
    /**
     * Selection state; it guards the background changes so an event only touches buttons whose
     * state actually flips.
     */
    private boolean isSelect = false;
    /**
     * Lets attach and detach each act once; select also reads it to apply the event directly to a
     * button not on the bus.
     */
    private boolean isRegistered = false;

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
     * Registers with the bus in onAttachedToWindow; the registration is undone in onDetachedFromWindow.
     */
    private void initContext() {
        setOnClickListener(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isRegistered) {
            BusProvider.register(this);
            isRegistered = true;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isRegistered) {
            BusProvider.unregister(this);
            isRegistered = false;
        }

    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Posts only when not already selected. The bus handler updates this button and every other
     * registered one; a button not yet attached applies the event to itself directly.
     */
    public void select() {
        if (!isSelect) {
            InputButtonChangedEvent event = new InputButtonChangedEvent(this);
            if (!isRegistered) {
                onInputButtonChanged(event);
            }
            BusProvider.post(event);
        }
    }

    /**
     * Runs on each registered button for each selection, and each button changes only if its state
     * differs. With buttons A and B registered and A selected, selecting B gives B the input_down
     * background and A goes back to input.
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
