/*
 * Collects a written note on a job recommendation and posts it as a
 * JobSatisfactionFeedbackRequest. The two public starters differ only in the status they put in
 * the intent. onCreate shows the bean's title and a text box, and the submit button reads the job
 * id and status back from the intent when it builds the request. The screen closes only when the
 * request succeeds; on failure it stays open and toasts the reason, so the user can submit again.
 */
package com.mitera.bradelia.module.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.base.BaseActivity;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.JobSatisfactionFeedbackRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.bean.ServerJobSatisfactionBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 职位推荐满意度反馈：不满意（STATUS_BAD）或一般（STATUS_GENERAL），可填写说明后提交
 */
public class JobSatisfactionActivity extends BaseActivity {

    private static final int STATUS_BAD = 1;
    private static final int STATUS_GENERAL = 2;
    private static final String KEY_STATUS = "key_status";
    private static final String KEY_JOB_ID = "key_job_id";
    private static final String KEY_BEAN = "key_bean";

    /**
     * Launches with STATUS_BAD, so the request carries status 1.
     */
    public static void startBadEvaluation(Activity activity, ServerJobSatisfactionBean bean, long jobId) {
        start(activity, bean, jobId, STATUS_BAD);
    }

    /**
     * Launches with STATUS_GENERAL, so the request carries status 2.
     */
    public static void startGeneralEvaluation(Activity activity, ServerJobSatisfactionBean bean, long jobId) {
        start(activity, bean, jobId, STATUS_GENERAL);
    }

    private static void start(Activity activity, ServerJobSatisfactionBean bean, long jobId, int status) {
        Intent intent = new Intent(activity, JobSatisfactionActivity.class);
        intent.putExtra(KEY_BEAN, bean);
        intent.putExtra(KEY_JOB_ID, jobId);
        intent.putExtra(KEY_STATUS, status);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing bean leaves the title empty rather than failing.
        ServerJobSatisfactionBean bean = (ServerJobSatisfactionBean) getIntent().getSerializableExtra(KEY_BEAN);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(bean != null ? bean.title : "");
        root.addView(title);
        EditText notes = new EditText(this);
        notes.setHint("说说你的想法");
        root.addView(notes);
        Button submit = new Button(this);
        submit.setText("提交");
        submit.setOnClickListener(v -> {
            // A fresh request is built on each tap, so repeated taps send separate requests.
            JobSatisfactionFeedbackRequest request = new JobSatisfactionFeedbackRequest(new ApiRequestCallback<SuccessResponse>() {
                @Override
                public void onSuccess(RequestExtras<SuccessResponse> extras) {
                    finish();
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onFailed(HttpError error) {
                    T.ss(error.getErrorReason());
                }
            });
            request.jobId = getIntent().getLongExtra(KEY_JOB_ID, 0);
            // If the extras are absent, the job id becomes 0 and the status falls back to
            // STATUS_GENERAL.
            request.status = getIntent().getIntExtra(KEY_STATUS, STATUS_GENERAL);
            // The note is sent exactly as typed, untrimmed and possibly empty.
            request.notes = notes.getText().toString();
            HttpLauncher.execute(request);
        });
        root.addView(submit);
        setContentView(root);
    }
}
