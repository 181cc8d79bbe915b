package com.ralsalor.sdk.utils;

public class NumberUtil {
    /**
     * 四舍五入直接与100
     */
    private static final double FLOOR = 0.5D;
    private static final int PERCENT = 100;
    /**
     * 允许的误差
     */
    public static final double ZERO = 1E-5;

    /**
     * 四舍五入
     * @param number
     * @return
     */
    public static Double round(Double number) {
        // Rounds half up to two decimals, e.g. 3.146 gives floor(314.6 + 0.5) / 100 = 3.15. A null
        // number throws NullPointerException on unboxing.
        return Math.floor(number * PERCENT + FLOOR) / PERCENT;
    }
    
    /**
     * 判断是否 0, > -1E-5 && < 1E-5
     * @param d
     * @return
     */
    public static boolean isZero(Double d) {
        // Null is not zero. A magnitude of exactly 1E-5 counts as neither zero nor non-zero.
        return d != null && Math.abs(d) < ZERO;
    }
    
    /**
     * 判断是否不等于0, < -1E-5 || > 1E-5
     * @param d
     * @return
     */
    public static boolean isNotZero(Double d) {
        return d != null && Math.abs(d) > ZERO;
    }

}
