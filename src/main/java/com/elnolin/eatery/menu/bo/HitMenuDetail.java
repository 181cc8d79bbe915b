package com.elnolin.eatery.menu.bo;

import com.elnolin.eatery.menu.bo.base.BaseHitMenuDetail;

/**
 * Detail row with three display names kept beside the base fields. None of them are handled by
 * name in get or set here.
 */
public class HitMenuDetail extends BaseHitMenuDetail {

	private static final long serialVersionUID = 1L;

	private String menuName;

	private String specDetailName;
	
	private String hitMenuGroupName;
	
	/**
	 * @return the menuName
	 */
	public String getMenuName() {
		return menuName;
	}
	/**
	 * @param menuName the menuName to set
	 */
	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}
	/**
	 * @return the specDetailName
	 */
	public String getSpecDetailName() {
		return specDetailName;
	}
	/**
	 * @param specDetailName the specDetailName to set
	 */
	public void setSpecDetailName(String specDetailName) {
		this.specDetailName = specDetailName;
	}
	
	
	

	/**
	 * @return the hitMenuGroupName
	 */
	public String getHitMenuGroupName() {
		return hitMenuGroupName;
	}
	/**
	 * @param hitMenuGroupName the hitMenuGroupName to set
	 */
	public void setHitMenuGroupName(String hitMenuGroupName) {
		this.hitMenuGroupName = hitMenuGroupName;
	}

	/**
	 * Fills a new HitMenuDetail through doClone. This class does not override doClone itself.
	 */
	@Override
	public Object cloneBind() {
		HitMenuDetail result = new HitMenuDetail();
		this.doClone(result);
		return result;
	}

}
