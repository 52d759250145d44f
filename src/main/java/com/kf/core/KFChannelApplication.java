/*
 * Sets up process-wide SDK state when the app starts. attachBaseContext initializes JLibrary and
 * the crash handler and, on API 28 and above, gives WebView a separate data directory in any
 * process other than the main one. onCreate then initializes device info, SDK info, logcat capture
 * and the media channel with the application context.
 */
package com.kf.core;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.bun.miitmdid.core.JLibrary;
import com.kf.core.api.MediaChannelApi;
import com.kf.core.bean.DeviceInfo;
import com.kf.core.bean.SdkInfo;
import com.kf.core.crash.KFCrashHandler;
import com.kf.core.utils.LogcatUtil;
import com.kf.core.utils.ProcessUtil;

public class KFChannelApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // A failure here is only printed, so crash handling and the rest of startup still run.
            JLibrary.InitEntry(base);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //初始化崩溃日志采集
        KFCrashHandler.getInstance().init(base);

        // 非主进程时为WebView设置独立的数据目录
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = ProcessUtil.getProcessName(this);
            // Android 9 (API 28) does not let several processes share one WebView data directory,
            // so each secondary process uses its own process name as a suffix.
            if (!base.getPackageName().equals(processName)) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = getApplicationContext();
        DeviceInfo.getInstance().init(context);
        SdkInfo.getInstance().init(context);
        //日志工具
        LogcatUtil.initLogcat(context, "INIT");
        MediaChannelApi.channelInit(context);

    }
}
