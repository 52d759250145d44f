/*
 * Marks a field with a view id through ID(), kept at runtime so reflection can read it.
 */
package com.kf.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 绑定id注解，target作用目标，元注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindView {
    int ID();
}
