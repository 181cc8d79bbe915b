/*
 * Holds two string identifiers as implicitly public static final interface fields.
 */
package com.elnolin.core.constants;

/**
 * 更新渠道常量
 */
public interface UpdateConstants {
    String SM_CASH_DESK = "sm_cash_desk";

    String SM_BACKEND = "smbackend";// 后台
}
