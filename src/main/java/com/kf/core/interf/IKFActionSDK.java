package com.kf.core.interf;

import android.app.Activity;
import android.content.Context;

/**
 * 行为SDK接口
 */
public interface IKFActionSDK {
    /**
     * 初始化
     */
    void init(Context context);

    /**
     * Takes a plain Object, so implementors must check its runtime type themselves.
     */
    void onAppActive(Object o);

    /**
     * 登录成功
     *
     * @param channelId 渠道ID
     * @param isSuccess 是否成功
     */
    void onLogin(String channelId, boolean isSuccess);

    /**
     * 注册成功
     *
     * @param channelId 渠道ID
     * @param isSuccess 是否成功
     */
    void onRegister(String channelId, boolean isSuccess);

    /**
     * 退出游戏
     */
    void onExitApp();

    /**
     * 充值成功
     */
    void onPurchase(String product_name, String product_id, String order_id, int amount, String extra, String currency_amount, boolean isSuccess, int channelId);

    /**
     * 设置唯一id
     */
    void setUserUniqueId(String id);

    /**
     * 行为数据
     */
    void ksOnPageResume(Activity activity);

    void ksOnPagePause(Activity activity);
}
