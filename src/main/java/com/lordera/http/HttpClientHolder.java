/*
 * Lazily creates three process-wide OkHttp clients (default, upload and download) and hands them
 * out. Each is built on first use by the same buildClient routine from the HttpConfig singleton.
 * The holder and every client use double-checked locking over volatile static fields. HttpConfig
 * must therefore be set up before any getter is first called, or buildClient throws. Nothing
 * resets a built client, so later config changes do not reach it.
 */
package com.lordera.http;

import com.mitera.apm.common.net.analysis.MonitorKeys;
import com.zalsara.lbase.util.L;
import com.network.config.NetworkConfig;
import com.lordera.http.config.HttpConfig;
import com.lordera.http.interceptor.LoggingInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class HttpClientHolder {


    private HttpClientHolder() {
        //禁止外部实例化
    }


    public static HttpClientHolder getInstance() {

        // The unlocked check keeps the common path free of locking; the second check inside the
        // lock stops two racing threads from both creating an instance.
        if (instance == null) {
            synchronized (HttpClientHolder.class) {
                if (instance == null) {
                    instance = new HttpClientHolder();
                }
            }
        }
        return instance;
    }

    /**
     * volatile is what lets double-checked locking publish a fully constructed object to other
     * threads.
     */
    private static volatile HttpClientHolder instance;

    private volatile static OkHttpClient defaultClient;
    private volatile static OkHttpClient uploadClient;
    private volatile static OkHttpClient downloadClient;

    public OkHttpClient getDefaultClient() {


        // The first caller pays the build cost, and it gets the NullPointerException from
        // buildClient if HttpConfig is not initialized.
        if (defaultClient == null) {
            synchronized (HttpLauncher.class) {
                if (defaultClient == null) {
                    defaultClient = buildClient();
                }
            }
        }
        return defaultClient;
    }

    public OkHttpClient getUploadClient() {

        if (uploadClient == null) {
            synchronized (HttpLauncher.class) {
                if (uploadClient == null) {
                    uploadClient = buildClient();
                }

            }
        }
        return uploadClient;
    }

    public OkHttpClient getDownloadClient() {

        if (downloadClient == null) {
            synchronized (HttpLauncher.class) {
                if (downloadClient == null) {
                    downloadClient = buildClient();
                }
            }
        }
        return downloadClient;
    }



    private static OkHttpClient buildClient() {
        HttpConfig config = HttpConfig.getInstance();

        if (config == null) {
            throw new NullPointerException("You must initialize HttpConfig first.");
        }

        OkHttpClient.Builder clientBuiler = new OkHttpClient.Builder();
        // A custom TLS setup is applied only when both the socket factory and the trust manager
        // are present; otherwise OkHttp's platform defaults stay.
        if (config.sslSocketFactory != null && config.trustManager != null) {
            clientBuiler.sslSocketFactory(config.sslSocketFactory, config.trustManager);
        }
        // All three timeouts are read as milliseconds, so a config value of 15000 means fifteen
        // seconds.
        clientBuiler
                .writeTimeout(config.writeTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
                .connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS);
        if (config.dns != null) {
            clientBuiler.dns(config.dns);
        }

        L.d("http_config", "connectTimeout:" + config.connectTimeout);


        // With interceptors enabled, any non-null NetworkConfig interceptors are added first in
        // this fixed order. They are followed by the caller's interceptor or, if none is set, a
        // LoggingInterceptor that writes to a logger named by loggerName. With interceptors
        // disabled, only config.interceptor is added.
        if (config.enableInterceptors) {
            Interceptor socketInterceptor = NetworkConfig.getInstance().getSocketClient();
            if (socketInterceptor != null) {
                clientBuiler.addInterceptor(socketInterceptor);
            }
            Interceptor downloadInterceptor = NetworkConfig.getInstance().getDownloadClient();
            if (downloadInterceptor != null) {
                clientBuiler.addInterceptor(downloadInterceptor);
            }
            Interceptor httpInterceptor = NetworkConfig.getInstance().getHttpClient();
            if (httpInterceptor != null) {
                clientBuiler.addInterceptor(httpInterceptor);
            }
            Interceptor imageInterceptor = NetworkConfig.getInstance().getImageClient();
            if (imageInterceptor != null) {
                clientBuiler.addInterceptor(imageInterceptor);
            }
            Interceptor uploadInterceptor = NetworkConfig.getInstance().getUploadClient();
            if (uploadInterceptor != null) {
                clientBuiler.addInterceptor(uploadInterceptor);
            }
            if (config.interceptor != null) {
                clientBuiler.addInterceptor(config.interceptor);
            } else {
                LoggingInterceptor interceptor = new LoggingInterceptor(new JavaLogger(config.loggerName));
                clientBuiler.addInterceptor(interceptor);
            }
        } else if (config.interceptor != null) {
            clientBuiler.addInterceptor(config.interceptor);
        }


        // OkHttp runs application interceptors in the order they were added, and network
        // interceptors only once a connection is in place.
        if (config.networkInterceptor != null) {
            clientBuiler.addNetworkInterceptor(config.networkInterceptor);
        }

        // This list is appended last, so its interceptors run after all the application
        // interceptors above.
        if (config.interceptors != null) {
            for (Interceptor interceptor : config.interceptors) {
                clientBuiler.addInterceptor(interceptor);
            }
        }

        clientBuiler.eventListenerFactory(MonitorKeys.FACTORY);

        OkHttpClient client = clientBuiler.build();
        // Raises OkHttp's dispatcher defaults of 64 concurrent calls and 5 per host to 96 and 20;
        // calls beyond these limits wait in the dispatcher queue.
        client.dispatcher().setMaxRequests(96);
        client.dispatcher().setMaxRequestsPerHost(20);
        return client;
    }
}
