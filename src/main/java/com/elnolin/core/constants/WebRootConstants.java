/*
 * Holds two base address strings as implicitly public static final interface fields.
 */
package com.elnolin.core.constants;

/**
 * 提供给 Application使用的常量(默认 通用)
 */
public interface WebRootConstants {
    String CRASH_WEB_ROOT = "http://crash.vendor.example/android-crash";

    String UPDATE_WEB_ROOT = "http://mobile.vendor.example/";
}
