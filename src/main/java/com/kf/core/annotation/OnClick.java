/*
 * Tags a method with a view id in value(), retained at runtime so reflection can find it.
 */
package com.kf.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 绑定setOnClickListener注解，运行时注解运行
 * @Target 作用目标
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnClick {
    int value();
}
