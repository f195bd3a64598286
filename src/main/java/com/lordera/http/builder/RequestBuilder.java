/*
 * Fluent collector of url, params, headers and tag, with each setter replacing the previous value.
 * Subclasses choose only the HTTP method, and build passes everything to a RequestFactory wrapped
 * in a CallExecutor.
 */
package com.lordera.http.builder;

import com.lordera.http.CallExecutor;
import com.lordera.http.config.RequestHeaders;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.config.RequestParams;
import com.lordera.http.request.RequestFactory;

/**
 * GET/POST 请求构建器的公共部分
 */
public abstract class RequestBuilder {

    private String url;
    private RequestParams params;
    private RequestHeaders headers;
    private Object tag;

    protected abstract RequestMethod method();

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder params(RequestParams params) {
        this.params = params;
        return this;
    }

    public RequestBuilder headers(RequestHeaders headers) {
        this.headers = headers;
        return this;
    }

    public RequestBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Nothing is validated here, and a null params is replaced by an empty set inside
     * RequestFactory.
     */
    public CallExecutor build() {
        return new CallExecutor(new RequestFactory(method(), url, params, headers, tag));
    }
}
