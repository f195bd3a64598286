/*
 * Boss-side interview detail screen driven by BossInterviewPresenter through the BossInterviewView
 * callbacks. setInterviewParams must be called before onCreateView, which builds the presenter
 * with those params and starts loading. showItems fills the list. The status callbacks set the
 * status text and choose the action buttons: showDetail, showWaited and showAboutToStart offer
 * cancel or modify, showWaitComment offers satisfied or unsatisfied feedback, and the rest show
 * only the status. A status change, a remark or a successful feedback hides the action bar.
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
import com.mitera.bradelia.interviews.detail.BossInterviewPresenter;
import com.mitera.bradelia.interviews.detail.BossInterviewView;
import com.mitera.bradelia.module.interview.adapter.GeekInterviewInfoAdapter;
import com.mitera.bradelia.module.interview.entity.InterviewParams;
import com.mitera.bradelia.module.interview.entity.detail.InterviewInfoBaseBean;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.api.bean.ServerInterviewRemarksInfoBean;

import java.util.List;

/**
 * Boss 看面试详情：状态、牛人与面试信息，按状态给出取消 / 修改面试或面试反馈
 */
public class BossInterviewInfoFragment extends BaseFragment implements BossInterviewView {
    /**
     * Read only when onCreateView builds the presenter, so setting it afterwards has no effect on
     * that presenter.
     */
    private InterviewParams params;
    private BossInterviewPresenter presenter;
    private GeekInterviewInfoAdapter adapter;
    private MTextView statusText;
    private View actionsLayout;
    private Button negativeButton;
    private Button positiveButton;

    public static BossInterviewInfoFragment newInstance() {
        return new BossInterviewInfoFragment();
    }

    public void setInterviewParams(InterviewParams params) {
        this.params = params;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interview_info, container, false);
        AppTitleView titleView = view.findViewById(R.id.title_view);
        titleView.setTitle("面试详情");
        titleView.setBackClickListener();
        statusText = view.findViewById(R.id.tv_status);
        actionsLayout = view.findViewById(R.id.ll_actions);
        negativeButton = view.findViewById(R.id.btn_negative);
        positiveButton = view.findViewById(R.id.btn_positive);
        RecyclerView list = view.findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GeekInterviewInfoAdapter(getActivity());
        adapter.setBossSide(true);
        list.setAdapter(adapter);
        presenter = new BossInterviewPresenter(getActivity(), params, this);
        presenter.loadInterviewDetail();
        return view;
    }

    /**
     * The presenter exists only after onCreateView, so an earlier call does nothing.
     */
    public void refreshInterviewInfo() {
        if (presenter != null) {
            presenter.loadInterviewDetail();
        }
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
    public void showItems(List<InterviewInfoBaseBean> items) {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showActions(boolean isAudioVideo, ServerInterviewDetailBean interviewDetail) {
        // Hides the action bar whatever the arguments are. Only the status callbacks below turn it
        // back on.
        actionsLayout.setVisibility(View.GONE);
    }

    private void showStatus(ServerInterviewDetailBean detail) {
        // The affiliation's status text wins when an affiliation exists; otherwise the detail's
        // own text is used.
        statusText.setText(detail.affiliation != null ? detail.affiliation.statusDesc : detail.statusDesc);
    }

    /** 面试未开始：可取消或修改面试 */
    private void showChangeActions(ServerInterviewDetailBean detail) {
        showStatus(detail);
        actionsLayout.setVisibility(View.VISIBLE);
        negativeButton.setText("取消面试");
        negativeButton.setOnClickListener(v -> presenter.cancelInterview(""));
        positiveButton.setText("修改面试");
        // Both buttons are given new labels and listeners each time, so repeated callbacks leave
        // only the latest listeners in place.
        positiveButton.setOnClickListener(v -> presenter.openCreateInterview(true));
    }

    @Override
    public void showDetail(ServerInterviewDetailBean interviewDetail) {
        // showDetail, showWaited and showAboutToStart share the cancel and modify actions.
        showChangeActions(interviewDetail);
    }

    @Override
    public void showWaited(ServerInterviewDetailBean interviewDetail) {
        showChangeActions(interviewDetail);
    }

    @Override
    public void showAboutToStart(ServerInterviewDetailBean interviewDetail) {
        showChangeActions(interviewDetail);
    }

    @Override
    public void showWaitComment(ServerInterviewDetailBean interviewDetail) {
        showStatus(interviewDetail);
        actionsLayout.setVisibility(View.VISIBLE);
        negativeButton.setText("不满意");
        // The first sendFeedback argument is false for unsatisfied and true for satisfied; the
        // second is false for both.
        negativeButton.setOnClickListener(v -> presenter.sendFeedback(false, false));
        positiveButton.setText("满意");
        positiveButton.setOnClickListener(v -> presenter.sendFeedback(true, false));
    }

    @Override
    public void showRejected(ServerInterviewDetailBean interviewDetail) {
        // Status-only callbacks never change actionsLayout, so the action bar keeps whatever
        // visibility it had before.
        showStatus(interviewDetail);
    }

    @Override
    public void showCancelled(ServerInterviewDetailBean interviewDetail) {
        showStatus(interviewDetail);
    }

    @Override
    public void showWithdrawn(ServerInterviewDetailBean interviewDetail) {
        showStatus(interviewDetail);
    }

    @Override
    public void showTimeout(ServerInterviewDetailBean interviewDetail) {
        showStatus(interviewDetail);
    }

    @Override
    public void showTimeup(ServerInterviewDetailBean interviewDetail) {
        showStatus(interviewDetail);
    }

    @Override
    public void showBossCommented(ServerInterviewDetailBean interviewDetail) {
        showStatus(interviewDetail);
    }

    @Override
    public void showDefault(ServerInterviewDetailBean interviewDetail) {
        showStatus(interviewDetail);
    }

    @Override
    public void onStatusChanged(int status, String reason) {
        actionsLayout.setVisibility(View.GONE);
        // A status of 2 shows the cancelled toast; any other value shows the generic updated
        // toast.
        T.ss(status == 2 ? "面试已取消" : "面试状态已更新");
    }

    @Override
    public void showRemark(ServerInterviewRemarksInfoBean info) {
        actionsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFeedbackSuccess() {
        actionsLayout.setVisibility(View.GONE);
        T.ss("反馈成功");
    }

    @Override
    public void refreshPage() {
        // Rebinds the rows the adapter already holds without loading them again.
        adapter.notifyDataSetChanged();
    }
}
