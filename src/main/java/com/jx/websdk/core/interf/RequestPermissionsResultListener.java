package com.jx.websdk.core.interf;

/**
 * 权限申请结果回调
 */
public interface RequestPermissionsResultListener {

    /**
     * 全部权限已授予
     */
    void grant();

    /**
     * 有权限被拒绝
     *
     * @param permissions the denied permissions
     */
    void denied(String[] permissions);
}
