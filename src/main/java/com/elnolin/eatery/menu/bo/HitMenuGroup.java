/*
 * Adds only the name-item contract and a cloning hook to the base group record. Item id is the
 * inherited id, and both item name and origin name return the same inherited name. cloneBind fills
 * a new instance through the inherited doClone.
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.bo.INameItem;
import com.elnolin.eatery.menu.bo.base.BaseHitMenuGroup;

public class HitMenuGroup extends BaseHitMenuGroup implements INameItem {

	private static final long serialVersionUID = 1L;
	
	@Override
	public Object cloneBind() {
		HitMenuGroup result = new HitMenuGroup();
		this.doClone(result);
		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see com.elnolin.bo.INameItem#getItemId()
	 */
	@Override
	public String getItemId() {
		return this.getId();
	}

	/*
	 * (non-Javadoc)
	 * @see com.elnolin.bo.INameItem#getItemName()
	 */
	@Override
	public String getItemName() {
		return this.getName();
	}

	/*
	 * (non-Javadoc)
	 * @see com.elnolin.bo.INameItem#getOrginName()
	 */
	@Override
	public String getOrginName() {
		return this.getName();
	}
}
