/*
 * Sends a GeekInterestPostRequest that sets a candidate's interest state, showing a progress
 * dialog while it runs and a toast for the outcome. addInterest and removeInterest fill the same
 * fields and differ only in statusFlag (1 versus 0) and in the success toast text. Both turn a
 * null or empty lid or token into an empty string and hand the request to HttpLauncher. The
 * InterestCallback runs after a successful response so the caller can update its own state.
 */
package com.mitera.bosszhpin.module_boss.component.resume.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.mitera.bradelia.common.ProgressView;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.GeekInterestPostRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

public class InterestRequester {
    private Activity activity;
    private ProgressView progressView;

    /**
     * Invoked only from onSuccess, after the toast; with a null callback a successful response
     * shows a different toast text and nothing else runs.
     */
    public interface InterestCallback {
        void onSuccess();
    }

    public InterestRequester(Activity activity, ProgressView progressView) {
        this.activity = activity;
        this.progressView = progressView;
    }

    public void addInterest(long geekUid, long expectId, long jid, String lid, String stoken, InterestCallback callback) {
        GeekInterestPostRequest request = new GeekInterestPostRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                // Progress is shown here and dismissed in onComplete, not in onSuccess or
                // onFailed.
                super.onStart();
                progressView.showProgressDialog("正在处理中");
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> response) {
                if (callback == null) {
                    ToastUtils.showText("操作失败");
                } else {
                    ToastUtils.showText("收藏成功");
                    callback.onSuccess();
                }
            }

            @Override
            public void onComplete() {
                progressView.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                // Failures show the error's reason text and never invoke the InterestCallback.
                ToastUtils.showText(error.getErrorReason());
            }
        });
        request.geekUid = geekUid;
        request.tag = 4;
        // statusFlag is 1 here and 0 in removeInterest; tag stays 4 in both.
        request.statusFlag = 1;
        request.jid = jid;
        request.expectId = expectId;
        // Empty-string fallbacks keep null values out of the request fields.
        request.lid = TextUtils.isEmpty(lid) ? "" : lid;
        request.securityId = TextUtils.isEmpty(stoken) ? "" : stoken;

        HttpLauncher.execute(request);
    }

    public void removeInterest(long geekUid, long expectId, long jid, String lid, String stoken, InterestCallback callback) {
        GeekInterestPostRequest request = new GeekInterestPostRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                progressView.showProgressDialog("正在处理中");
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> response) {
                if (callback == null) {
                    ToastUtils.showText("操作失败");
                } else {
                    ToastUtils.showText("取消收藏");
                    callback.onSuccess();
                }
            }

            @Override
            public void onComplete() {
                progressView.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });

        request.geekUid = geekUid;
        request.tag = 4;
        request.statusFlag = 0;
        request.jid = jid;
        request.expectId = expectId;
        request.lid = TextUtils.isEmpty(lid) ? "" : lid;
        request.securityId = TextUtils.isEmpty(stoken) ? "" : stoken;

        HttpLauncher.execute(request);
    }
}
