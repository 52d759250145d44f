/*
 * A single callback, told by a type string, that a client-versus-server comparison has ended.
 */
package com.kf.core.interf;

/**
 * @description: 比较客户端与服务端的数据是否一致
 */
public interface IComparison {
    void finish(String type);
}
