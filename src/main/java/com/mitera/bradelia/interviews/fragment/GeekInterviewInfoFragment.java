/*
 * Geek-side interview invitation screen driven by GeekInterviewPresenter through GeekInterviewView
 * callbacks. setInterviewParams must come before onCreateView, which wires the flow view, the
 * reject and accept buttons and the list, then creates the presenter and loads. showDetail
 * rebuilds the rows and hides the action bar; showResponseActions reveals it. onAccepted,
 * onRejected and onCancelled hide it again and update the status text or show a toast. The flow
 * view displays the flow the presenter sends, and its action click asks the presenter to check the
 * flow.
 */
package com.mitera.bradelia.interviews.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.interviews.detail.GeekInterviewPresenter;
import com.mitera.bradelia.interviews.detail.GeekInterviewView;
import com.mitera.bradelia.interviews.views.InterViewingFlowView;
import com.mitera.bradelia.module.interview.adapter.InvitationDetailAdapter;
import com.mitera.bradelia.module.interview.entity.InterviewParams;
import com.mitera.bradelia.module.interview.entity.detail.InterviewContactInfoBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewDetailInfoBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewDividerInfo;
import com.mitera.bradelia.module.interview.entity.detail.InterviewInfoBaseBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewRemarkInfoBean;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.GeekCheckInterviewFlowResponse;
import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.api.bean.ServerInterviewFlowBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 牛人看面试邀请：面试人、时间地点与点评；待回复时可接受或拒绝，面试中展示流程
 */
public class GeekInterviewInfoFragment extends BaseFragment implements GeekInterviewView {
    private InterviewParams params;
    private GeekInterviewPresenter presenter;
    /**
     * Shared by reference with the adapter, so rows are changed in place before notifying.
     */
    private final List<InterviewInfoBaseBean> items = new ArrayList<>();
    private InvitationDetailAdapter adapter;
    private MTextView statusText;
    private InterViewingFlowView flowView;
    private View actionsLayout;

    public static GeekInterviewInfoFragment newInstance() {
        return new GeekInterviewInfoFragment();
    }

    public void setInterviewParams(InterviewParams params) {
        this.params = params;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interview_info, container, false);
        AppTitleView titleView = view.findViewById(R.id.title_view);
        titleView.setTitle("面试邀请");
        titleView.setBackClickListener();
        statusText = view.findViewById(R.id.tv_status);
        flowView = view.findViewById(R.id.flow_view);
        // The flow-step listener is attached only when the host activity implements
        // FlowStepListener.
        if (getActivity() instanceof InterViewingFlowView.FlowStepListener) {
            flowView.setFlowStepListener((InterViewingFlowView.FlowStepListener) getActivity());
        }
        // presenter is assigned later in this method; the click lambdas read the field when
        // clicked, after it is set.
        flowView.setOnActionClickListener(v -> presenter.checkInterviewFlow());
        actionsLayout = view.findViewById(R.id.ll_actions);
        Button rejectButton = view.findViewById(R.id.btn_negative);
        rejectButton.setText("拒绝");
        rejectButton.setOnClickListener(v -> presenter.reject());
        Button acceptButton = view.findViewById(R.id.btn_positive);
        acceptButton.setText("接受");
        acceptButton.setOnClickListener(v -> presenter.accept());
        RecyclerView list = view.findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new InvitationDetailAdapter(getActivity(), items);
        list.setAdapter(adapter);
        presenter = new GeekInterviewPresenter(getActivity(), params, this);
        presenter.loadInterviewDetail();
        return view;
    }

    @Override
    public void showLoading() {
        showProgressDialog(getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showDetail(ServerInterviewDetailBean interviewDetail) {
        // The status text is updated only when an affiliation exists. Otherwise the list is
        // emptied and the old status text stays.
        items.clear();
        if (interviewDetail != null && interviewDetail.affiliation != null) {
            statusText.setText(interviewDetail.affiliation.statusDesc);
            items.add(new InterviewContactInfoBean(interviewDetail, params));
            items.add(new InterviewDividerInfo());
            items.add(new InterviewDetailInfoBean(interviewDetail, params));
            if (InterviewRemarkInfoBean.hasRemark(interviewDetail.affiliation.remarks)) {
                items.add(new InterviewRemarkInfoBean(interviewDetail, params));
            }
        }
        // Each detail load hides the action bar, so showResponseActions must arrive after
        // showDetail for the buttons to stay visible.
        actionsLayout.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showFlow(ServerInterviewFlowBean flow) {
        flowView.setFlow(flow);
    }

    @Override
    public void showFlowCheck(GeekCheckInterviewFlowResponse flowResponse) {
        // The toast is shown only when the response has a title.
        if (flowResponse.title != null) {
            T.ss(flowResponse.title);
        }
    }

    @Override
    public void showResponseActions(boolean isOfficial) {
        // isOfficial is not used; the same action bar is shown in both cases.
        actionsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRemindDialog() {
        T.ss("面试结束后，记得评价本次面试");
    }

    @Override
    public void onCancelled() {
        actionsLayout.setVisibility(View.GONE);
        T.ss("面试已取消");
    }

    @Override
    public void onAccepted() {
        actionsLayout.setVisibility(View.GONE);
        // The status text is set locally instead of reloading the detail.
        statusText.setText("已接受面试");
    }

    @Override
    public void onRejected() {
        actionsLayout.setVisibility(View.GONE);
        statusText.setText("已拒绝面试");
    }
}
