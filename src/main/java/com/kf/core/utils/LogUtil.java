package com.kf.core.utils;

import android.util.Log;

/**
 * SDK日志工具
 * <p>
 * Wraps android.util.Log under one tag behind a process-wide switch. LogicAction.setDebugMode turns
 * it on or off; until then it is on, so logs written during Application.onCreate are kept. It needs
 * no Context and may be called from any thread.
 */
public class LogUtil {

    private static final String TAG = "KFChannelSDK";

    private static volatile boolean sEnable = true;

    public static void enableLog() {
        sEnable = true;
    }

    public static void disableLog() {
        sEnable = false;
    }

    public static void d(String msg) {
        if (sEnable) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (sEnable) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        if (sEnable) {
            Log.w(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (sEnable) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
