/*
 * Asks the injected RequestFactory for a fresh Request on each enqueue and queues it
 * asynchronously on a shared HttpClientHolder client: the default client for enqueue, the upload
 * client for enqueueUpload. The stored request and call are replaced by the newest ones each time.
 */
package com.lordera.http;

import com.lordera.http.request.RequestFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class CallExecutor  {

    private Call call;
    private Request request;
    private RequestFactory requestFactory;


    public CallExecutor(RequestFactory requestFactory) {
        this.requestFactory = requestFactory;
    }

    private Request buildRequest() {
        return requestFactory.createRequest();
    }

    void enqueue(Callback callback) {
        OkHttpClient client = HttpClientHolder.getInstance().getDefaultClient();
        request = buildRequest();
        call = client.newCall(request);
        call.enqueue(callback);
    }

    void enqueueUpload(Callback callback) {

        OkHttpClient client = HttpClientHolder.getInstance().getUploadClient();
        request = buildRequest();
        call = client.newCall(request);
        call.enqueue(callback);
    }

}
