/*
 * Bus event naming the InputButton just selected, so every registered button can update its state.
 */
package com.elnolin.ui.widget.event;

import com.elnolin.ui.widget.item.InputButton;

public class InputButtonChangedEvent {
	private final InputButton inputButton;

	public InputButtonChangedEvent(InputButton inputButton) {
		super();
		this.inputButton = inputButton;
	}

	public InputButton getInputButton() {
		return inputButton;
	}


}
