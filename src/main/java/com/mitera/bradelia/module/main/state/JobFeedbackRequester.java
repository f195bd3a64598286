/*
 * Sends a satisfaction feedback request for one job and reports success to an optional
 * FeedbackCallback. The four public methods differ only in the status code and text they pass to
 * sendFeedback: 1 for plain or noted feedback, 2 for the negative variant, 3 for the other. The
 * host shows a progress dialog while the request runs, and a failure passes the error reason to
 * T.ss instead of calling back.
 */
package com.mitera.bradelia.module.main.state;

import android.text.TextUtils;

import com.mitera.bradelia.common.ProgressView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.JobSatisfactionFeedbackRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

public class JobFeedbackRequester {
    /**
     * Shows the progress dialog when the request starts and dismisses it in onComplete.
     */
    private ProgressView host;
    private long jobId;

    public JobFeedbackRequester(ProgressView host, long jobId) {
        this.host = host;
        this.jobId = jobId;
    }

    /**
     * Null or empty labels and notes are sent as empty strings, and callback may be null.
     */
    private void sendFeedback(int status, String labels, String notes,
                              final FeedbackCallback callback) {
        JobSatisfactionFeedbackRequest request = new JobSatisfactionFeedbackRequest(
                new ApiRequestCallback<SuccessResponse>() {
                    @Override
                    public void onStart() {
                        host.showProgressDialog("正在加载中");
                    }

                    @Override
                    public void onSuccess(RequestExtras<SuccessResponse> data) {
                        if (callback != null) {
                            callback.onFeedbackSuccess();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The dialog is closed only here; the success and failure handlers leave
                        // it open.
                        host.dismissProgressDialog();
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        // On failure the callback is not invoked.
                        T.ss(error.getErrorReason());
                    }
                });
        request.jobId = jobId;
        request.status = status;
        request.labels = TextUtils.isEmpty(labels) ? "" : labels;
        request.notes = TextUtils.isEmpty(notes) ? "" : notes;
        HttpLauncher.execute(request);
    }


    public void submitFeedback(FeedbackCallback callback) {
        // Status 1 with empty labels and notes.
        sendFeedback(1, "", "", callback);
    }

    public void submitFeedbackWithNotes(String labels, String notes, FeedbackCallback callback) {
        sendFeedback(1, labels, notes, callback);
    }

    public void submitNegativeFeedback(String labels, String notes, FeedbackCallback callback) {
        // Same request as above, but with status 2; submitOtherFeedback sends status 3.
        sendFeedback(2, labels, notes, callback);
    }

    public void submitOtherFeedback(String labels, String notes, FeedbackCallback callback) {
        sendFeedback(3, labels, notes, callback);
    }

    public interface FeedbackCallback {
        void onFeedbackSuccess();
    }
}
