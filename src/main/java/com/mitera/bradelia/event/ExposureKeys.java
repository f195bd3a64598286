/*
 * Kept at runtime and placed on types, so it can be read by reflection while the app runs; keys
 * must be given, and params defaults to an empty array.
 */
package com.mitera.bradelia.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 列表曝光统计：keys 为拼成曝光 key 的字段名，params 为 "参数名:字段名" 形式的上报参数
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ExposureKeys {
    String[] keys();

    String[] params() default {};
}
