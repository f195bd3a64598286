/*
 * Hooks for rewriting parameters and URLs. Subclasses implement the three abstract methods, and
 * buildUrl, apply and getMethodName only delegate to getLogUrl, processParams and getApiName
 * respectively.
 */
package com.lordera.http.pipeline;

import com.lordera.http.config.RequestParams;

/**
 * 请求参数流水线：加公共参数、由 url 得到接口名、日志接口换域名
 */
public abstract class RequestParamsPipeline {

    public abstract RequestParams processParams(String url, RequestParams params);

    public abstract String getApiName(String url);

    public abstract String getLogUrl(String url);

    public String buildUrl(String url) {
        return getLogUrl(url);
    }

    public RequestParams apply(String url, RequestParams params) {
        return processParams(url, params);
    }

    public String getMethodName(String url) {
        return getApiName(url);
    }
}
