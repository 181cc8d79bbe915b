/*
 * Static lookup tables for a fee plan: service fee modes keyed by FeeDetail calculation constants,
 * minimum consumption modes keyed "1" and "2", and weekdays keyed "1" upward. Each list is built
 * anew with localized labels on every call, and the name getters search those lists by the Short
 * value turned into a string.
 */
package com.elnolin.app.rest.ui.menutimenew;

import android.content.Context;

import com.elnolin.app.rest.commons.R;
import com.elnolin.eatery.work.bo.FeeDetail;
import com.elnolin.rerp.vo.NameItemVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 计费方案的服务费方式、最低消费方式和星期
 */
public class FeePlanRender {

    /**
     * 服务费方式，id为FeeDetail的计算方式
     */
    public static List<NameItemVO> lisServiceFeeModes(Context context) {
        List<NameItemVO> nameItemVOS = new ArrayList<NameItemVO>();
        // Ids are the constants' toString, so lookups must pass the Short value converted the same
        // way.
        nameItemVOS.add(new NameItemVO(FeeDetail.CAL_BASE_PER_MENU.toString(), context.getString(R.string.fee_plan_cal_base_per_menu)));
        nameItemVOS.add(new NameItemVO(FeeDetail.CAL_BASE_TIME.toString(), context.getString(R.string.fee_plan_cal_base_time)));
        nameItemVOS.add(new NameItemVO(FeeDetail.CAL_BASE_AMOUNT.toString(), context.getString(R.string.fee_plan_cal_base_amount)));
        return nameItemVOS;
    }

    public static String getServiceFeeModeName(Context context, Short calBase) {
        // A null calBase becomes a null id, which matches nothing, so the name is empty.
        return getName(lisServiceFeeModes(context), calBase == null ? null : calBase.toString());
    }

    /**
     * 服务费单位：按比例为百分号，其他为元
     */
    public static String getServiceFeeUnit(Context context, Short calBase) {
        // Calling equals on the constant lets a null calBase fall through to the money unit.
        if (FeeDetail.CAL_BASE_AMOUNT.equals(calBase)) {
            return context.getString(R.string.fee_plan_unit_ratio);
        }
        return context.getString(R.string.fee_plan_unit_money);
    }

    /**
     * 最低消费方式
     */
    public static List<NameItemVO> lisMinFeeModes(Context context) {
        List<NameItemVO> nameItemVOS = new ArrayList<NameItemVO>();
        nameItemVOS.add(new NameItemVO("1", context.getString(R.string.fee_plan_min_fee_seat)));
        nameItemVOS.add(new NameItemVO("2", context.getString(R.string.fee_plan_min_fee_person)));
        return nameItemVOS;
    }

    public static String getMinFeeModeName(Context context, Short minConsumeKind) {
        return getName(lisMinFeeModes(context), minConsumeKind == null ? null : minConsumeKind.toString());
    }

    /**
     * 星期一到星期日，id为1到7，每次返回新的列表
     */
    public static List<NameItemVO> listWeeks(Context context) {
        String[] names = context.getResources().getStringArray(R.array.fee_plan_weeks);
        List<NameItemVO> nameItemVOS = new ArrayList<NameItemVO>();
        for (int i = 0; i < names.length; i++) {
            // Ids follow the array order starting at 1, so the first name gets "1".
            nameItemVOS.add(new NameItemVO(String.valueOf(i + 1), names[i]));
        }
        return nameItemVOS;
    }

    /**
     * 按id取星期，没有时返回null
     */
    public static NameItemVO getWeekItem(Context context, String week) {
        for (NameItemVO nameItemVO : listWeeks(context)) {
            // Compares with getId().equals(week), so a null week finds nothing and null is
            // returned.
            if (nameItemVO.getId().equals(week)) {
                return nameItemVO;
            }
        }
        return null;
    }

    private static String getName(List<NameItemVO> nameItemVOS, String id) {
        for (NameItemVO nameItemVO : nameItemVOS) {
            // The first match wins; no match gives an empty string rather than null.
            if (nameItemVO.getId().equals(id)) {
                return nameItemVO.getName();
            }
        }
        return "";
    }
}
