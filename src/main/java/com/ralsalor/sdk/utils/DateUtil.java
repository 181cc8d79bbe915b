/*
 * Formats Date values, building a new SimpleDateFormat on every call.
 */
package com.ralsalor.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期时间工具类
 */
public class DateUtil {

    public static String YYMMDD_HHmm	= "yyyy-MM-dd HH:mm";// 年月日时分

    public static String format(Date date, String format) {
        SimpleDateFormat formater = new SimpleDateFormat(format);
        return formater.format(date);
    }
    public static String format(Date date) {
        return format(date, YYMMDD_HHmm);
    }


    /**
     * Parses beginDate as epoch milliseconds, so null or non-digit input throws
     * NumberFormatException. It prints year, month and day in the default time zone.
     */
    public static String formatStemp2(String beginDate){
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(new Date(Long.parseLong(beginDate)));
    }
}
