/*
 * Every loginPlat value yields a new BaseLogin, since the switch has only a default branch.
 */
package com.kf.core.user.login;

import com.kf.core.interf.ILogin;

/**
 * Login的简单工厂。
 */
class LoginFactory {

    static ILogin getLoginInstance(int loginPlat) {

        ILogin iLogin = null;
        switch (loginPlat) {
            default:
                iLogin = new BaseLogin();
                break;
        }
        return iLogin;
    }

}
