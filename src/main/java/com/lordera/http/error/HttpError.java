/*
 * Describes a failed request. Code and reason are fixed at construction, the exception is set only
 * by the three-argument constructor, and a server response can be attached later. toString shows
 * everything except the response.
 */
package com.lordera.http.error;

import com.lordera.http.client.AbsApiResponse;

/**
 * 请求失败的原因：错误码、提示文字、引起失败的异常，及服务端返回的失败响应
 */
public class HttpError {

    private final int errorCode;

    private final String errorReason;

    /**
     * Null when the error is built with the two-argument constructor.
     */
    private Exception exception;

    private AbsApiResponse response;

    public HttpError(int errorCode, String errorReason) {
        this.errorCode = errorCode;
        this.errorReason = errorReason;
    }

    public HttpError(int errorCode, String errorReason, Exception exception) {
        this(errorCode, errorReason);
        this.exception = exception;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public Exception getException() {
        return exception;
    }

    public AbsApiResponse getResponse() {
        return response;
    }

    public void setResponse(AbsApiResponse response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "HttpError{code=" + errorCode + ", reason=" + errorReason + ", exception=" + exception + "}";
    }
}
