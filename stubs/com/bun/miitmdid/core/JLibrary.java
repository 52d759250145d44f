// Stand-in for the MSA device-identifier (OAID) SDK's JLibrary; there is no identifier provider behind it.
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

public class JLibrary {

    private static final String TAG = "JLibrary";

    /**
     * Early init from Application.attachBaseContext.
     */
    public static void InitEntry(Context context) {
        Log.d(TAG, "InitEntry: package=" + context.getPackageName());
    }

    /**
     * Asks for the device's OAID; blocks, so call it off the main thread. Returns null when the
     * device offers no OAID, which is always the case here: no vendor identifier service is present.
     */
    public static String getOAID(Context context) {
        Log.d(TAG, "getOAID: package=" + context.getPackageName() + ", no OAID provider on this device");
        return null;
    }
}
