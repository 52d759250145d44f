// Stand-in for the UC Gism SDK's GismSDK: logs each call and event with its values under the tag GismSDK and sends nothing.
package com.gism.sdk;

import android.util.Log;

public class GismSDK {

    private static final String TAG = "GismSDK";

    public static void init(GismConfig config) {
        Log.d(TAG, "init: package=" + config.application.getPackageName() + ", appId=" + config.appId
                + ", appName=" + config.appName + ", appChannel=" + config.appChannel);
    }

    public static void onLaunchApp() {
        Log.d(TAG, "onLaunchApp");
    }

    public static void onEvent(GismEventBuilder.GismEvent event) {
        Log.d(TAG, "onEvent: " + event.name + ": " + event.values);
    }

    public static void onExitApp() {
        Log.d(TAG, "onExitApp");
    }
}
