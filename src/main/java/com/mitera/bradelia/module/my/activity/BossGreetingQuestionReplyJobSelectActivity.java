/*
 * Shows the login user's jobs as a list titled 选择职位 and, on a tap, returns that job's id and
 * position name with RESULT_OK before finishing. The names list is built from the copied jobs list
 * in the same order, so the picked index maps straight back to its JobBean.
 */
package com.mitera.bradelia.module.my.activity;

import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.common.PageViews;
import com.mitera.bradelia.module.main.entity.JobBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择招呼问题回复所属的职位，以 KEY_JOB_ID / KEY_JOB_NAME 返回
 */
public class BossGreetingQuestionReplyJobSelectActivity extends BaseActivity {
    public static final String KEY_JOB_ID = "com.mitera.bradelia.KEY_JOB_ID";
    public static final String KEY_JOB_NAME = "com.mitera.bradelia.KEY_JOB_NAME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copying into a local list lets a null job list show as an empty page instead of failing,
        // and the pick listener reads only this copy.
        final List<JobBean> jobs = new ArrayList<>();
        List<JobBean> all = UserManager.getJobList(UserManager.getLoginUser());
        if (all != null) {
            jobs.addAll(all);
        }
        List<String> names = new ArrayList<>();
        for (JobBean job : jobs) {
            names.add(job.positionName);
        }
        PageViews.list(this, PageViews.page(this, "选择职位"), names, new PageViews.OnPick<Integer>() {
            @Override
            public void onPick(Integer index) {
                // index is a position in names, which lines up one to one with jobs.
                JobBean job = jobs.get(index);
                Intent data = new Intent();
                data.putExtra(KEY_JOB_ID, job.jobId);
                data.putExtra(KEY_JOB_NAME, job.positionName);
                setResult(RESULT_OK, data);
                ActivityUtils.finishActivity(BossGreetingQuestionReplyJobSelectActivity.this);
            }
        });
    }
}
