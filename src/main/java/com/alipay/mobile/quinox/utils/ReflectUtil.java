/*
 * Finds methods and fields by name, searching the given class first and then each superclass. It
 * makes the match accessible before invoking the method or reading or writing the field. The short
 * invokeMethod overloads call the full form with no parameter types and no arguments.
 */
package com.alipay.mobile.quinox.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射工具：方法和字段沿父类查找，并设为可访问。
 * 传 Class 的重载调用静态方法；目标方法抛出的异常包在 InvocationTargetException 里（getCause() 取原异常）。
 */
public final class ReflectUtil {

    public static Object invokeMethod(Class<?> clazz, String methodName) throws Exception {
        // A null target works only for static methods; for an instance method, Method.invoke
        // throws NullPointerException.
        return invokeMethod(clazz, null, methodName, null, null);
    }

    public static Object invokeMethod(Object target, String methodName) throws Exception {
        // The search starts at the runtime class of target, not at a declared type.
        return invokeMethod(target.getClass(), target, methodName, null, null);
    }

    public static Object invokeMethod(Class<?> clazz, Object target, String methodName, Class<?>[] types, Object[] args) throws Exception {
        // Null types become an empty array, so a no-argument method is matched, and null args is
        // accepted for such a method.
        return getMethod(clazz, methodName, types == null ? new Class<?>[0] : types).invoke(target, args);
    }

    public static Method getMethod(Class<?> clazz, String methodName, Class<?>... types) throws NoSuchMethodException {
        // Only the superclass chain is searched, not interfaces. The first class that declares the
        // name with exactly these parameter types wins, so a subclass override is found before the
        // parent's method.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(methodName, types);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(clazz.getName() + "." + methodName);
    }

    public static Object getFieldValue(Class<?> clazz, Object target, String fieldName) throws Exception {
        // Pass null as the target for a static field.
        return getField(clazz, fieldName).get(target);
    }

    public static void setFieldValue(Class<?> clazz, Object target, String fieldName, Object value) throws Exception {
        getField(clazz, fieldName).set(target, value);
    }

    private static Field getField(Class<?> clazz, String fieldName) throws NoSuchFieldException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(clazz.getName() + "." + fieldName);
    }
}
