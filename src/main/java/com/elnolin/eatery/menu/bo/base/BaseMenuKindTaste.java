/*
 * Abstract base that adds only a serialVersionUID to BaseSyncShop.
 */
package com.elnolin.eatery.menu.bo.base;

import com.elnolin.bo.BaseSyncShop;

/**
 * 菜类口味
 */
public abstract class BaseMenuKindTaste extends BaseSyncShop {

	private static final long serialVersionUID = 1L;
}
