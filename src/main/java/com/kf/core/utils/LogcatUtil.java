/*
 * Watches the app's own logcat output on a background thread to confirm that the configured
 * third-party adapter logged its init or purchase-report marker, and records the result in static
 * flags. initLogcat picks a log name and marker strings from the adapter class name held by
 * SdkInfo, starts a logcat process for that name, and reads lines until a marker appears, then
 * destroys the process. Callers poll isInitMediaSuc and isPayUploadSuc, and stopCheck ends the
 * current watch. mLogcatProcess is shared between the watcher thread and these static methods.
 */
package com.kf.core.utils;

import android.content.Context;

import com.kf.core.bean.SdkInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 判断日志上传
 */

public class LogcatUtil {
    /**
     * Latest logcat process; it is assigned inside the watcher thread, so right after initLogcat
     * returns it may still be null or the previous process.
     */
    private static Process mLogcatProcess;

    public static final String INIT = "INIT";
    public static final String PAY = "PAY";
    private static boolean isInitMediaSuc = false;
    private static boolean isPayUploadSuc = false;


    /**
     * @param type 初始化或支付
     */
    public static void initLogcat(Context context, String type){
        String adapter = SdkInfo.getInstance().getKfThirdAdapter();
        // An empty adapter name, or "offical", means nothing is watched and no flag can change.
        if(!"".equals(adapter)){
            if("offical".equals(adapter))
                return;
            String logName= "";
            String logType = "";
            String logAction = "";
            // An adapter not listed here leaves all three strings empty, and the reading loop's
            // switch has no matching case either, so no flag is ever set for it.
            switch (adapter) {
                // 快手
                case "com.kf.kuaishou.adapter.KFKsAdapter":
                    logType = "register sdk success";
                    logAction = "report log success";
                    logName = "D/KS_LOG";
                    break;
                // 头条
                case "com.kf.headlines.adapter.KFHlAdapter":
                    logType = "success";
                    logName = "D/TeaLog";
                    break;
                // gdt
                case "com.kf.gdt.adapter.KFGdtAdapter":
                    // Only this adapter's marker depends on type: INIT watches the init line, any
                    // other type watches the purchase action line.
                    logType = INIT.equals(type) ? "GDTAction初始化成功":"LogAction success: actionType = PURCHASE";
                    logName = "D/gdt_action";

            }
            // Final copies so the watcher lambda can capture them.
            final String logname = logName;
            final String action = logAction;
            final String logtype = logType;
            // logcat starts at this moment, so lines left in its buffer from before the watch are not read.
            final String since = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            // A new watch ends the one before, so stopCheck can always reach the running process.
            if (mLogcatProcess != null) {
                mLogcatProcess.destroy();
            }
            new Thread(() -> {
                try {
                    // The log name is passed to logcat as a separate argument after the start
                    // time.
                    Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-T", since, logname});
                    mLogcatProcess = process;
                    BufferedReader reader=new BufferedReader(new InputStreamReader(
                            process.getInputStream()));

                    String line = null;
                    // readLine blocks for the next line and returns null once the process is
                    // destroyed, which ends the loop.
                    while ((line = reader.readLine()) != null) {

                        switch (adapter) {
                            case "com.kf.kuaishou.adapter.KFKsAdapter":
                                // For KFKsAdapter the register marker only stores is_init_ks and
                                // keeps reading; the report marker sets isInitMediaSuc whatever
                                // the type. A line holding both counts only as register.
                                if (line.contains(logtype)) {
                                    PreferenceUtil.putBoolean(context, "is_init_ks", true);
                                } else if (line.contains(action)) {
                                    isInitMediaSuc = true;
                                    process.destroy();
                                    return;
                                }
                                break;
                            // 头条、广点通
                            case "com.kf.headlines.adapter.KFHlAdapter":
                            case "com.kf.gdt.adapter.KFGdtAdapter":
                                // For KFHlAdapter and KFGdtAdapter the first marker line sets the
                                // init flag when type is INIT, otherwise the pay flag, then stops
                                // the watch.
                                if (line.contains(logtype)) {
                                    if(INIT.equals(type)) {
                                        isInitMediaSuc = true;
                                    }else {
                                        isPayUploadSuc = true;
                                    }
                                    process.destroy();
                                    return;
                                }
                                break;
                        }
                    }

                }catch (Exception e){

                    // If logcat cannot start or reading fails, the flags keep their previous
                    // values.
                    e.printStackTrace();

                }
            }).start();

        }
    }

    public static boolean isInitMediaSuc() {
        return isInitMediaSuc;
    }

    public static boolean isPayUploadSuc(){
        return isPayUploadSuc;
    }

    /**
     * Once set, the pay flag stays true until this clears it.
     */
    public static void resetPayUploadSuc(){
        isPayUploadSuc = false;
    }

    public static void stopCheck(){
        // With no watch started (no ad channel, or logcat could not start) there is nothing to stop.
        if (mLogcatProcess != null) {
            mLogcatProcess.destroy();
        }
    }


}
