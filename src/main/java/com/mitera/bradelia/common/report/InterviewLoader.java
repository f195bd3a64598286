/*
 * Looks up the most recent interview record for the given geekId and, if one exists, fetches its
 * details and opens the interview detail screen. requestInterview starts a chain of two HTTP
 * requests. The last-record request returns an interviewId. A positive id triggers the detail
 * request, while zero or less shows a single-button notice dialog instead. Both requests share the
 * weakly held context, which decides whether the progress dialog, the notice dialog and the
 * navigation happen. A failure in either request is shown as a toast with the error reason.
 */
package com.mitera.bradelia.common.report;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.interviews.router.InterviewRouter;
import com.mitera.bradelia.module.interview.entity.InterviewParams;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.lang.ref.WeakReference;

import net.bradelia.api.BossGetGeekInterviewDetailRequest;
import net.bradelia.api.BossGetGeekInterviewLastRecordRequest;
import net.bradelia.api.BossGetGeekInterviewLastRecordResponse;
import net.bradelia.api.GetInterviewDetailResponse;
import net.bradelia.base.ApiRequestCallback;

public class InterviewLoader {
    /**
     * Keeps the first context while it is still reachable. A later call replaces it only once the
     * earlier reference is null or has been cleared, so passing a second live context has no
     * effect.
     */
    public void setContext(Context context) {
        if (contextRef == null || contextRef.get() == null) {
            this.contextRef = new WeakReference<>(context);
        }
    }

    public Context getContext() {
        return contextRef == null ? null : contextRef.get();
    }

    /**
     * Null unless the current context is a BaseActivity, which is the only case where the progress
     * dialog is shown or dismissed.
     */
    public BaseActivity getBaseActivity() {
        return getContext() instanceof BaseActivity ? (BaseActivity) getContext() : null;
    }

    private long geekId;
    private String securityId;

    public long getGeekId() {
        return geekId;
    }

    /**
     * Held weakly so a pending request callback does not keep the context alive. Once it is
     * collected, the progress dialog, the notice dialog and the navigation are all skipped, though
     * failure toasts still appear.
     */
    public WeakReference<Context> contextRef;

    public InterviewLoader(Context context, String securityId, long geekId) {
        setContext(context);
        this.securityId = securityId;
        this.geekId = geekId;
    }

    /**
     * True only for an Activity that is not finishing and, from API 17 on, not destroyed. An
     * application or service context, or a cleared reference, yields false.
     */
    private boolean isActivityAlive() {
        if (getContext() instanceof Activity) {
            if (((Activity) getContext()).isFinishing()) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (((Activity) getContext()).isDestroyed()) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the geekId given to the constructor. securityId is read later, when the detail request
     * is built.
     */
    public void requestInterview() {
        requestHasInterviewData(getGeekId());
    }

    private void requestHasInterviewData(final long geekId) {
        BossGetGeekInterviewLastRecordRequest request = new BossGetGeekInterviewLastRecordRequest(
                new ApiRequestCallback<BossGetGeekInterviewLastRecordResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The progress dialog is shown only for a live BaseActivity, while
                        // onComplete dismisses it with only a null check, without the liveness
                        // check.
                        if (getBaseActivity() != null && isActivityAlive()) {
                            getBaseActivity().showProgressDialog();
                        }
                    }

                    @Override
                    public void handleInChildThread(RequestExtras<BossGetGeekInterviewLastRecordResponse> requestExtras) {
                        super.handleInChildThread(requestExtras);
                    }

                    @Override
                    public void onSuccess(RequestExtras<BossGetGeekInterviewLastRecordResponse> requestExtras) {
                        // An interviewId of zero or below means there is no usable record. For
                        // example, 0 leads to the notice dialog instead of a second request.
                        long interviewId = requestExtras.value.interviewId;
                        if (interviewId > 0) {
                            requestInterviewDetail(interviewId, securityId);
                        } else {
                            showInterviewUnavailableDialog();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (getBaseActivity() != null) {
                            getBaseActivity().dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        // A failure only shows a toast; no dialog or navigation follows.
                        ToastUtils.showText(error.getErrorReason());
                    }
                });
        // geekId is set after the callback is attached and before execute, so the outgoing query
        // carries it.
        request.geekId = geekId;
        HttpLauncher.execute(request);
    }

    private void showInterviewUnavailableDialog() {
        // The dialog builder needs a live Activity. A non-Activity context also stops here,
        // because isActivityAlive returns false for it.
        if (!isActivityAlive()) {
            return;
        }
        new DialogUtils.DialogBuilder((Activity) getContext())
                .setSingleButton()
                .setTitle(R.string.warm_prompt)
                .setDesc((CharSequence) "使用平台面试功能后才可进行爽约投诉")
                .setPositiveAction(R.string.string_see)
                .build()
                .show();
    }

    private void requestInterviewDetail(final long interviewId, final String securityId) {
        BossGetGeekInterviewDetailRequest request = new BossGetGeekInterviewDetailRequest(new ApiRequestCallback<GetInterviewDetailResponse>() {
            @Override
            public void onStart() {
                if (getBaseActivity() != null && isActivityAlive()) {
                    getBaseActivity().showProgressDialog();
                }
            }

            @Override
            public void onSuccess(RequestExtras<GetInterviewDetailResponse> requestExtras) {
                GetInterviewDetailResponse response = requestExtras.value;
                // A bizCode of 100156 ends the flow with no navigation and no message.
                if (response.bizCode == 100156) {
                    return;
                }
                // The ids come from the server's interviewDetail rather than from the method
                // arguments, so the opened screen uses the ids the server returned.
                InterviewParams params = new InterviewParams();
                params.interviewId = response.interviewDetail.interviewId;
                params.securityId = response.interviewDetail.securityId;
                params.isFinishActivityWhenStartChat = true;
                params.from = 2;
                params.apiFrom = "6";
                // If the context has been cleared, navigation is skipped silently.
                if (getContext() != null) {
                    InterviewRouter.openDetail(getContext(), params);
                }
            }

            @Override
            public void onComplete() {
                if (getBaseActivity() != null) {
                    getBaseActivity().dismissProgressDialog();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        // The request's from value "6" is the same string that the success path puts into
        // params.apiFrom.
        request.interviewId = interviewId;
        request.securityId = securityId;
        request.from = "6";
        HttpLauncher.execute(request);
    }
}
