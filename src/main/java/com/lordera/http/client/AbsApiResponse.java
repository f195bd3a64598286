/*
 * Abstract base for decoded API replies: a numeric code, a message, and four status checks that
 * subclasses define.
 */
package com.lordera.http.client;

public abstract class AbsApiResponse
{
    public int code;
    public String message;

    public abstract boolean isSuccess();

    public abstract boolean isTokenExpired();

    public abstract boolean isServerCommonError();

    public abstract boolean isNeedVerify();
}
