/*
 * Runs a login with the given user info and reports a LoginResponse or a failure code through the
 * callback.
 */
package com.kf.core.interf;

import android.content.Context;

import com.kf.core.bean.LoginResponse;
import com.kf.core.bean.UnionUserInfo;

/**
 * @description: 登录接口
 */
public interface ILogin {
    void login(Context context, UnionUserInfo userInfo, UnionCallBack<LoginResponse> callBack);
}
