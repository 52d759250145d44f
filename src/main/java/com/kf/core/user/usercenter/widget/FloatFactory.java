/*
 * Picks the float window variant: "1" from SdkInfo's game-activity setting selects the red-bag
 * window, anything else the plain one.
 */
package com.kf.core.user.usercenter.widget;

import android.content.Context;

import com.kf.core.bean.SdkInfo;
import com.kf.core.user.usercenter.widget.Impl.FloatWindowImpl;
import com.kf.core.user.usercenter.widget.Impl.FloatWithRedImpl;
import com.kf.ui.base.BaseFloat;

/**
 * 简单工厂
 * 根据是否是活动进行适配
 */
public class FloatFactory {

    public static boolean isHasGameActivity;

    public static BaseFloat getFloatFactory(Context context, int location) {
        // Kept in a static field that FloatWindow reads when binding buttons, so the latest
        // factory call decides for every window.
        isHasGameActivity = SdkInfo.getInstance().getKfGameActivity().equals("1");
        BaseFloat baseFloat;
        if (!isHasGameActivity) {
            baseFloat = new FloatWindowImpl(context, location);
        } else {  //红包
            baseFloat = new FloatWithRedImpl(context, location);
        }
        return baseFloat;
    }

}
