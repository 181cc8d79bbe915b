/*
 * Adds nothing to Base but its serialVersionUID; subclasses get id, isValid and property access
 * from Base.
 */
package com.elnolin.bo;

/**
 * 区分实体的业务对象基类 {@link BaseDiff}
 * 
 */
public abstract class BaseDiff extends Base {

	private static final long serialVersionUID = 1L;

}
