/*
 * Declares the core flows: init, login, pay, logout, phone-binding check, user-data upload and
 * exit. Most flows report their results through a UnionCallBack. init also returns a LogicAction.
 */
package com.kf.core.interf;

import android.content.Context;

import com.kf.core.action.LogicAction;
import com.kf.core.bean.LoginResponse;
import com.kf.core.bean.PayInfo;
import com.kf.core.bean.PersonInfo;
import com.kf.core.bean.UnionUserInfo;

/**
 * @description: 逻辑接口
 */
public interface ILogicAction {
    void login(Context context, UnionCallBack<LoginResponse> callBack);

    void pay(Context context, PayInfo payInfo);

    void logout(Context context, UnionCallBack callBack);

    void checkBindTel(UnionUserInfo userInfo, UnionCallBack callBack);

    /**
     * This is the only method here that returns a value as well as taking a callback.
     */
    LogicAction init(Context context, UnionCallBack callBack);

    void uploadUserData(PersonInfo personInfo, UnionCallBack callBack);

    void exit(Context context);
}
