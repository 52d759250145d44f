/*
 * Method annotation kept at runtime that carries two strings, ID and layoutStyle, which code reads
 * through reflection.
 */
package com.kf.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Target表示该注解用于什么地方，可能的ElementType参数有：
 * CONSTRUCTOR：构造器声明
 * FIELD：域声明（包括enum实例）
 * LOCAL_VARIABLE：局部变量声明
 * METHOD：方法声明
 * PACKAGE：包声明
 * PARAMETER：参数声明
 * TYPE：类、接口（包括注解）或enum声明
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Resources {
    String ID();

    String layoutStyle();
}
