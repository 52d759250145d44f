/*
 * Reports activation, registration, payment and page visibility to the Kuaishou TurboAgent
 * library. init configures the agent with the app id and name from SdkInfo, a fixed "mobile"
 * channel and an OAID supplier. The login, exit and user id hooks do nothing, and register and
 * activation send no account data.
 */
package com.kf.kuaishou.adapter;

import android.app.Activity;
import android.content.Context;

import com.kf.core.bean.SdkInfo;
import com.kf.core.device.oaid.manager.OaidManager;
import com.kf.core.interf.IKFActionSDK;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

public class KFKsAdapter implements IKFActionSDK {
    @Override
    public void init(Context context) {
        String appId = SdkInfo.getInstance().getKsAppId();
        String appName = SdkInfo.getInstance().getKsAppName();
        TurboAgent.init(TurboConfig.TurboConfigBuilder.create(context)
                .setAppId(appId)
                .setAppName(appName)
                .setAppChannel("mobile")
                .setOAIDProxy(() -> OaidManager.getInstance().getOaId())
                .setEnableDebug(true)
                .build());
    }

    @Override
    public void ksOnPagePause(Activity activity) {
        // Pause and resume both pass the Activity straight to TurboAgent.
        TurboAgent.onPagePause(activity);
    }

    @Override
    public void ksOnPageResume(Activity activity) {
        TurboAgent.onPageResume(activity);
    }

    @Override
    public void onAppActive(Object data) {

        // data is ignored; each call sends one activation event.
        TurboAgent.onAppActive();
    }

    @Override
    public void onRegister(String accountId, boolean isSuccess) {
        // accountId and isSuccess are not passed; each call sends a register event.
        TurboAgent.onRegister();
    }

    @Override
    public void onExitApp() {

    }

    @Override
    public void onLogin(String accountId, boolean isSuccess) {

    }

    @Override
    public void onPurchase(String transID, String accountId, String goodsName, int quantity, String categoryName, String currency, boolean isSuccess, int pay) {
        // pay is in fen; 1250 reports 12.5 yuan.
        TurboAgent.onPay(pay / 100.0);
    }

    @Override
    public void setUserUniqueId(String accountId) {

    }
}
