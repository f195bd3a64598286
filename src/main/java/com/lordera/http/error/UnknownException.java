/*
 * Checked exception holding only a message string, with no cause kept.
 */
package com.lordera.http.error;

/**
 * 处理响应时出现的其它异常，message 为原异常的堆栈
 */
public class UnknownException extends Exception {

    public UnknownException(String message) {
        super(message);
    }
}
