/*
 * Lists the approved jobs from the arguments as one text row each, under a fixed heading. Tapping
 * a row sets RESULT_OK with that job under DATA_ENTITY and finishes the host activity.
 */
package com.mitera.bosszhpin.module_boss.component.position.subpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.common.PageViews;
import com.zalsara.lbase.util.LList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.PassedJobInfoBean;

/**
 * 已审核通过的同类职位列表：点击一个职位，以 DATA_ENTITY 返回它，发布页用它填写
 */
public class PositionApprovedListFragment extends BaseFragment {

    public static Bundle buildArguments(int source, int jobType, List<PassedJobInfoBean> jobs) {
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.DATA_INT, source);
        bundle.putInt(AppConstants.DATA_INT_2, jobType);
        // A null list becomes an empty ArrayList, so the page then shows only the heading.
        bundle.putSerializable(AppConstants.DATA_ENTITY, jobs == null ? new ArrayList<PassedJobInfoBean>() : (Serializable) jobs);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(PageViews.text(activity, "已审核通过的同类职位"));
        @SuppressWarnings("unchecked")
        final List<PassedJobInfoBean> jobs = getArguments() == null ? null : (List<PassedJobInfoBean>) getArguments().getSerializable(AppConstants.DATA_ENTITY);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < LList.getCount(jobs); i++) {
            PassedJobInfoBean job = jobs.get(i);
            // Each label is the name, two spaces, then the salary text; a null salary gives, for
            // example, Cook followed by two spaces.
            labels.add(job.positionName + "  " + (job.salaryDesc == null ? "" : job.salaryDesc));
        }
        PageViews.list(activity, content, labels, new PageViews.OnPick<Integer>() {
            @Override
            public void onPick(Integer index) {
                Intent data = new Intent();
                // The index is valid for jobs because labels were built from jobs in the same
                // order.
                data.putExtra(AppConstants.DATA_ENTITY, jobs.get(index));
                activity.setResult(Activity.RESULT_OK, data);
                ActivityUtils.finishActivity(activity);
            }
        });
        return content;
    }
}
