/*
 * Shows one check box per job of the logged-in user, pre-checks those whose ids arrive in the
 * incoming list, and returns the checked jobs on confirm. The jobs and checkBoxes lists are filled
 * together in one loop, so index i in one always matches index i in the other. The confirm handler
 * relies on that pairing to map each checked box back to its job. Each JobBean is converted to a
 * JobInfoBean before display, so the returned list holds the same type the caller passed in.
 */
package com.mitera.bradelia.live.boss.reservation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.live.R;
import com.mitera.bradelia.live.net.bean.JobInfoBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 可投递职位（/editLivePosition）：列出 Boss 的职位，预约页以 key_live_positions 带入已选的职位，
 * 确定时以同一个键带回选中的职位（ArrayList&lt;JobInfoBean&gt;）
 */
public class ChoosePositionActivity extends BaseActivity2 {

    /**
     * Parallel to checkBoxes: both grow only in the onCreate loop, one entry per job.
     */
    private final List<JobInfoBean> jobs = new ArrayList<>();
    private final List<CheckBox> checkBoxes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_choose_position);
        AppTitleView titleView = findViewById(R.id.appTitleView);
        titleView.setTitle("可投递职位");
        titleView.setBackClickListener();

        // Preselection matches by id only, so a passed-in job that is absent from the current job
        // list gets no box and cannot come back in the result.
        Set<Long> selectedIds = new HashSet<>();
        Serializable selected = getIntent().getSerializableExtra("key_live_positions");
        // A missing extra gives null, which fails instanceof, so nothing is pre-checked; when the
        // extra is present, each element is cast to JobInfoBean.
        if (selected instanceof List) {
            for (Object job : (List<?>) selected) {
                selectedIds.add(((JobInfoBean) job).id);
            }
        }
        LinearLayout listView = findViewById(R.id.positionList);
        for (JobBean job : UserManager.getJobList(UserManager.getLoginUser())) {
            JobInfoBean info = toJobInfo(job);
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(StringUtils2.join(" · ", new String[]{info.name, info.salary}));
            checkBox.setChecked(selectedIds.contains(info.id));
            jobs.add(info);
            checkBoxes.add(checkBox);
            listView.addView(checkBox);
        }

        // Walks the boxes in display order; with nothing checked, an empty list is still returned
        // with RESULT_OK.
        titleView.setActionButton("确定", v -> {
            ArrayList<JobInfoBean> chosen = new ArrayList<>();
            for (int i = 0; i < jobs.size(); i++) {
                if (checkBoxes.get(i).isChecked()) {
                    chosen.add(jobs.get(i));
                }
            }
            setResult(RESULT_OK, new Intent().putExtra("key_live_positions", chosen));
            ActivityUtils.finishActivity(this);
        });
    }

    /**
     * Maps each JobBean field to its JobInfoBean counterpart, for example positionName to name and
     * degreeName to graduateDegree; fields not set here keep their defaults.
     */
    private static JobInfoBean toJobInfo(JobBean job) {
        JobInfoBean info = new JobInfoBean();
        info.id = job.id;
        info.name = job.positionName;
        info.salary = job.salaryDesc;
        info.address = job.locationName;
        info.experienceName = job.experienceName;
        info.graduateDegree = job.degreeName;
        return info;
    }
}
