/*
 * Bundles a string key, a Short code, the full IMultiItem list, the selected-item list and one
 * extra object in final fields. The single constructor sets them all, and the getters return them
 * as stored.
 */
package com.elnolin.app.rest.ui.event;

import com.elnolin.bo.IMultiItem;

import java.util.List;

public class MultiChangeByRoleTypeEvent {

	private final List<IMultiItem> items;
	private final String key;
	private final List<IMultiItem> selectItem;
	private final Short key2;
	private final Object object;

	/**
	 * items and selectItem share a type, so passing them in swapped order compiles without error;
	 * the order is key, key2, all items, selected items, object.
	 */
	public MultiChangeByRoleTypeEvent(String key, Short key2, List<IMultiItem> items, List<IMultiItem> selectItem, Object object) {
		super();
		this.key = key;
		this.items = items;
		this.selectItem = selectItem;
		this.key2 = key2;
		this.object = object;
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

	public Object getObject() {
		return object;
	}
}
