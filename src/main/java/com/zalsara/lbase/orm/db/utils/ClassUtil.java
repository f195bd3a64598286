/*
 * Reflection helpers that decide whether a type is stored as a single value and instantiate types
 * whose constructors may need arguments. newInstance fills each constructor parameter with
 * getDefaultPrimiticeValue, so primitives receive false or zero and reference parameters receive
 * null.
 */
package com.zalsara.lbase.orm.db.utils;

import java.lang.reflect.Constructor;
import java.util.Collection;
import java.util.Date;

/**
 * 类工具<br/>
 * 
 */
public class ClassUtil {

    /**
     * Matches exact classes only, so subclasses of Date do not count, while both byte[] and Byte[]
     * are treated as single values.
     */
    public static boolean isBaseDataType(Class<?> clazz) {
        return
                clazz.isPrimitive() ||
                        clazz.equals(String.class) ||
                        clazz.equals(Boolean.class) ||
                        clazz.equals(Integer.class) ||
                        clazz.equals(Long.class) ||
                        clazz.equals(Float.class) ||
                        clazz.equals(Double.class) ||
                        clazz.equals(Byte.class) ||
                        clazz.equals(Character.class) ||
                        clazz.equals(Short.class) ||
                        clazz.equals(Date.class) ||
                        clazz.equals(byte[].class) ||
                        clazz.equals(Byte[].class);
    }

    public static <T> T newInstance(Class<T> clazz) throws Exception {

        Constructor<?>[] constructors = clazz.getDeclaredConstructors();
        if (constructors.length > 0) {
            // Only the first constructor in the reflected array is tried; the others are ignored
            // even if one of them takes no arguments.
            Constructor<?> constructor = constructors[0];

            Class<?>[] parameterTypes = constructor.getParameterTypes();
            if (parameterTypes.length == 0) {
                // Lets private constructors be invoked as well.
                constructor.setAccessible(true);
                return (T) constructor.newInstance();

            } else {

                Object[] initargs = new Object[parameterTypes.length];
                for (int i = 0; i < parameterTypes.length; i++) {
                    Object value = getDefaultPrimiticeValue(parameterTypes[i]);
                    initargs[i] = value;
                }
                constructor.setAccessible(true);
                return (T) constructor.newInstance(initargs);
            }
        }
        // Reached when the class declares no constructors, as with an interface.
        return null;
    }

    // 基本数据类型给默认值
    public static Object getDefaultPrimiticeValue(Class clazz) {
        if (clazz.isPrimitive()) {
            if (clazz == boolean.class) {
                return Boolean.valueOf(false);
            }
            // Every primitive other than boolean gets a boxed Integer zero, not a zero of its own
            // wrapper type.
            return Integer.valueOf(0);
        }
        return null;
    }

    public static boolean isCollection(Class clazz) {
        return Collection.class.isAssignableFrom(clazz);
    }

    public static boolean isArray(Class clazz) {
        return clazz.isArray();

    }
}
