/*
 * Collects a free-text description and sends it as a user report, together with ids and the reason
 * chosen earlier. The static start method packs those values into Intent extras. submitReport
 * reads them back, adds the trimmed text, shows a progress dialog and executes a
 * UserReportRequest. The callback dismisses the dialog on completion and shows a toast with the
 * error reason on failure. On a successful response it shows a single-button dialog that closes
 * the screen.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.EmptyResponse;
import net.bradelia.api.UserReportRequest;
import net.bradelia.base.ApiRequestCallback;

/**
 * 提交举报证据：填写举报内容后按选中的举报理由举报用户。
 */
public class ReportEvidenceActivity extends BaseActivity {
    private EditText reasonInput;

    /**
     * @param reportedId 被举报人
     * @param targetId   被举报目标（职位）
     * @param expectId   期望
     * @param reasonCode 选中的举报理由
     * @param source     举报来源
     */
    public static void start(Activity activity, long reportedId, long targetId, long expectId, long reasonCode, int source, String securityId) {
        // These extra keys must match the ones read in submitReport; a renamed key would silently
        // fall back to the defaults there.
        Intent intent = new Intent(activity, ReportEvidenceActivity.class);
        intent.putExtra("reportedId", reportedId);
        intent.putExtra("targetId", targetId);
        intent.putExtra("expectId", expectId);
        intent.putExtra("reasonCode", reasonCode);
        intent.putExtra("source", source);
        intent.putExtra("securityId", securityId);
        ActivityUtils.startActivity(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_evidence);
        AppTitleView topView = (AppTitleView) findViewById(R.id.title_view);
        topView.setTitle("提交举报证据");
        topView.setBackButton(R.mipmap.ic_action_close_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(ReportEvidenceActivity.this);
            }
        });
        topView.setActionButton(R.mipmap.ic_action_commit_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReport();
            }
        });
        ((TextView) findViewById(R.id.report_evidence_tv_prompt)).setText(Html.fromHtml(getString(R.string.report_evidence_prompt)));
        reasonInput = (EditText) findViewById(R.id.report_evidence_et_reason);
    }

    private void submitReport() {
        // Values come from the launching Intent. A missing long extra becomes 0 and is sent as the
        // string "0"; a missing securityId becomes null.
        Intent intent = getIntent();
        UserReportRequest request = new UserReportRequest(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onSuccess(RequestExtras<EmptyResponse> extras) {
                // The confirmation dialog appears only when the value is non-null and isSuccess is
                // true; otherwise onSuccess shows nothing, and onComplete still dismisses the
                // progress dialog.
                if (extras.value != null && extras.value.isSuccess()) {
                    new DialogUtils.DialogBuilder(ReportEvidenceActivity.this)
                            .setTitle("举报成功")
                            .setSingleButton()
                            .setPositiveAction("好的", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityUtils.finishActivity(ReportEvidenceActivity.this);
                                }
                            })
                            .build()
                            .show();
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.source = intent.getIntExtra("source", 0);
        // The ids travel as long extras, but the request holds strings; for example, reportedId
        // 12345 is sent as "12345".
        request.reportedId = String.valueOf(intent.getLongExtra("reportedId", 0));
        request.targetId = String.valueOf(intent.getLongExtra("targetId", 0));
        request.reasonCode = String.valueOf(intent.getLongExtra("reasonCode", 0));
        request.securityId = intent.getStringExtra("securityId");
        // The text is trimmed, so input that is only whitespace is sent as an empty content
        // string.
        request.content = reasonInput.getText().toString().trim();
        // The dialog is shown before execute, so it is already up before any callback can dismiss
        // it.
        showProgressDialog(R.string.loading);
        HttpLauncher.execute(request);
    }
}
