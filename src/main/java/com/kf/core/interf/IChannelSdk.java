/*
 * Declares what a channel SDK offers the game: init, login, pay, user-data upload, logout, exit
 * and a float button. Each of these reports back through a UnionCallBack or an ExitCallBack. It
 * also gives access to its Context, its LogicAction and that action's inner logout callback.
 */
package com.kf.core.interf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.kf.core.action.LogicAction;
import com.kf.core.bean.LoginResponse;
import com.kf.core.bean.PayInfo;
import com.kf.core.bean.PersonInfo;

public interface IChannelSdk {
    void pay(Context mContext, PayInfo payInfo, UnionCallBack callBack);

    void uploadUserData(PersonInfo personInfo, Context mContext, UnionCallBack callBack);

    void setLogoutCallBack(UnionCallBack callBack);

    /**
     * The varargs parameter lets callers pass no callbacks, or several.
     */
    void logout(Context mContext, UnionCallBack... callBacks);

    Context getContext();

    LogicAction getLogicAction();

    void openFloatButton(Activity targetActivity);

    void login(Context mContext, UnionCallBack<LoginResponse> callBack);

    void init(Context mContext, UnionCallBack callBack);

    void exit(Context mContext, ExitCallBack exitCallBack);

    LogicAction.LogoutInnerCallback getLogoutInnerCallback();

    void onNewIntent(Intent intent);
}
