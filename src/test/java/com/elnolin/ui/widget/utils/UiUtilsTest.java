package com.elnolin.ui.widget.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Main asks isFastDoubleClick twice for one switch: the same click must pass both times, a second
 * click within 500 ms must not.
 */
@RunWith(RobolectricTestRunner.class)
public class UiUtilsTest {

	@Test
	public void onlyASecondClickWithinHalfASecondIsFast() {
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		assertFalse(UiUtils.isFastDoubleClick());
		assertFalse(UiUtils.isFastDoubleClick());

		ShadowSystemClock.advanceBy(Duration.ofMillis(200));
		assertTrue(UiUtils.isFastDoubleClick());
		assertTrue(UiUtils.isFastDoubleClick());

		ShadowSystemClock.advanceBy(Duration.ofMillis(600));
		assertFalse(UiUtils.isFastDoubleClick());
	}
}
