/*
 * Turns the stored method, url, params, headers and tag into an OkHttp Request each time
 * createRequest is called. Headers with null values are dropped, and the tag is attached only when
 * present. For POST, the choice between a form body and a multipart body depends only on whether
 * any file parameter exists. Encoding is left to HttpUtils.
 */
package com.lordera.http.request;

import com.lordera.http.HttpUtils;
import com.lordera.http.config.RequestHeaders;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.config.RequestParams;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 由 url、参数、请求头和 tag 生成 OkHttp 的 Request：GET 的参数拼到 url 上，
 * POST 的参数放进表单，有文件时用 multipart
 */
public class RequestFactory {

    private final RequestMethod method;
    private final String url;
    private final RequestParams params;
    private final RequestHeaders headers;
    private final Object tag;

    public RequestFactory(RequestMethod method, String url, RequestParams params, RequestHeaders headers, Object tag) {
        this.method = method;
        this.url = url;
        // A null params is replaced by an empty set, so createRequest can read keys without null
        // checks.
        this.params = params == null ? new RequestParams() : params;
        this.headers = headers;
        this.tag = tag;
    }

    public Request createRequest() {
        Request.Builder builder = new Request.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.getHeaders().entrySet()) {
                // OkHttp's addHeader rejects null values, hence the skip.
                if (entry.getValue() != null) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }
        if (tag != null) {
            builder.tag(tag);
        }
        // Anything other than POST, including null, falls through to the GET branch.
        if (method == RequestMethod.POST) {
            RequestBody body = params.getFileKeys().isEmpty()
                    ? HttpUtils.toFormBody(params).build()
                    : HttpUtils.toMultipartBody(params).build();
            builder.url(url).post(body);
        } else {
            builder.url(HttpUtils.appendQueryParams(url, params)).get();
        }
        return builder.build();
    }
}
