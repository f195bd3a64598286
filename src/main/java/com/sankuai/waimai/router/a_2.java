package com.sankuai.waimai.router;

/**
 * Short entry to Router: a(Class, key) gets a service, a(key, args...) calls a bound function.
 */
public class a_2 {

    public static <T> T a(Class<T> clazz, String key) {
        return Router.getService(clazz, key);
    }

    public static <T> T a(String key, Object... args) {
        return Router.callMethod(key, args);
    }
}
