package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Stand-in for the Aliyun OSS Android SDK (not served by the registry; object storage can't be reached here):
 * uploads nothing: every put ends in onFailure with a
 * ClientException, on a worker thread as the SDK's callbacks do.
 */
public class OSSClient implements OSS {
    private final String endpoint;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        this.endpoint = endpoint;
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(final PutObjectRequest request, final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        final OSSAsyncTask<PutObjectResult> task = new OSSAsyncTask<>();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                if (!task.isCanceled() && callback != null) {
                    callback.onFailure(request, new ClientException("object storage unavailable: " + endpoint), null);
                }
            }
        }, "oss-put");
        worker.start();
        return task;
    }
}
