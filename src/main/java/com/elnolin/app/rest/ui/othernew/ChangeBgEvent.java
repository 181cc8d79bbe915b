package com.elnolin.app.rest.ui.othernew;

/**
 * 背景选择事件: pos is the chosen background, 1 to 6.
 */
public class ChangeBgEvent {

    private final int pos;

    public ChangeBgEvent(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }
}
