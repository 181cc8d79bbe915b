/*
 * Callback through which KeyboardView reports its full text after each key.
 */
package com.elnolin.app.rest.keyboad;

public interface OnKeyBoardClickListener {

    public void onKeyBoardClick(String ret);
}
