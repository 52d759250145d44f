// Stand-in for the ByteDance AppLog SDK's GameReportHelper: logs each game event with its values under the tag TeaLog and sends nothing.
package com.bytedance.applog;

import android.util.Log;

public class GameReportHelper {

    public static void onEventRegister(String accountId, boolean isSuccess) {
        Log.d(AppLog.TAG, "onEventRegister: accountId=" + accountId + ", isSuccess=" + isSuccess);
    }

    public static void onEventLogin(String accountId, boolean isSuccess) {
        Log.d(AppLog.TAG, "onEventLogin: accountId=" + accountId + ", isSuccess=" + isSuccess);
    }

    public static void onEventPurchase(String transId, String accountId, String goodsName, int quantity,
                                       String categoryName, String currency, boolean isSuccess, int amount) {
        Log.d(AppLog.TAG, "onEventPurchase: transId=" + transId + ", accountId=" + accountId
                + ", goodsName=" + goodsName + ", quantity=" + quantity + ", categoryName=" + categoryName
                + ", currency=" + currency + ", isSuccess=" + isSuccess + ", amount=" + amount);
    }
}
