/*
 * Holds the login result handed to the game, the open user id and access token, and prints it
 * without ever showing the token's value.
 */
package com.kf.core.bean;

import java.io.Serializable;

/**
 * 登录结果，回调给游戏
 */
public class LoginResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String openUid;
    private String accessToken;

    public void setOpenUid(String openUid) {
        this.openUid = openUid;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * The token is masked, since games log this object.
     */
    @Override
    public String toString() {
        // A null token prints as null; any other value, even "", prints as '***'.
        return "LoginResponse{openUid='" + openUid + "', accessToken=" + (accessToken == null ? "null" : "'***'") + "}";
    }
}
