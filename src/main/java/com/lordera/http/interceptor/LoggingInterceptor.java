/*
 * OkHttp interceptor that writes one line to a caller-supplied sink before each call and one line
 * after it, with the time taken measured by nanoTime.
 */
package com.lordera.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 记录每个请求的方法、地址、状态码和耗时
 */
public class LoggingInterceptor implements Interceptor {

    public interface LogSink {
        void log(String message);
    }

    private final LogSink sink;

    public LoggingInterceptor(LogSink sink) {
        this.sink = sink;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        sink.log("--> " + request.method() + " " + request.url());
        Response response;
        try {
            // A failed call is logged and the same IOException is rethrown, so the chain still
            // sees the failure.
            response = chain.proceed(request);
        } catch (IOException e) {
            sink.log("<-- HTTP FAILED: " + request.url() + " " + e);
            throw e;
        }
        // Integer division truncates, so 1,999,999 ns is logged as 1ms.
        long tookMs = (System.nanoTime() - start) / 1000000L;
        sink.log("<-- " + response.code() + " " + request.url() + " (" + tookMs + "ms)");
        return response;
    }
}
