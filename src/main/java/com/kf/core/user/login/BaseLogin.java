/*
 * Runs the local part of a login: it resolves the stored password, marks the account as the last
 * one used, then either blanks or saves that account's password by the remember-password
 * preference, and reports the user's openUid and access token. It never calls onFailure.
 */
package com.kf.core.user.login;

import android.content.Context;

import com.kf.core.bean.LoginResponse;
import com.kf.core.bean.UnionUserInfo;
import com.kf.core.db.UserDao;
import com.kf.core.interf.ILogin;
import com.kf.core.interf.UnionCallBack;
import com.kf.core.utils.PreferenceUtil;

public class BaseLogin implements ILogin {

    @Override
    public void login(Context context, UnionUserInfo userInfo, UnionCallBack<LoginResponse> callBack) {

        UserDao userDao = UserDao.getInstance(context);

        // 记住密码过程                    UI输入密码后的前置处理逻辑
        if (userInfo.getPassword().equals("★★★★★★")) {// 自动登录，根据用户名从数据库获取到的用户密码
            String findPassword = userDao.findPassword(userInfo.getUserAccount());
            userInfo.setPassword(findPassword);
        } else {//手动登录密码
            userInfo.setPassword(userInfo.getPassword()); // UI登录直接过来的是明文
        }
        userDao.update("cur", userInfo.getUserAccount()); // 更新最后登录标识

        // 清除密码不管成功或者失败，不记住密码而且点确定按钮，密码不保存
        if (!PreferenceUtil.getBoolean(context.getApplicationContext(), "is_remember_password")) {
            clearPassword(context, userInfo);
        }

        LoginResponse loginResponse = new LoginResponse();
        loginResponse.setOpenUid(userInfo.getOpenUid());
        loginResponse.setAccessToken(userInfo.getAccessToken());
        userDao.update("cur", userInfo.getUserAccount()); // 更新最后登录标识

        // 记住密码成功，而且记住密码，密码被保存
        if (PreferenceUtil.getBoolean(context.getApplicationContext(), "is_remember_password")) {
            savePassword(context, userInfo);
        }
        callBack.onSuccess(loginResponse);


    }

    private void savePassword(final Context context, UnionUserInfo userInfo) {
        String userAccount = userInfo.getUserAccount();
        String password = userInfo.getPassword();

        final UserDao userDao = UserDao.getInstance(context);
        // Insert or update by account, so each account keeps one row.
        boolean isExist = userDao.findUserAccount(userAccount);
        if (isExist) {  // 存在
            userDao.update(userAccount, password);
        } else { // 不存在
            userDao.add(userAccount, password);
        }
    }

    private void clearPassword(Context context, UnionUserInfo userInfo) {
        String userAccount = userInfo.getUserAccount();
        final UserDao userDao = UserDao.getInstance(context);
        boolean isExist = userDao.findUserAccount(userAccount);
        if (isExist) {  // 存在
            // Blanking rather than deleting keeps the account in the saved list with no password.
            userDao.update(userAccount, "");
        } else { // 不存在
            userDao.add(userAccount, "");
        }
    }
}
