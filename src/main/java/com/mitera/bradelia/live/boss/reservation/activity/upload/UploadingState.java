/*
 * Uploads the chosen video to Alibaba Cloud OSS while showing its progress. Attaching the state
 * inflates the layout, and bindView starts the flow: first a temporary-token request, then, from
 * that request's success callback, an asynchronous put of the file using the returned STS
 * credentials, endpoint, bucket and key. OSS callbacks arrive off the main thread and are posted
 * to the main handler before they touch views or the host. Success reports the file, key and
 * duration to the host, and any failure reports onUploadFailed. Release, or the cancel button
 * through the host's reset, stops both stages.
 */
package com.mitera.bradelia.live.boss.reservation.activity.upload;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.io.File;
import java.util.Locale;

import net.bradelia.api.GetAuthorityTempTokenRequest;
import net.bradelia.api.GetAuthorityTempTokenResponse;
import net.bradelia.base.ApiRequestCallback;

public class UploadingState extends BaseUploadState {

    private final File videoFile;

    /**
     * Handle of the running put, which release cancels.
     */
    private OSSAsyncTask uploadTask;

    private ProgressBar progressBar;
    private MTextView progressText;

    /**
     * Generation counter for token requests. Each request remembers the value it started with, and
     * release bumps the counter so callbacks from an older request see a mismatch and do nothing.
     */
    private int tokenRequestId;

    public UploadingState(UploadHost host, File videoFile) {
        super(host);
        this.videoFile = videoFile;
    }

    @Override
    protected int getLayoutId() {
        return LiveResources.LayoutRes.live_uploading_video;
    }

    @Override
    protected void bindView(View view) {
        this.progressBar = view.findViewById(LiveResources.IdRes.uploadingProgress);
        this.progressText = view.findViewById(LiveResources.IdRes.uploadingProgressText);
        MTextView cancelUploading = view.findViewById(LiveResources.IdRes.cancelUploading);

        cancelUploading.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // reset switches the host back to the pick state, which releases this state and so
                // voids the pending token result and cancels any running put.
                getHost().reset();
            }
        });
        // Starting the request here means it begins as soon as attach runs, before the host has
        // swapped this layout in.
        requestUploadToken();
    }


    private void requestUploadToken() {
        // For example, the first request gets id 1. If release then raises the counter to 2, that
        // request's success and failure callbacks return early.
        final int requestId = ++tokenRequestId;
        GetAuthorityTempTokenRequest request = new GetAuthorityTempTokenRequest(new ApiRequestCallback<GetAuthorityTempTokenResponse>() {


            @Override
            public void onStart() {
                super.onStart();
                getHost().showProgress();
            }

            @Override
            public void onSuccess(RequestExtras<GetAuthorityTempTokenResponse> extras) {
                if (requestId != tokenRequestId) {
                    return;
                }
                uploadToOss(extras.value);
            }

            @Override
            public void onComplete() {
                // onComplete has no id check, so the progress dialog shown in onStart is hidden
                // even for a request that has been superseded.
                getHost().hideProgress();
            }

            @Override
            public void onFailed(HttpError err) {
                if (requestId != tokenRequestId) {
                    return;
                }
                ToastUtils.showText(err.getErrorReason());
                getHost().onUploadFailed();
            }
        });
        request.source = "school_live";
        request.fileName = videoFile.getName();
        request.execute();
    }


    private void uploadToOss(GetAuthorityTempTokenResponse token) {

        String accessKeyId = token.accessKeyId;
        String accessKeySecret = token.accessKeySecret;
        String securityToken = token.securityToken;
        String endPoint = token.endpoint;
        // All four fields are needed to build the STS credential provider and the client. If any
        // of them is empty, the upload is reported as failed before a client is made.
        if (LText.empty(accessKeyId) || LText.empty(accessKeySecret) || LText.empty(securityToken) || LText.empty(endPoint)) {
            ToastUtils.showText("内部错误，请重试");
            getHost().onUploadFailed();
            return;
        }
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        // These limits apply only to this client, and a new client is built for each upload.
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

        OSS oss = new OSSClient(App.getAppContext(), endPoint, credentialProvider, conf);

        String bucket = token.ossBucket;
        String ossKey = token.ossKey;
        // Bucket and key are checked after the client is built but before any request is sent.
        if (LText.empty(bucket) || LText.empty(ossKey)) {
            ToastUtils.showText("内部错误，请重试");
            getHost().onUploadFailed();
            return;
        }
        // 上传用的对象名不带开头的"/"
        String objectKey;
        if (ossKey.startsWith("/")) {
            // replaceFirst takes a regex, but "/" has no special meaning there and the key starts
            // with it, so only the leading slash is removed: "/a/b.mp4" becomes "a/b.mp4".
            objectKey = ossKey.replaceFirst("/", "");
        } else {
            objectKey = ossKey;
        }
        // 指定待上传的本地文件
        String uploadFilePath = videoFile.getAbsolutePath();
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, uploadFilePath);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                updateProgress(request, currentSize, totalSize);
            }

            public void updateProgress(PutObjectRequest request, long currentSize, long totalSize) {

                L.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                // The fraction is computed in float so that integer division does not round it
                // down to zero. For example, 3 of 8 bytes gives 0.375, times 100 is 37.5, and the
                // cast gives 37.
                int progress = (int) (100 * (currentSize * 1f / totalSize));

                // Progress arrives on an OSS worker thread, so the view update is posted to the
                // main handler.
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(progress);
                        progressText.setText(String.format(Locale.getDefault(), "正在上传%d%%", progress));
                    }
                });
            }
        });

        uploadTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                handleSuccess(request, result);
            }

            public void handleSuccess(PutObjectRequest request, PutObjectResult result) {
                L.d("PutObject", "UploadSuccess");
                L.d("ETag", result.getETag());
                L.d("RequestId", result.getRequestId());
                // The duration is read from the local file, not from the upload. On a
                // RuntimeException, durationText stays null and the error is only logged.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                String durationText = null;
                try {
                    retriever.setDataSource(getContext(), Uri.fromFile(videoFile));
                    durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                } catch (RuntimeException e) {
                    L.e("PutObject", "read duration failed: " + e);
                } finally {
                    // release runs in finally so the retriever is freed whether or not reading
                    // succeeded. The IOException it can declare is ignored.
                    try {
                        retriever.release();
                    } catch (java.io.IOException ignore) {
                    }
                }
                long duration = LText.getLong(durationText);
                // The key passed on is the token's ossKey as received, including any leading
                // slash, not the stripped object name.
                runOnMainThread(() -> notifySuccess(ossKey, duration));
            }

            private void notifySuccess(String ossKey, long duration) {
                getHost().onUploadSucceeded(videoFile, ossKey, duration);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                handleFailure(request, clientExcepion, serviceException);
            }


            // Client errors, which are local such as network errors, and service errors are only
            // logged. In either case the host is told that the upload failed.
            public void handleFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {

                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    L.e("ErrorCode", serviceException.getErrorCode());
                    L.e("RequestId", serviceException.getRequestId());
                    L.e("HostId", serviceException.getHostId());
                    L.e("RawMessage", serviceException.getRawMessage());
                }

                runOnMainThread(() -> notifyFailed());

            }

            private void notifyFailed() {
                getHost().onUploadFailed();
            }
        });

    }

    private void runOnMainThread(Runnable runnable) {
        // Host callbacks switch states and inflate views, which has to happen on the main thread.
        App.get().getMainHandler().post(runnable);
    }

    @Override
    public void release() {
        // Null until the token request has succeeded; releasing earlier lets the token request keep
        // running, but its result is then ignored.
        tokenRequestId++;
        if (uploadTask != null) {
            uploadTask.cancel();
        }
        super.release();
    }

    /**
     * Flow callbacks the host gives this state: success with the uploaded file, its key and its
     * duration in milliseconds, reset to pick again, and failure.
     */
    public interface UploadingListener {
        void onUploadSucceeded(File videoFile, String ossKey, long duration);

        void reset();

        void onUploadFailed();
    }
}
