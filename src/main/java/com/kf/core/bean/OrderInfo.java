/*
 * Immutable result of an order query: a count, and the orders as one string. toString prints the
 * total, then a semicolon, then the list.
 */
package com.kf.core.bean;

import android.support.annotation.NonNull;

public class OrderInfo {
    /**
     * 查询订单条数
     */
    private int total;

    /**
     * 查询的订单
     */
    private String list;

    public OrderInfo(int total, String list){
        this.total = total;
        this.list = list;
    }
    public int getTotal() {
        return total;
    }

    public String getList() {
        return list;
    }

    @NonNull
    @Override
    public String toString() {
        return "Order Info is:" + total + ";" + list;
    }
}
