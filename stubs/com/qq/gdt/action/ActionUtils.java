// Stand-in for the Tencent GDT conversion SDK's ActionUtils: logs each event with its values under the tag gdt_action and sends nothing.
package com.qq.gdt.action;

import android.util.Log;

public class ActionUtils {

    public static void onRegister(String userId, boolean isSuccess) {
        Log.d(GDTAction.TAG, "onRegister: userId=" + userId + ", isSuccess=" + isSuccess);
    }

    public static void onLogin(String userId, boolean isSuccess) {
        Log.d(GDTAction.TAG, "onLogin: userId=" + userId + ", isSuccess=" + isSuccess);
    }

    public static void onPurchase(String transId, String accountId, String goodsName, int quantity,
                                  String categoryName, String currency, int amount, boolean isSuccess) {
        Log.d(GDTAction.TAG, "onPurchase: transId=" + transId + ", accountId=" + accountId
                + ", goodsName=" + goodsName + ", quantity=" + quantity + ", categoryName=" + categoryName
                + ", currency=" + currency + ", amount=" + amount + ", isSuccess=" + isSuccess);
    }
}
