package com.lordera.http.config;

/**
 * 外部提供的 OkHttp 附加配置，由 HttpConfig 保存
 */
public interface OkHttpClientConfig {
}
