/*
 * Lists the contacts whose jobId equals a chosen job. The job comes from the Intent; when it is
 * absent, the user picks one of the logged-in user's jobs in a dialog after the base onCreate. The
 * pick sets the title and calls loadData. Until a job is set, accept returns false for every
 * contact and the title stays the generic caption.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LList;

import java.util.List;

/**
 * 按职位筛选联系人；未指定职位时先从自己的职位里选一个
 */
public class ChatPositionFilterActivity extends UnfitActivity {

    private static final String KEY_JOB = "filter_job";

    private JobBean job;

    public static void start(Context context, JobBean job) {
        Intent intent = new Intent(context, ChatPositionFilterActivity.class);
        intent.putExtra(KEY_JOB, job);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so job is already set if the inherited setup calls
        // getTitleText or accept.
        job = (JobBean) getIntent().getSerializableExtra(KEY_JOB);
        super.onCreate(savedInstanceState);
        if (job == null) {
            chooseJob();
        }
    }

    private void chooseJob() {
        final List<JobBean> jobs = UserManager.getJobList(UserManager.getLoginUser());
        // With no jobs, no dialog is shown and the screen keeps a null job, which means an empty
        // result and the default title.
        if (LList.isEmpty(jobs)) return;
        // names runs parallel to jobs, so the dialog's which index picks the matching JobBean
        // directly.
        String[] names = new String[jobs.size()];
        for (int i = 0; i < jobs.size(); i++) {
            names[i] = jobs.get(i).positionName;
        }
        new AlertDialog.Builder(this)
                .setTitle("选择职位")
                .setItems(names, (dialog, which) -> {
                    job = jobs.get(which);
                    ((AppTitleView) findViewById(R.id.title_view)).setTitle(job.positionName);
                    // The title is set by hand before reloading, because the choice is made after
                    // the screen is already built.
                    loadData();
                })
                .show();
    }

    @Override
    protected boolean accept(ContactBean contact) {
        // Compares the long jobId values directly; a null job matches nothing.
        return job != null && contact.jobId == job.jobId;
    }

    @Override
    protected String getTitleText() {
        return job == null ? "按职位筛选" : job.positionName;
    }
}
