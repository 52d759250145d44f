/*
 * Runs the post-login checks in a fixed order, notice first and version check second. A notice is
 * shown only when the channel is not a web channel and the notice text is non-empty; otherwise,
 * and on any notice error, the update check runs. The update check reports success to
 * LogicAction's stored callback when no new version exists or on error. When a new version exists,
 * it dismisses the loading tip and opens the invokeExit UI with the returned URL.
 */
package com.kf.modules.init;

import android.content.Context;

import com.kf.core.action.LogicAction;
import com.kf.core.bean.SdkInfo;
import com.kf.core.bean.State;
import com.kf.core.http.HttpHelper;
import com.kf.core.interf.UnionCallBack;
import com.kf.core.utils.LogUtil;
import com.kf.core.utils.UiUtil;
import com.kf.core.utils.ValidatorUtil;
import com.kf.core.view.api.DialogManager;
import com.kf.ui.invoke.InvokeUi;

/**
 * 登录成功时游戏执行一些操作的资源管理类
 * 如：公告，版本更新检查
 */
public class LoginCheckManager {


    public static void checkForNotice(Context context) {
        UnionCallBack<String> callback = new UnionCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // Example: a non-web channel with notice text "x" shows the notice and skips the
                // update check, while a web channel always goes to checkForUpdate.
                if (!(SdkInfo.getInstance().getWebChannel() == true || ValidatorUtil.isNullString(data))) {
                    // The tip is closed before the notice UI opens, so the two are not shown
                    // together.
                    DialogManager.getInstance().dismissTip(context);
                    new InvokeUi().invokeNotice(context, data);
                } else {
                    checkForUpdate(context);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                LogUtil.e("checkNotice error" + msg);
                checkForUpdate(context);
            }
        };

        HttpHelper.getInstance().checkNotice(callback);
    }

    /**
     * 检查游戏是否有更新
     *
     * @param context
     */
    public static void checkForUpdate(final Context context) {
        LogUtil.d("Start to check version->");
        UnionCallBack<String> unionCallBack = new UnionCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // Null or empty data means no new version.
                if (data == null || data.equals("")) {
                    if (LogicAction.mUnionCallBack != null) {
                        LogUtil.e("NO NEW VERSION");
                        // Null data signals completion to the stored callback; if that callback is
                        // unset, nothing is reported.
                        LogicAction.mUnionCallBack.onSuccess(null);
                    }
                } else {
                    DialogManager.getInstance().dismissTip(context);
                    LogUtil.d("UpdateUrl is:" + data);
                    // 游戏有更新,内部变量置true
                    State.ifUpdate = true;
                    new InvokeUi().invokeExit(context, data);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                LogUtil.e(msg);
                UiUtil.showShortToastOnUiThread(context, msg);
                // A failed version check still reports success to the stored callback, after the
                // error toast.
                if (LogicAction.mUnionCallBack != null) {
                    LogicAction.mUnionCallBack.onSuccess(null);
                }
            }
        };
        HttpHelper.getInstance().checkForUpdate(context, unionCallBack);
    }

}
