/*
 * Starts SDK initialization in two stages. First the background task helper is set up and an OAID
 * lookup runs. Whether that lookup succeeds or fails, startInit follows, so a missing OAID never
 * stops init. startInit checks its arguments, may show the loading tip, runs the LogicAction init
 * chain and then checks that a logout callback was registered.
 */
package com.kf.modules.init;

import android.content.Context;

import com.kf.core.KFChannelSDK;
import com.kf.core.action.LogicAction;
import com.kf.core.bean.SdkInfo;
import com.kf.core.device.oaid.manager.OaidManager;
import com.kf.core.interf.UnionCallBack;
import com.kf.core.utils.BackgroundTasks;
import com.kf.core.utils.LogUtil;
import com.kf.core.view.api.DialogManager;

/**
 * 获取初始化信息的资源管理类，用于sdk初始化时向服务器获取各种KFChannelSDK初始化时需要的信息
 */
public class KFInitManager {

    /**
     * 游戏初始化
     *
     * @param context
     * @param unionCallBack 回调接口
     */
    public static void init(final Context context, final UnionCallBack unionCallBack) {
        BackgroundTasks.initInstance();
        initOaid(context, unionCallBack);
    }

    private static void initOaid(final Context context, final UnionCallBack unionCallBack) {
        UnionCallBack<String> oaidCallback = new UnionCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                startInit(context, unionCallBack);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // The failure is only logged; init then proceeds exactly as on success.
                LogUtil.i(msg);
                startInit(context, unionCallBack);
            }
        };
        OaidManager.getInstance().init(context).getOAID(oaidCallback);
    }

    private static void startInit(Context context, UnionCallBack unionCallBack) {
        KFChannelSDK channel = KFChannelSDK.getInstance();
        LogicAction action = channel.getLogicAction();
        // The inner callback wraps the caller's callback and carries both failure reports below.
        LogicAction.InitInnerCallback callback = action.new InitInnerCallback(unionCallBack);

        // 校验用户回调是否为空
        if (unionCallBack == null) {
            // A null caller callback throws instead of reporting, because no callback exists to
            // report to.
            throw new RuntimeException("KFChannelSDK init fail,UnionCallBack can not be null");
        }
        // 校验Context是否为空
        if (context == null) {
            String msg = "KFChannelSDK init fail,context can not be null";
            LogUtil.e(msg);
            callback.onFailure(-1, msg);
            return;
        }
        LogUtil.d("start to initSDK");
        // The tip appears only when SdkInfo's init flag is set; it closes later through dismissTip
        // or when DialogManager's timer fires.
        if (SdkInfo.getInstance().getInit()) {
            DialogManager.getInstance().showTip(context);
        }
        // The chain runs in order: init, then openGame, then initServiceUrl, each on the object
        // the previous call returned.
        action.init(context, callback).
                openGame().
                initServiceUrl();
        // 校验是否先执行了setLogoutCallBack (after init, which gives the callback its context)
        if (channel.getLogoutInnerCallback() == null) {
            // A missing logout callback is reported through the same inner callback, but the init
            // chain above has already run by then.
            String msg = "KFChannelSDK init fail,请把 setLogoutCallBack 放在 init 接口前调用";
            LogUtil.e(msg);
            callback.onFailure(-1, msg);
        }
    }

}
