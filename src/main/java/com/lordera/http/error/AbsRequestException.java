/*
 * Checked base that lets parseResponse declare one type for parse, login and verify failures.
 */
package com.lordera.http.error;

/**
 * 解析响应时抛出的请求异常的基类
 */
public abstract class AbsRequestException extends Exception {

    public AbsRequestException(String message) {
        super(message);
    }

    public AbsRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
