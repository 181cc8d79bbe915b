/*
 * Abstract base that adds only a serialVersionUID to BaseSyncShop.
 */
package com.elnolin.eatery.menu.bo.base;

import com.elnolin.bo.BaseSyncShop;

/**
 * 菜类加料
 */
public abstract class BaseKindMenuAddition extends BaseSyncShop {

	private static final long serialVersionUID = 1L;
}
