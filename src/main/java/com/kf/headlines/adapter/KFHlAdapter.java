/*
 * Sends account and payment events to ByteDance AppLog. init builds an InitConfig from the app id
 * in SdkInfo and a fixed channel name, then starts AppLog. setUserUniqueId, register, login and
 * purchase go to AppLog or GameReportHelper, and the other hooks do nothing.
 */
package com.kf.headlines.adapter;

import android.app.Activity;
import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.kf.core.bean.SdkInfo;
import com.kf.core.interf.IKFActionSDK;

public class KFHlAdapter implements IKFActionSDK {

    @Override
    public void init(Context context) {
        String appid = SdkInfo.getInstance().getTouAppId();
        String channel = "offical"; // 应用下载渠道
        final InitConfig config = new InitConfig(appid, channel);
        config.setUriConfig(0);
        // 打开 AppLog 的调试模式
        AppLog.setEnableLog(true);

        config.setEnablePlay(true);
        // Every config setter runs before AppLog.init, which receives the finished config.
        AppLog.init(context, config);
    }

    @Override
    public void setUserUniqueId(String accountId) {
        AppLog.setUserUniqueID(accountId);

    }

    @Override
    public void onRegister(String accountId, boolean isSuccess) {
        // The success flag sent is the constant true, not isSuccess.
        GameReportHelper.onEventRegister(accountId, true);
    }

    @Override
    public void onLogin(String accountId, boolean isSuccess) {
        GameReportHelper.onEventLogin(accountId, isSuccess);
    }
    //游戏内充值活动上报
    @Override
    public void onPurchase(String transID, String accountId, String goodsName, int quantity, String categoryName, String currency, boolean isSuccess, int pay) {
        // pay is divided by 100 and rounded to a whole number: 1250 gives 12.5, which Math.round
        // turns into 13. The currency argument is replaced by "¥".
        GameReportHelper.onEventPurchase(transID, accountId, goodsName, quantity, categoryName, "¥",  isSuccess, (int) Math.round(pay / 100.0));
    }

    @Override
    public void onExitApp() {

    }

    @Override
    public void ksOnPagePause(Activity activity) {

    }

    @Override
    public void onAppActive(Object data) {

    }

    @Override
    public void ksOnPageResume(Activity activity) {

    }


}
