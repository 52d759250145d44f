/*
 * Immutable record of one recharge, with order id, time and amount all kept as strings. toString
 * gives text such as "Recharge record info is:{orderId:A1,time:T,amount:6}" with no quoting, so
 * values containing commas or colons are not separable.
 */
package com.kf.core.bean;

import android.support.annotation.NonNull;

public class RechargeRecordInfo {

    private String orderId;
    private String time;
    private String amount;

    public RechargeRecordInfo(String orderId, String time, String amount){
        this.orderId = orderId;
        this.time = time;
        this.amount = amount;
    }
    public String getOrderId() {
        return orderId;
    }

    public String getTime() {
        return time;
    }

    public String getAmount() {
        return amount;
    }

    @NonNull
    @Override
    public String toString() {
        return "Recharge record info is:{" + "orderId:" + orderId + "," + "time:" + time + "," + "amount:" + amount + "}";
    }
}
