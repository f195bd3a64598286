package com.sankuai.waimai.router.utils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Looks for an instance a class provides itself: a public static no-argument method that returns
 * the class (getInstance() and the like). Null when the class has none.
 */
public class InstanceFinder {

    public static Object find(Class<?> clazz) throws Exception {
        for (Method method : clazz.getDeclaredMethods()) {
            if (Modifier.isStatic(method.getModifiers()) && Modifier.isPublic(method.getModifiers())
                    && method.getParameterTypes().length == 0 && method.getReturnType() == clazz) {
                return method.invoke(null);
            }
        }
        return null;
    }
}
