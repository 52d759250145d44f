/*
 * The network result callback receives either a typed result on success or an error code with its
 * message.
 */
package com.kf.core.interf;

/**
 * @description: 网络数据统一回调接口
 */
public interface INetCallBack<T> {
    void requestSuccess(T result);

    void requestFailed(int code, String errorMsg);
}
