/*
 * Pairs a message string with a typed payload. The one-argument constructor leaves info null, and
 * neither field changes after construction.
 */
package com.kf.core.bean;

/**
 * Description: 用于标识事件消息Bean
 */
public class EventBusMessage<T> {
    private String message;
    private T info;


    public EventBusMessage(String message,T info) {
        this.message = message;
        this.info = info;
    }


    public EventBusMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }


    public T getInfo() {
        return info;
    }

}
