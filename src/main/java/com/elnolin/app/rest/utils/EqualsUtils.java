/*
 * Null-aware equality for Short and Double values: two nulls are equal, and a single null is not.
 */
package com.elnolin.app.rest.utils;

/**
 * 比较工具类,两个都为空时相等
 */
public class EqualsUtils {

	private static final double DOUBLE_PRECISION = 0.0001;

	private EqualsUtils() {
	}

	public static boolean isShortEquals(Short a, Short b) {
		if (a == null || b == null) {
			return a == b;
		}
		return a.shortValue() == b.shortValue();
	}

	/**
	 * 差小于0.0001为相等
	 */
	public static boolean isDoubleEquals(Double a, Double b) {
		if (a == null || b == null) {
			return a == b;
		}
		// Example: 1.00005 and 1.0 differ by 0.00005, so they count as equal. NaN never does,
		// because the comparison is false.
		return Math.abs(a.doubleValue() - b.doubleValue()) < DOUBLE_PRECISION;
	}
}
