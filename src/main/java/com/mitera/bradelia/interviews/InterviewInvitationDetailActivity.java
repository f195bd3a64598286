/*
 * Shows an interview that was shared with the user and lets them accept it. onCreate reads
 * interviewId and interviewType from string extras, binds InvitationDetailAdapter to the
 * activity's own items list, and calls loadDetail; the accept button calls accept. loadDetail
 * fetches the interview and rebuilds items as a contact row, divider, detail row and optional
 * remark row. It reveals the accept button only when the detail has an affiliation. accept sends
 * the acceptance and, on success, locks the button and broadcasts a status-change intent carrying
 * the interview id.
 */
package com.mitera.bradelia.interviews;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.interview.adapter.InvitationDetailAdapter;
import com.mitera.bradelia.module.interview.entity.InterviewParams;
import com.mitera.bradelia.module.interview.entity.detail.InterviewContactInfoBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewDetailInfoBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewDividerInfo;
import com.mitera.bradelia.module.interview.entity.detail.InterviewInfoBaseBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewRemarkInfoBean;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import net.bradelia.api.BossGetGeekInterviewDetailRequest;
import net.bradelia.api.GetInterviewDetailResponse;
import net.bradelia.api.InterviewAcceptShareRequest;
import net.bradelia.api.InterviewAcceptShareResponse;
import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 同事分享给 Boss 的面试邀约（协议 openInterviewShareDetail）：面试人、时间地点与点评，可接受这场面试
 */
public class InterviewInvitationDetailActivity extends BaseActivity {

    /**
     * The adapter holds this same list, so it is changed in place and then notified; replacing the
     * field would leave the adapter showing the old list.
     */
    private final List<InterviewInfoBaseBean> items = new ArrayList<>();
    private InvitationDetailAdapter adapter;
    private Button acceptButton;
    /**
     * Only interviewId is filled; params feeds both requests and is passed into every row bean.
     */
    private InterviewParams params;
    /**
     * Used only by the accept request.
     */
    private int interviewType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_invitation_detail);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(R.string.interview_invitation_title);
        titleView.setBackClickListener();
        params = new InterviewParams();
        // Both extras arrive as strings and are parsed here rather than read as numeric extras.
        params.interviewId = LText.getLong(getIntent().getStringExtra("interviewId"));
        interviewType = LText.getInt(getIntent().getStringExtra("interviewType"));
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InvitationDetailAdapter(this, items);
        list.setAdapter(adapter);
        acceptButton = findViewById(R.id.btn_accept);
        acceptButton.setOnClickListener(v -> accept());
        loadDetail();
    }

    private void loadDetail() {
        BossGetGeekInterviewDetailRequest request = new BossGetGeekInterviewDetailRequest(new ApiRequestCallback<GetInterviewDetailResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetInterviewDetailResponse> result) {
                ServerInterviewDetailBean detail = result.value.interviewDetail;
                // Clearing first keeps a reload from duplicating rows. When the detail or its
                // affiliation is missing, the list ends up empty and the accept button is left as
                // it was.
                items.clear();
                if (detail != null && detail.affiliation != null) {
                    items.add(new InterviewContactInfoBean(detail, params));
                    items.add(new InterviewDividerInfo());
                    items.add(new InterviewDetailInfoBean(detail, params));
                    // The remark row is added only when hasRemark accepts the affiliation's
                    // remarks.
                    if (InterviewRemarkInfoBean.hasRemark(detail.affiliation.remarks)) {
                        items.add(new InterviewRemarkInfoBean(detail, params));
                    }
                    acceptButton.setVisibility(View.VISIBLE);
                }
                // Notifies even when nothing was added, so stale rows disappear.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        // The request fields are filled after the callback is built and before execute.
        request.interviewId = params.interviewId;
        request.securityId = "";
        request.from = "";
        request.execute();
    }

    private void accept() {
        InterviewAcceptShareRequest request = new InterviewAcceptShareRequest(new ApiRequestCallback<InterviewAcceptShareResponse>() {
            @Override
            public void onSuccess(RequestExtras<InterviewAcceptShareResponse> result) {
                // Disabling only on success blocks a second accept, while a failed attempt leaves
                // the button usable for a retry.
                acceptButton.setEnabled(false);
                acceptButton.setText(R.string.interview_invitation_accepted);
                // The interview id travels under DATA_LONG so receivers of this action can tell
                // which interview changed.
                Intent intent = new Intent(AppConstants.RECEIVER_INTERVIEW_STATUS_CHANGED);
                intent.putExtra(AppConstants.DATA_LONG, params.interviewId);
                BroadcastUtils.sendBroadcast(InterviewInvitationDetailActivity.this, intent);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        request.interviewId = params.interviewId;
        request.interviewType = interviewType;
        request.execute();
    }
}
