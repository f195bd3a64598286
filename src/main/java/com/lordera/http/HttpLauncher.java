/*
 * Turns the library's request objects into queued OkHttp calls. init stores either a context or a
 * full HttpConfig. execute chooses a GET or POST builder from the request's runtime type and
 * queues it with that request's raw callback. download queues a GET for a DownloadRequest.
 * resetDispatchers cancels the work on all three shared clients.
 */
package com.lordera.http;

import android.content.Context;

import com.lordera.http.builder.GetRequestBuilder;
import com.lordera.http.builder.PostRequestBuilder;
import com.lordera.http.client.AbsApiResponse;
import com.lordera.http.client.ApiRequest;
import com.lordera.http.client.BaseRequest;
import com.lordera.http.client.BatchRequest;
import com.lordera.http.client.DownloadRequest;
import com.lordera.http.client.ExtraParamsRequest;
import com.lordera.http.client.ProgressRequest;
import com.lordera.http.config.HttpConfig;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.config.RequestParams;
import com.lordera.http.error.HttpError;

public class HttpLauncher {


    public static void init(Context context, HttpConfig config) {
        // A null config keeps the current HttpConfig settings and only sets the context; a
        // non-null one replaces them through setConfig.
        if (config == null) {
            HttpConfig.getInstance().setContext(context);
        } else {
            HttpConfig.getInstance().setConfig(config);
        }
    }


    public static <T> void execute(final BaseRequest<T> request) {

        // Types are tested in this order and only the first match is sent. An ApiRequest whose
        // method is neither GET nor POST, or a request of none of these types, queues nothing but
        // still reaches start().
        if (request instanceof ApiRequest) {
            ApiRequest apiRequest = (ApiRequest) request;
            String url = apiRequest.getRequestUrl();
            RequestParams params = apiRequest.getParams();
            if (apiRequest.getMethod() == RequestMethod.GET) {
                new GetRequestBuilder()
                        .url(url)
                        .params(params)
                        .tag(apiRequest.getTag())
                        .headers(request.getHeaders())
                        .build()
                        .enqueue(apiRequest.getRawResponseCallback());
            } else if (apiRequest.getMethod() == RequestMethod.POST) {
                new PostRequestBuilder()
                        .url(url)
                        .params(params)
                        .headers(request.getHeaders())
                        .tag(apiRequest.getTag())
                        .build()
                        .enqueue(apiRequest.getRawResponseCallback());
            }

        } else if (request instanceof BatchRequest) {
            // Batch requests always go out as GET, carrying the parameters from getBatchParams.
            BatchRequest batchRequest = (BatchRequest) request;
            String url = batchRequest.getRequestUrl();
            RequestParams params = batchRequest.getBatchParams();
            new GetRequestBuilder()
                    .headers(request.getHeaders())
                    .url(url)
                    .params(params)
                    .tag(batchRequest.getTag())
                    .build()
                    .enqueue(batchRequest.getRawResponseCallback());

        } else if (request instanceof ProgressRequest) {
            ProgressRequest progressRequest = (ProgressRequest) request;
            String url = progressRequest.getRequestUrl();
            RequestParams params = progressRequest.getParams();
            // HttpUtils.toMultipartBody reads the progress listener from the params when it wraps
            // file bodies, so it is attached here before build().
            params.setOnRequestProgressListener(progressRequest.getOnRequestProgressListener());
            new PostRequestBuilder()
                    .headers(request.getHeaders())
                    .url(url)
                    .params(params)
                    .tag(progressRequest.getTag())
                    .build()
                    .enqueueUpload(progressRequest.getRawResponseCallback());

        } else if (request instanceof ExtraParamsRequest) {
            ExtraParamsRequest extraRequest = (ExtraParamsRequest) request;
            String url = extraRequest.getRequestUrl();
            RequestParams params =  extraRequest.getParams();
            new PostRequestBuilder()
                    .url(url)
                    .params(params)
                    .headers(request.getHeaders())
                    .tag(extraRequest.getTag())
                    .build()
                    .enqueue(extraRequest.getRawResponseCallback());
        }
        // start() runs for every request after its builder chain, including the cases where no
        // branch matched.
        request.start();
    }

    public static void download(DownloadRequest request) {
        // A null or invalid download request is dropped with no callback.
        if (request == null || !request.isValid()) {
            return;
        }

        RequestParams params = request.getParams();
        // An exception thrown while building or queuing goes to the request's callback, if it has
        // one, as an HttpError with code -99 and a fixed message.
        try {
            new GetRequestBuilder()
                    .headers(request.getHeaders())
                    .url(request.getUrl())
                    .tag(request.getTag())
                    .params(params)
                    .build()
                    .enqueueUpload(request.createCallback());
        } catch (Exception e) {
            if (request.getCallback() != null) {
                request.getCallback().onFial(request.getUrl(), new HttpError(-99, "文件下载失败，请稍后重试", e));
            }
        }
    }

    /**
     * Cancels queued and running calls on all three clients. A client not yet built is first
     * created by its getter, which needs HttpConfig to be initialized.
     */
    public static void resetDispatchers() {
        HttpClientHolder.getInstance().getDefaultClient().dispatcher().cancelAll();
        HttpClientHolder.getInstance().getDownloadClient().dispatcher().cancelAll();
        HttpClientHolder.getInstance().getUploadClient().dispatcher().cancelAll();
    }
}
