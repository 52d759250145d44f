// Stand-in for the Tencent GDT conversion SDK's GDTAction: logs each call with its values under the tag gdt_action and sends nothing.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

public class GDTAction {

    static final String TAG = "gdt_action";

    /**
     * The secret key is not logged, only whether one was given.
     */
    public static void init(Context context, String actionSetId, String secretKey) {
        Log.d(TAG, "init: package=" + context.getPackageName() + ", actionSetId=" + actionSetId
                + ", secretKey=" + (secretKey == null || secretKey.isEmpty() ? "(none)" : "(set)"));
    }

    public static void logAction(String actionType) {
        Log.d(TAG, "logAction: actionType=" + actionType);
    }
}
