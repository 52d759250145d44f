/*
 * Debounces taps and init requests with static timestamps that every caller shares.
 */
package com.kf.core.utils;

import android.content.Context;

public class ClickUtil {

    public static class CountClick{
    }

    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔
    private static final int INIT_FAST_CLICK_DELAY_TIME = 3000;
    private static long lastClickTime = 0;
    private static long lastInitTime = 0;
    /**
     * 判断是否快速点击
     */
    public static boolean isClickFast(Context context,int... millis) {
        long curClickTime = System.currentTimeMillis();
        // An optional first vararg overrides the 1000 ms window, e.g. isClickFast(ctx, 500).
        long fastClickDelayTime =millis.length==0? FAST_CLICK_DELAY_TIME:millis[0];

        if ((curClickTime - lastClickTime) < fastClickDelayTime) {
            return true;
        }
        // Only an accepted tap moves the timestamp, so rejected taps do not extend the window:
        // taps at 0, 600 and 1100 ms give false, true, false.
        lastClickTime = curClickTime;
        return false;
    }

    public static boolean isInitFast(Context context) {
        long curClickTime = System.currentTimeMillis();

        if ((curClickTime - lastInitTime) < INIT_FAST_CLICK_DELAY_TIME) {
            UiUtil.showShortToast(context,"正在初始化...");
            return true;
        }
        lastInitTime = curClickTime;
        return false;
    }

}
