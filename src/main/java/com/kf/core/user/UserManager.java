/*
 * Holds the current user's info in one eagerly created instance; LoginManager.loginSave stores it,
 * and it stays null until then.
 */
package com.kf.core.user;

import com.kf.core.bean.UnionUserInfo;

public class UserManager {

    private static UserManager instance = new UserManager();

    private UnionUserInfo mUserInfo;

    private UserManager() {
    }

    public static UserManager getInstance() {
        return instance;
    }


    public UnionUserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UnionUserInfo userInfo) {
        mUserInfo = userInfo;
    }
}
