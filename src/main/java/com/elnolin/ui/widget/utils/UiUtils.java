/*
 * Static helper that decides whether a click comes too soon after the last accepted one, and
 * answers repeated checks of the same click the same way.
 */
package com.elnolin.ui.widget.utils;

import android.os.SystemClock;

import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.event.FastDoubleClickEvent;

/**
 * 界面工具类
 */
public class UiUtils {

    /**
     * 两次点击间隔小于此值(毫秒)为连击
     */
    private static final long FAST_CLICK_TIME = 500;

    /**
     * 间隔小于此值(毫秒)的判断属于同一次点击,答案相同
     */
    private static final long SAME_CLICK_TIME = 50;

    /**
     * Starting at -500 means the first click is accepted for any uptime of 0 or more.
     */
    private static long lastClickTime = -FAST_CLICK_TIME;

    private static long lastCallTime = -FAST_CLICK_TIME;

    private static boolean lastResult = false;

    private UiUtils() {
    }

    /**
     * 是否连击:距上一次通过的点击不到500毫秒。同一次点击里再问一次得到同样的答案,
     * 所以连着判断两次不会挡住这次点击。连击时发出FastDoubleClickEvent。
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = SystemClock.uptimeMillis();
        // Trace: a click at 1000 ms is accepted. A second check at 1020 ms returns false again. A
        // click at 1300 ms is 300 ms after 1000, so true. A click at 1600 ms is 600 ms after, so
        // it is accepted.
        if (time - lastCallTime < SAME_CLICK_TIME) {
            lastCallTime = time;
            return lastResult;
        }
        lastCallTime = time;
        lastResult = time - lastClickTime < FAST_CLICK_TIME;
        if (lastResult) {
            BusProvider.post(FastDoubleClickEvent.getInstance());
        } else {
            // Only accepted clicks move lastClickTime, so rejected clicks do not extend the
            // blocked period.
            lastClickTime = time;
        }
        return lastResult;
    }
}
