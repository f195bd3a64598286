/*
 * Lets a boss user pick one of their valid jobs and returns it to the caller. start opens the page
 * for a result, onCreate loads the login user's job list, initView filters and sorts it into a
 * list view, and a tap sends the tapped job back and closes. Subclasses can change the job source,
 * the list tip text and the single-job behaviour through the protected hooks.
 */
package com.mitera.bradelia.module.interview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.interview.adapter.InterviewJobAdapter;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** 选择一个有效的职位 */
public class ValidPositionPickActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /** 职位 */
    protected List<JobBean> jobs;
    protected InterviewJobAdapter adapter;

    /**
     * The caller gets the picked job in onActivityResult under this request code, as the
     * DATA_ENTITY extra with RESULT_OK.
     */
    public static void start(Activity activity, int code) {
        activity.startActivityForResult(new Intent(activity, ValidPositionPickActivity.class), code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No login user or no boss info means there are no jobs to show, so the activity shows an
        // error toast and closes before any layout is set.
        if (!loadUserJobs()) {
            T.ss(R.string.string_data_error);
            ActivityUtils.finishActivity((Context) this);
            return;
        }

        setContentView(R.layout.activity_interview_valid_position_select);

        initView();
    }

    @Override
    protected boolean useCustomSetting() {
        return true;
    }

    protected boolean loadUserJobs() {
        UserBean user = UserManager.getLoginUser();
        if (user == null || user.bossInfo == null) return false;
        jobs = user.bossInfo.jobList;
        return true;
    }

    protected void initView() {
        AppTitleView titleView = (AppTitleView) findViewById(R.id.title_view);
        titleView.setTitle(R.string.string_interview_position_select);
        titleView.showBackButton();

        // 过滤
        jobs = filterValidJobs();
        // When a subclass opts in and exactly one valid job remains, the list view is left unset
        // here.
        if (jobs != null && jobs.size() == 1 && shouldSkipSingleJob()) {
            return;
        }

        ListView lvJobs = (ListView) findViewById(R.id.interview_invitation_lv_valid_position);
        if (LList.isEmpty(jobs)) {
            lvJobs.setVisibility(View.GONE);
            findViewById(R.id.interview_valid_tv_empty).setVisibility(View.VISIBLE);
        } else {
            // The adapter is built only once and is reused if initView runs again.
            if (adapter == null) {
                adapter = new InterviewJobAdapter(getApplicationContext(), jobs);
            }
            setAdapterTitle();
            
            lvJobs.setAdapter(adapter);
            lvJobs.setOnItemClickListener(this);
        }
    }

    protected void setAdapterTitle() {
        adapter.setTipText(getString(R.string.string_pick_position_to_send));
    }

    private List<JobBean> filterValidJobs() {
        // An empty or missing list gives null rather than an empty list. Null entries and jobs
        // that UserManager.isJobValid rejects are dropped.
        if (LList.isEmpty(jobs)) return null;
        List<JobBean> validJobs = new ArrayList<>();
        for (JobBean jobBean : jobs) {
            if (jobBean == null) continue;
            if (!UserManager.isJobValid(jobBean)) {
                continue;
            }
            validJobs.add(jobBean);
        }
        if (!LList.isEmpty(validJobs)) {
            Collections.sort(validJobs, new Comparator<JobBean>() {
                @Override
                public int compare(JobBean o1, JobBean o2) {
                    return compareByRefreshTime(o1, o2);
                }

                public int compareByRefreshTime(JobBean o1, JobBean o2) {
                    // Newest refresh comes first: refresh times 100, 300 and 200 come out as 300,
                    // 200, 100. Equal times keep their order, since Collections.sort is stable.
                    if (o1.refreshTimeLong > o2.refreshTimeLong) {
                        return -1;
                    } else if (o1.refreshTimeLong == o2.refreshTimeLong) {
                        return 0;
                    }
                    return 1;
                }
            });
        }
        return validJobs;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition reads the job from the adapter, so the result matches the row tapped.
        // The result is set before finishing so that the caller receives it.
        setResultJob((JobBean) parent.getItemAtPosition(position));
        ActivityUtils.finishActivity((Context) this);
    }

    private void setResultJob(JobBean jobBean) {
        Intent it = new Intent();
        it.putExtra(AppConstants.DATA_ENTITY, jobBean);
        setResult(Activity.RESULT_OK, it);
    }

    protected boolean shouldSkipSingleJob() {
        return false;
    }
}
