/*
 * Ordered map of header names to values. getHeaders returns the live map, so changes made through
 * it change this object.
 */
package com.lordera.http.config;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求头，按添加顺序保存；同名再次添加时覆盖旧值
 */
public class RequestHeaders {

    private final Map<String, String> headers = new LinkedHashMap<>();

    public void add(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
