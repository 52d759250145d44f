package com.kf.core.utils;

/**
 * 时间工具
 */
public class TimeUtil {

    /**
     * 当前 unix 时间戳，单位秒
     */
    public static long unixTime() {
        return System.currentTimeMillis() / 1000;
    }
}
