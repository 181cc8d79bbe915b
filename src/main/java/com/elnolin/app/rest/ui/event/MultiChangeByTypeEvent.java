/*
 * Has the same shape as MultiChangeByRoleTypeEvent without the extra object: a key, a Short code,
 * the full IMultiItem list and the selected list, fixed at construction.
 */
package com.elnolin.app.rest.ui.event;

import com.elnolin.bo.IMultiItem;

import java.util.List;

public class MultiChangeByTypeEvent {

	private final String key;
	private final List<IMultiItem> items;
	private final List<IMultiItem> selectItem;
	private final Short key2;

	/**
	 * The two List<IMultiItem> parameters can be swapped without a compile error; the full list
	 * comes first.
	 */
	public MultiChangeByTypeEvent(String key, Short key2, List<IMultiItem> items, List<IMultiItem> selectItem) {
		super();
		this.key = key;
		this.items = items;
		this.selectItem = selectItem;
		this.key2 = key2;
	}

	public String getKey() {
		return key;
	}

	public Short getKey2() {
		return key2;
	}

	public List<IMultiItem> getItems() {
		return items;
	}

	public List<IMultiItem> getSelectItem() {
		return selectItem;
	}

}
