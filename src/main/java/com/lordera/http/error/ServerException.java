/*
 * Checked exception carrying only a message, with no cause attached.
 */
package com.lordera.http.error;

/**
 * 服务端返回了非 2xx 的状态码
 */
public class ServerException extends Exception {

    public ServerException(String message) {
        super(message);
    }
}
