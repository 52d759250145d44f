/*
 * A process-wide default uncaught-exception handler. After init stores a soft reference to a
 * context and registers this object, any crash on a thread with no handler of its own follows one
 * path: the exception text goes to FileUtil, a browser view of the customer-service page opens
 * with a message parameter, and ActivityManagers.AppExit is called. init must run before any
 * crash, otherwise mContext is null when the handler reads it.
 */
package com.kf.core.crash;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kf.core.appstack.ActivityManagers;
import com.kf.core.constants.KFUrl;
import com.kf.core.utils.FileUtil;
import com.kf.core.utils.HttpUtil;

import java.lang.ref.SoftReference;

public class KFCrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Static, so it is shared by every caller of getInstance. Being a SoftReference, get() can
     * return null once the context has been collected.
     */
    private static SoftReference<Context> mContext;
    private static KFCrashHandler sInstance;

    public static KFCrashHandler getInstance(){
        if (sInstance == null){
            sInstance = new KFCrashHandler();
        }
        return sInstance;
    }

    /**
     * Replaces whatever default handler was set before, and does not keep the old one.
     */
    public void init(Context context){
        mContext = new SoftReference<>(context);
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        FileUtil.writeException(e.toString());

        // The context here is the Application's base context, not an Activity: the page opens as a new task.
        mContext.get().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(HttpUtil.attachHttpGetParams(KFUrl.SERVICE_ADDRESS+"&message=游戏启动异常,请联系客服~",null))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        ActivityManagers.AppExit(mContext.get());
    }
}
