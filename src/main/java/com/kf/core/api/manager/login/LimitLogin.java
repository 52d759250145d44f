/*
 * Blocks minors in a fixed order. It sets the shared isMinor flag, logs out, dismisses the tip
 * dialog, then shows a toast on the UI thread.
 */
package com.kf.core.api.manager.login;

import android.content.Context;

import com.kf.core.KFChannelSDK;
import com.kf.core.utils.UiUtil;
import com.kf.core.view.api.DialogManager;

/**
 * Description: 登录限制方案管理
 */
public class LimitLogin {

    public static boolean isMinor;

    public static void limitMinor(Context context) {
        isMinor = true;
        KFChannelSDK.getInstance().logout(context);
        DialogManager.getInstance().dismissTip(context);
        UiUtil.showShortToastOnUiThread(context, "根据国家相关规定，未成年人暂时无法进入游戏");
    }
}
