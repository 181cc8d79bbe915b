/*
 * Adds no fields to BaseDiff; everything it holds comes from Base through BaseDiff.
 */
package com.elnolin.bo;

/**
 * 门店同步的业务对象基类 {@link BaseSyncShop}
 * 
 */
public abstract class BaseSyncShop extends BaseDiff {

	private static final long serialVersionUID = 1L;

}
