/*
 * Declares an empty public class with no fields or methods.
 */
package com.elnolin.app.rest.ui.kabawnew.module.weixin;

public class kabaw {}
