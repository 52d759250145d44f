/*
 * Declares the logout hook; LoginManager implements it by resetting its login flag.
 */
package com.kf.core.user.login.interfaces;

public interface LoginStatus {



    public void outLogin();


}
