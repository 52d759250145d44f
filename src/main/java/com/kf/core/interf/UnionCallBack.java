/*
 * A generic success or failure callback. Because it extends Serializable, an instance can be
 * passed wherever a Serializable is required, such as an Intent extra.
 */
package com.kf.core.interf;

import java.io.Serializable;

/**
 * @description: 统一回调接口
 */
public interface UnionCallBack<T> extends Serializable {
    void onSuccess(T result);

    void onFailure(int code, String errorMsg);
}
