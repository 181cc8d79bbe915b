package com.elnolin.app.rest.ui;

/**
 * Base of the menu-time module: the two panes main_left and main_right, on the bus while resumed, as
 * AbstractOtherModule.
 */
public abstract class AbstractMenuTimeModule extends AbstractOtherModule {
}
