package com.elnolin.ui.widget.bus;

import com.squareup.otto.Bus;

/**
 * The one Otto bus of the app. Posts and registrations come from the main thread.
 */
public final class BusProvider {

	private static final Bus BUS = new Bus();

	private BusProvider() {
	}

	public static void register(Object object) {
		BUS.register(object);
	}

	public static void unregister(Object object) {
		BUS.unregister(object);
	}

	public static void post(Object event) {
		BUS.post(event);
	}
}
