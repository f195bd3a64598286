/*
 * Process-wide mutable settings for the HTTP layer: timeouts in milliseconds (15 s each by
 * default), TLS pieces, interceptors, DNS, an OkHttp config hook, a parameter pipeline and a
 * version number. Fields are public and the setters return this for chaining. setConfig swaps the
 * whole shared instance, so settings made on the old object do not carry over.
 */
package com.lordera.http.config;

import android.content.Context;

import com.lordera.http.pipeline.RequestParamsPipeline;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Dns;
import okhttp3.Interceptor;

/**
 * 网络库的全局配置；HttpClientHolder 在首次建 client 时读取
 */
public class HttpConfig {

    /**
     * Declared volatile so that a replacement made through setConfig on one thread is seen by
     * getInstance on other threads.
     */
    private static volatile HttpConfig instance = new HttpConfig();

    public Context context;

    public long connectTimeout = 15000;
    public long readTimeout = 15000;
    public long writeTimeout = 15000;

    public SSLSocketFactory sslSocketFactory;
    public X509TrustManager trustManager;

    public boolean enableInterceptors;
    public Interceptor interceptor;
    public Interceptor networkInterceptor;
    public List<Interceptor> interceptors = new ArrayList<>();
    public String loggerName = "http";

    public Dns dns;
    public OkHttpClientConfig okHttpClientConfig;
    public RequestParamsPipeline pipeline;
    public int configVersion;

    public static HttpConfig getInstance() {
        return instance;
    }

    /**
     * 以给定配置替换全局配置
     */
    public void setConfig(HttpConfig config) {
        instance = config;
    }

    public HttpConfig setContext(Context context) {
        // Keeps the application context rather than the context passed in, so an Activity given
        // here is not retained. Null stays null.
        this.context = context == null ? null : context.getApplicationContext();
        return this;
    }

    /**
     * 调试时装上日志拦截器
     */
    public HttpConfig setDebug(boolean debug) {
        this.enableInterceptors = debug;
        return this;
    }

    public HttpConfig setDns(Dns dns) {
        this.dns = dns;
        return this;
    }

    public HttpConfig addNetworkInterceptor(Interceptor interceptor) {
        this.networkInterceptor = interceptor;
        return this;
    }

    public HttpConfig addInterceptor(Interceptor interceptor) {
        // A null interceptor is skipped. The list keeps insertion order and accepts the same
        // interceptor twice.
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
        return this;
    }

    public HttpConfig setOkHttpClientConfig(OkHttpClientConfig config) {
        this.okHttpClientConfig = config;
        return this;
    }

    public HttpConfig setRequestParamsPipeline(RequestParamsPipeline pipeline) {
        this.pipeline = pipeline;
        return this;
    }

    public HttpConfig setConfigVersion(int configVersion) {
        this.configVersion = configVersion;
        return this;
    }
}
