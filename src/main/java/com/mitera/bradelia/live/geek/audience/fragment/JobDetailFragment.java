/*
 * Shows a job's details inside the live room and wires its collect and deliver-resume buttons. The
 * job bean and live record id come from the fragment arguments. Job detail, selected job, live
 * record and resume list data come from the activity's AudienceViewModel. Each job detail event
 * toggles the detail group and, when it carries base info, rebinds the action bar from the job's
 * validity, the live state and the delivery flags. Collecting first checks the user's resume list
 * and, when it is empty, shows a one-time upload prompt per user and live record, tracked in a
 * shared key set.
 */
package com.mitera.bradelia.live.geek.audience.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.interact.AnnexResumeNavigator.ResumeUploadLauncher;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.geek.audience.mvp.event.JobDetailEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.RecruitDetailEvent;
import com.mitera.bradelia.live.geek.audience.mvp.presenter.JobDetailPresenter;
import com.mitera.bradelia.live.geek.audience.mvp.view.JobInfoViews;
import com.mitera.bradelia.live.geek.audience.viewmodel.AudienceViewModel;
import com.mitera.bradelia.live.net.bean.JobInfoBean;
import com.mitera.bradelia.live.util.JobDeliverer;
import com.mitera.bradelia.live.util.CollectRecords;
import com.mitera.bradelia.live.util.LiveTracker;
import com.mitera.bradelia.live.util.ResumeUploadPrompt;
import com.zalsara.lbase.util.LList;
import com.lordera.ui.ToastUtils;

import java.util.List;

import net.bradelia.api.bean.ServerResumeBean;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class JobDetailFragment extends BaseFragment {
    private JobDetailPresenter presenter;
    private AudienceViewModel viewModel;
    private View rootView;
    private Group detailGroup;
    private String liveRecordId;
    /**
     * Job from the arguments; bindActions uses this bean, not the one in the detail event, and its
     * interested flag is updated in place after collect calls.
     */
    private JobInfoBean jobInfo;
    private boolean jobValid = false;// 此岗位是否有效

    public static JobDetailFragment newInstance(Bundle args) {
        JobDetailFragment fragment = new JobDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(LiveResources.layout.live_fragment_job_detail, container, false);
        // Arguments are required: a fragment created without a bundle throws here.
        liveRecordId = getArguments().getString("liveRecordId");
        jobInfo = (JobInfoBean) getArguments().getSerializable("liveJobInfo");
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        detailGroup = view.findViewById(LiveResources.id.group);
        // Called after detailGroup is found, because the observers below use it.
        observeViewModel();
    }

    private void observeViewModel() {
        viewModel = AudienceViewModel.getInstance((FragmentActivity) activity);
        JobInfoViews views = new JobInfoViews(
                rootView.findViewById(LiveResources.id.cl_container),
                rootView.findViewById(LiveResources.id.cl_job_detail_bottom));
        presenter = new JobDetailPresenter(views);
        viewModel.jobDetailData.observe(this, evt -> renderJobDetail(evt));
        viewModel.selectedJobData.observe(this, new Observer<JobInfoBean>() {
            @Override
            public void onChanged(JobInfoBean jobInfoBean) {
                // Choosing a job hides the detail and its action bar; a null selection leaves them
                // as they are.
                if (jobInfoBean != null) {
                    detailGroup.setVisibility(View.GONE);
                    if (presenter != null) {
                        JobInfoViews views = presenter.getView();
                        if (views != null && views.getActionBarView() != null) {
                            views.getActionBarView().setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    private void renderJobDetail(JobDetailEvent evt) {
        if (evt != null && evt.jobDetail != null) {
            detailGroup.setVisibility(View.VISIBLE);
            presenter.renderJobDetail(evt);
            // jobValid and the buttons change only when base info is present; otherwise the
            // previous binding stays.
            if (evt.jobDetail.jobBaseInfo != null) {
                jobValid = evt.jobDetail.jobBaseInfo.isJobValid();
                bindActions(jobInfo, jobValid);
            }
        } else {
            detailGroup.setVisibility(View.GONE);
        }
    }

    /**
     * 动态绑定按钮点击事件
     */
    private void bindActions(JobInfoBean job, boolean jobValid) {
        // Binds nothing unless the argument job and the live record detail are both available; the
        // action bar is hidden first and shown again only for a valid job.
        RecruitDetailEvent recruitEvent = viewModel.liveRecordData.getValue();
        if (job != null && recruitEvent != null && recruitEvent.detail != null) {
            JobInfoViews views = presenter.getView();
            views.getActionBarView().setVisibility(View.GONE);
            if (!jobValid) return;
            ZPUIRoundButton faceChatView = views.getActionButton();
            faceChatView.setEnabled(true);
            TextView collectText = views.getCollectText();
            // The collect label and icon mirror job.interested at bind time.
            if (job.interested) {
                collectText.setText("已收藏");
                collectText.setCompoundDrawablesWithIntrinsicBounds(0, LiveResources.drawable.live_ic_job_detail_collected, 0, 0);
            } else {
                collectText.setText("收藏");
                collectText.setCompoundDrawablesWithIntrinsicBounds(0, LiveResources.drawable.live_ic_job_detail_collect, 0, 0);
            }
            views.getActionBarView().setVisibility(View.VISIBLE);
            int liveState = recruitEvent.detail.liveState;
            // Button states: liveState 0 or 3 gives a disabled 开播后可投递. In other states, without
            // canDeliver the button is disabled and reads 已投递 or 已结束投递; with canDeliver it reads
            // 已投递 and is disabled, or 投简历 and is enabled.
            if (liveState != 0 && liveState != 3) {
                if (recruitEvent.detail.canDeliver) {
                    if (job.delivered) {
                        faceChatView.setText("已投递");
                        faceChatView.setEnabled(false);
                    } else {
                        faceChatView.setText("投简历");
                        faceChatView.setEnabled(true);
                        // The click listener is attached only in the deliverable,
                        // not-yet-delivered case; in the other cases any listener from an earlier
                        // bind stays, but the button is disabled.
                        faceChatView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Re-checks delivered in case the bean changed since binding.
                                if (!job.delivered) {
                                    LiveTracker.trackDeliverClick(liveRecordId, job.id);
                                    JobDeliverer deliverer = new JobDeliverer((FragmentActivity) activity, liveRecordId, job);
                                    deliverer.deliver(new AudienceViewModel.DeliverCallback() {
                                        @Override
                                        public void onDone() {
                                            // Disabling the button after a delivery stops further
                                            // clicks on it.
                                            faceChatView.setText("已投递");
                                            faceChatView.setEnabled(false);
                                        }
                                    });
                                }
                            }
                        });
                    }
                } else {
                    faceChatView.setEnabled(false);
                    if (job.delivered) {
                        faceChatView.setText("已投递");
                    } else {
                        faceChatView.setText("已结束投递");
                    }
                }
            } else {
                faceChatView.setText("开播后可投递");
                faceChatView.setEnabled(false);
            }

            // The collect toggle reads job.interested on each click, so it follows the updates
            // made by the callbacks below.
            collectText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (job.interested) {
                        viewModel.markJobUninterested(job.securityId, new AudienceViewModel.UninterestCallback() {
                            @Override
                            public void onDone() {
                                job.interested = false;
                                ToastUtils.showText("取消收藏");
                                collectText.setText("收藏");
                                collectText.setCompoundDrawablesWithIntrinsicBounds(0, LiveResources.drawable.live_ic_job_detail_collect, 0, 0);
                            }
                        });
                    } else {
                        // Requests a fresh resume list and listens once; because LiveData hands a
                        // new observer its latest value, the first value received may be the list
                        // already held before this load.
                        viewModel.loadResumeList();
                        viewModel.resumeListData.observe(JobDetailFragment.this, new Observer<List<ServerResumeBean>>() {
                            @Override
                            public void onChanged(List<ServerResumeBean> serverResumeBeans) {
                                if (LList.isEmpty(serverResumeBeans)) {
                                    // One key per user and live record, so uid 42 and record abc
                                    // give 42_abc; records is a static field of CollectRecords, so
                                    // the key outlives this fragment.
                                    String key = UserManager.getUid() + "_" + liveRecordId;
                                    // A key seen before means the upload prompt was already shown,
                                    // so the job is collected directly; the first time, only the
                                    // prompt is shown and nothing is collected.
                                    if (CollectRecords.records.contains(key)) {
                                        collectJob(job, collectText);
                                    } else {
                                        CollectRecords.records.add(key);
                                        ResumeUploadPrompt.show(activity);
                                    }
                                    // This upload dialog and its tracking run for every empty
                                    // resume list, whether or not the job was just collected.
                                    new DialogUtils.Builder(activity).setup()
                                            .setDesc("需要先上传附件简历才能进行投递~")
                                            .setNegativeAction("取消")
                                            .setPositiveAction("去上传", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ResumeUploadLauncher.launch(activity);
                                                    LiveTracker.trackUploadClick(liveRecordId);
                                                }
                                            })
                                            .build()
                                            .show();
                                    LiveTracker.trackUploadPrompt(liveRecordId);
                                } else {
                                    collectJob(job, collectText);
                                }
                                // Removing itself after the first value makes this a one-shot
                                // check per click.
                                viewModel.resumeListData.removeObserver(this);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Marks the job interested through the view model and, on success, updates the label and
     * subscribes to the live if needed. It then checks the resume list once more to choose between
     * a success toast and the one-time upload prompt.
     */
    private void collectJob(JobInfoBean job, TextView collectText) {
        viewModel.markJobInterested(job.securityId, new AudienceViewModel.InterestCallback() {
            @Override
            public void onDone() {
                job.interested = true;
                collectText.setText("已收藏");
                collectText.setCompoundDrawablesWithIntrinsicBounds(0, LiveResources.drawable.live_ic_job_detail_collected, 0, 0);
                RecruitDetailEvent recruitEvt = viewModel.liveRecordData.getValue();
                if (recruitEvt != null && recruitEvt.detail != null) {
                    // Subscribes only once; the flag is set on the cached detail, and the same
                    // event is posted back so liveRecordData observers see the change.
                    if (!recruitEvt.detail.subscribed) {
                        viewModel.subscribeLive(false);
                        recruitEvt.detail.subscribed = true;
                        viewModel.liveRecordData.postValue(recruitEvt);
                    }
                }
                viewModel.loadResumeList();
                viewModel.resumeListData.observe(JobDetailFragment.this, new Observer<List<ServerResumeBean>>() {
                    @Override
                    public void onChanged(List<ServerResumeBean> serverResumeBeans) {
                        if (LList.isEmpty(serverResumeBeans)) {
                            String key = UserManager.getUid() + "_" + liveRecordId;
                            // With no resume, the first collect for this user and live record
                            // shows the upload prompt instead of a success toast; later ones show
                            // the toast.
                            if (CollectRecords.records.contains(key)) {
                                ToastUtils.showText("收藏成功");
                            } else {
                                CollectRecords.records.add(key);
                                ResumeUploadPrompt.show(activity);
                            }
                        } else {
                            ToastUtils.showText("收藏成功");
                        }
                        viewModel.resumeListData.removeObserver(this);
                    }
                });
            }
        });
    }
}
