/*
 * Reads a field's value by name through reflection, searching the object's class and then its
 * superclasses, and returns null if the field is not found or cannot be read.
 */
package com.mitera.bradelia.utils;

import java.lang.reflect.Field;

/**
 * 反射读取对象字段（含父类字段），没有该字段或读取失败时为 null
 */
public class ReflectUtil {

    public static Object getFieldValue(Object target, String fieldName) {
        if (target == null || fieldName == null) {
            return null;
        }
        // Starts at the runtime class, so a subclass field hides a superclass field of the same
        // name; the search stops before Object.
        for (Class<?> clazz = target.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // 继续找父类
            } catch (IllegalAccessException e) {
                // Returns at once instead of trying superclasses, even though setAccessible was
                // called.
                return null;
            }
        }
        return null;
    }
}
