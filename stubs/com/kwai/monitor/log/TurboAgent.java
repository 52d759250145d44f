// Stand-in for the Kuaishou Turbo SDK's TurboAgent: logs each call with its values under the tag KS_LOG and sends nothing.
package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

public class TurboAgent {

    private static final String TAG = "KS_LOG";

    public static void init(TurboConfig config) {
        Log.d(TAG, "init: package=" + config.context.getPackageName() + ", appId=" + config.appId
                + ", appName=" + config.appName + ", appChannel=" + config.appChannel
                + ", enableDebug=" + config.enableDebug
                + ", oaid=" + (config.oaidProxy == null ? null : config.oaidProxy.getOAID()));
    }

    public static void onPagePause(Activity activity) {
        Log.d(TAG, "onPagePause: page=" + activity.getClass().getName());
    }

    public static void onPageResume(Activity activity) {
        Log.d(TAG, "onPageResume: page=" + activity.getClass().getName());
    }

    public static void onAppActive() {
        Log.d(TAG, "onAppActive");
    }

    public static void onRegister() {
        Log.d(TAG, "onRegister");
    }

    public static void onPay(double amount) {
        Log.d(TAG, "onPay: amount=" + amount);
    }
}
