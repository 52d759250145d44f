/*
 * Returns the current process's name by matching its pid in the ActivityManager's running-process
 * list, or null for a null context or no match.
 */
package com.kf.core.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 获取进程名工具类
 */

public class ProcessUtil {

    public static String getProcessName(Context cxt) {
        if (cxt == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo procInfo : am.getRunningAppProcesses()) {
            if (procInfo.pid == android.os.Process.myPid()) {
                return procInfo.processName;
            }
        }
        return null;
    }
}
