/*
 * Turns an array into a growable ArrayList; a null array gives an empty list.
 */
package com.elnolin.rerp.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArrayUtils {

	private ArrayUtils() {

	}

	/**
	 * 数组转为可修改的列表，null 得到空列表
	 */
	public static <T> List<T> arrayToList(T[] array) {
		if (array == null) {
			return new ArrayList<T>();
		}
		// Arrays.asList is fixed-size, so it is wrapped in a new ArrayList to allow add and
		// remove.
		return new ArrayList<T>(Arrays.asList(array));
	}
}
