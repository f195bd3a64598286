/*
 * Delivers a resume to a live-room job. It subscribes to the shared AudienceViewModel's resume
 * list and then asks the view model to load that list. On the first list that arrives, it hands
 * the first resume's id and name to deliverResume, together with the job's securityId and groupId
 * and the live record id.
 */
package com.mitera.bradelia.live.util;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.mitera.bradelia.live.geek.audience.viewmodel.AudienceViewModel;
import com.mitera.bradelia.live.net.bean.JobInfoBean;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.ServerResumeBean;

import java.util.List;

/**
 * 直播间投递：取牛人的第一份附件简历投给职位，没有附件简历时以在线简历投递
 */
public class JobDeliverer {
    private final FragmentActivity activity;
    private final String liveRecordId;
    private final JobInfoBean job;

    public JobDeliverer(FragmentActivity activity, String liveRecordId, JobInfoBean job) {
        this.activity = activity;
        this.liveRecordId = liveRecordId;
        this.job = job;
    }

    public void deliver(final AudienceViewModel.DeliverCallback callback) {
        final AudienceViewModel viewModel = AudienceViewModel.getInstance(activity);
        viewModel.resumeListData.observe(activity, new Observer<List<ServerResumeBean>>() {
            @Override
            public void onChanged(List<ServerResumeBean> resumes) {
                // The observer removes itself on its first callback, so later list updates do not
                // trigger more deliveries for this call.
                viewModel.resumeListData.removeObserver(this);
                ServerResumeBean resume = LList.getElement(resumes, 0);
                // When there is no first resume, it sends id 0 and an empty name instead of
                // failing.
                viewModel.deliverResume(job.securityId, liveRecordId,
                        resume == null ? 0 : resume.resumeId,
                        resume == null ? "" : resume.customName,
                        job.groupId, callback);
            }
        });
        viewModel.loadResumeList();
    }
}
