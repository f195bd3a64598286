/*
 * Asks the server whether an uploaded attachment resume can be previewed, and reports the answer
 * through the CheckCallback given at construction. Each checkAttachment call sends one request.
 * The callback first gets onCheckStart, then onCheckResult: true with the preview URL, or false
 * with null for any other outcome, a network failure included.
 */
package com.mitera.bradelia.module.my.activity.geek.resume.util;

import android.text.TextUtils;

import com.zalsara.lbase.util.L;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.AttachmentResumeCheckingRequest;
import net.bradelia.api.AttachmentResumeCheckingResponse;
import net.bradelia.base.SubApiRequestCallback;

public class AttachmentResumeChecker {
    /**
     * Used without a null check, so it must be non-null. It is shared by every check this instance
     * starts.
     */
    private CheckCallback callback;

    public AttachmentResumeChecker(CheckCallback callback) {
        this.callback = callback;
    }

    public void checkAttachment(String fileUrl, long fileSize, String annexType) {

        L.i("AttachmentResumeCheckRe", "正在检测文件上传路径：" + fileUrl);

        AttachmentResumeCheckingRequest attachmentRequest = new AttachmentResumeCheckingRequest(
                new SubApiRequestCallback<AttachmentResumeCheckingResponse>() {
                    @Override
                    public void onStart() {
                        callback.onCheckStart();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSuccess(RequestExtras<AttachmentResumeCheckingResponse> requestExtras) {
                        AttachmentResumeCheckingResponse response = requestExtras.value;
                        // A null response body counts as a failed check, so a caller always gets
                        // a result after the started state.
                        if (response != null) {
                            // Success needs both conditions. For example, canPreview true with an
                            // empty jumpURL still reports false.
                            if (response.canPreview && !TextUtils.isEmpty(response.jumpURL)) {
                                callback.onCheckResult(true, response.jumpURL);
                            } else {
                                // 失败
                                callback.onCheckResult(false, null);
                            }
                        } else {
                            callback.onCheckResult(false, null);
                        }
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        // A failure shows the error text and still reports false, so the caller
                        // can leave its started state.
                        T.ss(error.getErrorReason());
                        callback.onCheckResult(false, null);
                    }
                });
        // These fields are set after construction but before execute, so the request is sent with
        // them.
        attachmentRequest.url = fileUrl;
        attachmentRequest.fileSize = fileSize;
        attachmentRequest.annexType = annexType;
        HttpLauncher.execute(attachmentRequest);
    }

    public interface CheckCallback {
        void onCheckStart();

        void onCheckResult(boolean certification, String jumpUrl);
    }
}
