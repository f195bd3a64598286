/*
 * Thrown by AbsResponseCallback for non-JSON bodies, non-object roots, null results and a missing
 * generic type.
 */
package com.lordera.http.error;

/**
 * 响应体不能解析为期望的数据
 */
public class ParseException extends AbsRequestException {

    public ParseException(String message) {
        super(message);
    }

    public ParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
