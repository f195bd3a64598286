/*
 * Carries the server message both as the exception message and in the public msg field.
 */
package com.lordera.http.error;

/**
 * 登录凭证失效
 */
public class LoginException extends AbsRequestException {

    public final String msg;

    public LoginException(String msg) {
        super(msg);
        this.msg = msg;
    }
}
