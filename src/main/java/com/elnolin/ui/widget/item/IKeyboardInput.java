/*
 * Declares two callbacks, letterInput and confirmInput, each with no arguments and no result.
 */
package com.elnolin.ui.widget.item;

public interface IKeyboardInput {
    void letterInput();
    void confirmInput();
}
