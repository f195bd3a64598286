/*
 * Holds text and file parameters in two ordered maps, plus an optional upload progress listener.
 * Values arrive one at a time through put, or in bulk from an encoded query string through append,
 * which decodes them. toParamString encodes values but not keys, and the key sets are returned
 * live.
 */
package com.lordera.http.config;

import com.lordera.http.client.listener.RequestProgressListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 请求参数：文本参数与文件参数分开保存，均按放入顺序
 */
public class RequestParams {

    private final Map<String, String> params = new LinkedHashMap<>();

    private final Map<String, File> files = new LinkedHashMap<>();

    private RequestProgressListener onRequestProgressListener;

    /** 值为空的参数不带上（调用方常把未填的可选项直接放进来） */
    public void put(String key, String value) {
        // Only null is skipped, so an empty string is kept and yields "key=".
        if (value == null) {
            return;
        }
        params.put(key, value);
    }

    public void put(String key, File file) {
        // A null file is stored as given, and reusing a key replaces the earlier file.
        files.put(key, file);
    }

    public String get(String key) {
        return params.get(key);
    }

    public Set<String> getKeys() {
        return params.keySet();
    }

    public Set<String> getFileKeys() {
        return files.keySet();
    }

    public File getFile(String key) {
        return files.get(key);
    }

    public boolean isEmpty() {
        return params.isEmpty() && files.isEmpty();
    }

    /**
     * 追加已编码的参数串，如 "a=1&b=2"
     */
    public void append(String encodedParams) {
        if (encodedParams == null || encodedParams.length() == 0) {
            return;
        }
        // For example, "a=1&&b&c=x%20y" gives a=1, b="" and c="x y". A later duplicate key
        // overwrites the earlier one.
        for (String pair : encodedParams.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int index = pair.indexOf('=');
            String key = index < 0 ? pair : pair.substring(0, index);
            // Only the first '=' splits the pair, so "k=a=b" yields the value "a=b".
            String value = index < 0 ? "" : pair.substring(index + 1);
            params.put(decode(key), decode(value));
        }
    }

    /**
     * 文本参数拼成 "a=1&b=2"（值经 URL 编码），用于统计与日志
     */
    public String toParamString() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            // Keys are written raw and values are encoded, so {q: "a b&c"} gives "q=a+b%26c".
            builder.append(entry.getKey()).append('=').append(encode(entry.getValue()));
        }
        return builder.toString();
    }

    public RequestProgressListener getOnRequestProgressListener() {
        return onRequestProgressListener;
    }

    public void setOnRequestProgressListener(RequestProgressListener onRequestProgressListener) {
        this.onRequestProgressListener = onRequestProgressListener;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // A malformed escape such as "%zz" makes URLDecoder throw IllegalArgumentException,
            // and the raw text is kept instead.
            return text;
        }
    }

    private static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
