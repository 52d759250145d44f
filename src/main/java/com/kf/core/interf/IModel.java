/*
 * Implementers reset whatever login state they hold when clear is called.
 */
package com.kf.core.interf;

/**
 * @description: 清空接口，用于在切换账号时清空登录的信息
 */
public interface IModel {
    void clear();
}
