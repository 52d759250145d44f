/*
 * Holds one game order as plain bean fields with getters and setters, filled by the game and
 * handed to the SDK's pay step. toString lists every field in declaration order and quotes each
 * string value, so an unset field prints as 'null'.
 */
package com.kf.core.bean;

import java.io.Serializable;

/**
 * 游戏订单信息
 * <p>
 * KFChannelSDK.pay checks the declared fields by reflection: every field except serverName,
 * roleName, extend and notifyUrl must be set, and amount must not be 0. So the mandatory fields
 * start as null, and no other field may be added. amount is in fen (1/100 yuan).
 */
public class PayInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String cpOrderId;
    /**
     * An int, so an amount never set reads 0 and fails the non-zero check. In fen, an order of 6
     * yuan is 600, and the largest possible value, 2147483647, is 21474836.47 yuan.
     */
    private int amount;
    private String productId;
    private String productName;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private String extend;
    private String notifyUrl;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    @Override
    public String toString() {
        // Example: an order with only cpOrderId "A1" and amount 600 set prints cpOrderId='A1',
        // amount=600, productId='null' and so on, since a null String concatenates as the text
        // null inside the quotes.
        return "PayInfo{cpOrderId='" + cpOrderId + "', amount=" + amount
                + ", productId='" + productId + "', productName='" + productName
                + "', roleId='" + roleId + "', roleName='" + roleName
                + "', serverId='" + serverId + "', serverName='" + serverName
                + "', extend='" + extend + "', notifyUrl='" + notifyUrl + "'}";
    }
}
