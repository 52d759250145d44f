/*
 * Forwards SDK account and app events to the GDT action library. init passes the action id and
 * secret key from SdkInfo. App activation, register, login and purchase map to GDTAction or
 * ActionUtils calls, while the page and exit hooks do nothing.
 */
package com.kf.gdt.adapter;

import android.app.Activity;
import android.content.Context;

import com.kf.core.bean.SdkInfo;
import com.kf.core.interf.IKFActionSDK;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;

public class KFGdtAdapter implements IKFActionSDK {
    @Override
    public void init(Context context) {
        GDTAction.init(context, SdkInfo.getInstance().getActionId(), SdkInfo.getInstance().getSecretKey());
    }

    @Override
    public void ksOnPagePause(Activity activity) {

    }

    @Override
    public void ksOnPageResume(Activity activity) {

    }

    @Override
    public void onAppActive(Object data) {
        // data must be a String; any other type fails the cast.
        GDTAction.logAction((String) data);
    }

    @Override
    public void onRegister(String userId, boolean success) {
        ActionUtils.onRegister(userId,success);
    }

    @Override
    public void onExitApp() {

    }

    @Override
    public void onLogin(String userId, boolean success) {
        ActionUtils.onLogin(userId,success);

    }

    @Override
    public void onPurchase(String transID, String accountId, String goodsName, int quantity, String categoryName, String currency, boolean isSuccess, int pay) {
        // The currency argument is replaced by the fixed code "CNY", and pay and isSuccess are
        // passed after it in the library's order.
        ActionUtils.onPurchase(transID,accountId,goodsName,quantity,categoryName,"CNY",pay,isSuccess);
    }

    @Override
    public void setUserUniqueId(String userId) {

    }
}
