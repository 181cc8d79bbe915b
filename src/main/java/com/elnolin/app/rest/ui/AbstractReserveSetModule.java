package com.elnolin.app.rest.ui;

/**
 * Base of the reservation setting module: the two panes main_left and main_right, on the bus while resumed, as
 * AbstractOtherModule.
 */
public abstract class AbstractReserveSetModule extends AbstractOtherModule {
}
