/*
 * Sends four interest-toggle requests, adding and removing interest in a geek and in a job, and
 * drives a shared ProgressView around each one. Each method builds its request with an inline
 * callback. That callback shows the dialog in onStart, dismisses it in onComplete and passes the
 * server's error reason to T.ss on failure. On success it passes a fixed string resource to T.ss
 * and then notifies the optional InterestPostCallback. Add and remove differ only in statusFlag, 1
 * versus 0, and in that string; tag is 4 in all of them.
 */
package com.mitera.bradelia.common;

import android.app.Activity;
import android.text.TextUtils;

import com.mitera.bradelia.R;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.BossInterestPostRequest;
import net.bradelia.api.GeekInterestPostRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

public class InterestManager {

    /**
     * Called only after a server success, and after the success string has been passed to T.ss.
     */
    public interface InterestPostCallback {
        void onSuccess();
    }

    private Activity activity;
    /**
     * Must not be null, since every request's onStart and onComplete call it without a check.
     */
    private ProgressView progressView;

    public InterestManager(Activity activity, ProgressView progressView) {
        this.activity = activity;
        this.progressView = progressView;
    }

    /**
     * 收藏牛人
     */
    public void addGeekInterest(long geekUid, long expectId, long jid,
                                String lid, String securityId, final InterestPostCallback callback) {
        GeekInterestPostRequest r = new GeekInterestPostRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // Shown before the request goes out and dismissed in onComplete.
                progressView.showProgressDialog("正在处理中");
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> requestExtras) {
                if (callback == null) {
                    // Without a callback, a server success still shows the success tip.
                    T.ss(R.string.collect_tip);
                } else {
                    T.ss(R.string.collect_tip);
                    callback.onSuccess();
                }
            }

            @Override
            public void onComplete() {
                progressView.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure the InterestPostCallback is not called; only the server's reason is
                // passed on.
                T.ss(error.getErrorReason());
            }
        });
        r.geekUid = geekUid;
        r.tag = 4;
        // 1 adds the geek; removeGeekInterest sends the same fields with 0.
        r.statusFlag = 1;
        r.jid = jid;
        r.expectId = expectId;
        // Null or empty ids are sent as an empty string rather than left null.
        r.lid = TextUtils.isEmpty(lid) ? "" : lid;
        r.securityId = TextUtils.isEmpty(securityId) ? "" : securityId;
        HttpLauncher.execute(r);
    }

    /**
     * 取消收藏牛人
     */
    public void removeGeekInterest(long geekUid, long expectId, long jid,
                                   String lid, String securityId, final InterestPostCallback callback) {
        GeekInterestPostRequest r = new GeekInterestPostRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                progressView.showProgressDialog("正在处理中");
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> requestExtras) {
                if (callback == null) {
                    T.ss(R.string.collect_cancel_tip);
                } else {
                    T.ss(R.string.collect_cancel_tip);
                    callback.onSuccess();
                }
            }

            @Override
            public void onComplete() {
                progressView.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });

        r.geekUid = geekUid;
        r.tag = 4;
        // 0 reverses the request that addGeekInterest sends with statusFlag 1.
        r.statusFlag = 0;
        r.jid = jid;
        r.expectId = expectId;
        r.lid = TextUtils.isEmpty(lid) ? "" : lid;
        r.securityId = TextUtils.isEmpty(securityId) ? "" : securityId;
        HttpLauncher.execute(r);
    }

    /**
     * 对职位感兴趣
     */
    public void addBossInterest(long jid, long expectId, String lid, final InterestPostCallback callback) {
        BossInterestPostRequest r = new BossInterestPostRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                progressView.showProgressDialog("正在处理中");
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> requestExtras) {
                if (callback == null) {
                    T.ss(R.string.interest_job_tip);
                } else {
                    T.ss(R.string.interest_job_tip);
                    callback.onSuccess();
                }
            }

            @Override
            public void onComplete() {
                progressView.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        r.jid = jid;
        // Zero or negative expectIds are sent as 0, so -1 becomes 0; the geek methods pass
        // expectId through unchanged.
        r.expectId = expectId > 0 ? expectId : 0;
        r.statusFlag = 1;
        r.tag = 4;
        r.lid = TextUtils.isEmpty(lid) ? "" : lid;
        HttpLauncher.execute(r);
    }

    /**
     * 取消对职位感兴趣
     */
    public void removeBossInterest(long jid, long expectId, String lid, final InterestPostCallback callback) {
        BossInterestPostRequest r = new BossInterestPostRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                progressView.showProgressDialog("正在处理中");
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> requestExtras) {
                if (callback == null) {
                    T.ss(R.string.interest_job_cancel_tip);
                } else {
                    T.ss(R.string.interest_job_cancel_tip);
                    callback.onSuccess();
                }
            }

            @Override
            public void onComplete() {
                progressView.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        r.jid = jid;
        r.expectId = expectId > 0 ? expectId : 0;
        r.statusFlag = 0;
        r.tag = 4;
        // lid is normalised as in addBossInterest, and no securityId is set for job requests.
        r.lid = TextUtils.isEmpty(lid) ? "" : lid;
        HttpLauncher.execute(r);
    }
}
