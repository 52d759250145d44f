/*
 * Holds the logged-in user's account, credentials, server ids, contact and identity details and
 * anti-addiction state as one mutable bean with getters and setters. The setters store whatever
 * they are given, null included, so the "" that string fields start with only lasts until a setter
 * runs. The int fields start at 0, which the field notes give a meaning for idMatch and flow.
 */
package com.kf.core.bean;

/**
 * 登录用户信息
 * <p>
 * Filled from the login/register responses, or with account and password only from the local
 * account table. String fields start as "" so readers need no null check.
 */
public class UnionUserInfo {

    private String userAccount = "";
    private String password = "";
    /**
     * Unlike the string fields, uid has no explicit default: it starts at 0 until a response sets
     * it.
     */
    private int uid;
    private String token = "";
    private String openUid = "";
    private String accessToken = "";
    /**
     * headImg has a setter but no getter, so a stored value cannot be read back through this
     * class.
     */
    private String headImg = "";
    private String phone = "";
    private String realName = "";
    private String idNumber = "";
    /**
     * 1 means real-name verified.
     */
    private int idMatch;
    /**
     * 0 means the float window is not shown for this user.
     */
    private int flow;
    /**
     * Anti-addiction state: NORMAL, MINOR, FORCE_IDENTIFICATION, IDENTIFICATION, TRY or "".
     */
    private String switchRev = "";

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOpenUid() {
        return openUid;
    }

    public void setOpenUid(String openUid) {
        this.openUid = openUid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    /**
     * Starts at 0, so a user counts as not verified until a response sets 1.
     */
    public int getIdMatch() {
        return idMatch;
    }

    public void setIdMatch(int idMatch) {
        this.idMatch = idMatch;
    }

    /**
     * Because the default is 0, the float window stays hidden for a user whose data never sets
     * this field.
     */
    public int getFlow() {
        return flow;
    }

    public void setFlow(int flow) {
        this.flow = flow;
    }

    public String getSwitchRev() {
        return switchRev;
    }

    public void setSwitchRev(String switchRev) {
        this.switchRev = switchRev;
    }
}
