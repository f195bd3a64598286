/*
 * Keeps the response code and message in public fields, alongside the exception message.
 */
package com.lordera.http.error;

/**
 * 服务端要求人机校验
 */
public class NeedVerifyException extends AbsRequestException {

    public final int code;

    public final String msg;

    public NeedVerifyException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }
}
