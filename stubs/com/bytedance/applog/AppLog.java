// Stand-in for the ByteDance AppLog SDK's AppLog: logs each call with its values under the tag TeaLog and sends nothing.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {

    static final String TAG = "TeaLog";

    public static void setEnableLog(boolean enable) {
        Log.d(TAG, "setEnableLog: enable=" + enable);
    }

    public static void init(Context context, InitConfig config) {
        Log.d(TAG, "init: package=" + context.getPackageName() + ", appId=" + config.appId
                + ", channel=" + config.channel + ", uriConfig=" + config.uriConfig
                + ", enablePlay=" + config.enablePlay);
    }

    public static void setUserUniqueID(String id) {
        Log.d(TAG, "setUserUniqueID: id=" + id);
    }
}
