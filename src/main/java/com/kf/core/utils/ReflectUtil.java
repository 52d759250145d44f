package com.kf.core.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtil {
    /**
     * 利用反射在类及其父类中查找特定变量并设为可访问
     * @param obj 目标对象
     * @param name 变量名
     * @return
     * @throws NoSuchFieldException
     */
    public static Field findField(Object obj, String name) throws NoSuchFieldException {
        // This walks up from the runtime class of obj, so a field in a subclass hides a field with
        // the same name in a superclass.
        for (Class clazz = obj.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(name);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;

            } catch (NoSuchFieldException e) {
                // ignore and search next
            }
        }
        throw new NoSuchFieldException("No such field:" + name);
    }

    /**
     * obj is an instance, and the search starts from its runtime class. paramTypes must match
     * exactly.
     */
    public static Method findMethod(Object obj, String methodName, Class<?>... paramTypes) throws NoSuchMethodException {
        for (Class realClass = obj.getClass(); realClass != null; realClass = realClass.getSuperclass()) {
            try {
                // getDeclaredMethod(name,paramsType)可以获取指定方法,
                // paramsType->指定方法参数的类型,不指定类型可能出现多个同名函数而出现异常的问题
                Method method = realClass.getDeclaredMethod(methodName, paramTypes);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method;

            } catch (NoSuchMethodException e) {

            }

        }
        // Only reached after every class up to Object has no method with this name and these
        // parameter types.
        throw new NoSuchMethodException("No such method:" + methodName);
    }
}
