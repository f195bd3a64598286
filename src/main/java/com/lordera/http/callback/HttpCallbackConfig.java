/*
 * Static flag, false unless set, that turns on logging of response bodies.
 */
package com.lordera.http.callback;

/**
 * 回调层的全局开关：debug 时把响应体写进日志
 */
public class HttpCallbackConfig {
    public static boolean debug;
}
