/*
 * Shows one approved job's name, salary text and description from the arguments. A button sets
 * RESULT_OK with that same job under DATA_ENTITY and finishes the host activity.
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

import net.bradelia.api.bean.PassedJobInfoBean;

/**
 * 一个已审核通过的同类职位：显示职位信息，“使用该职位”以 DATA_ENTITY 返回它
 */
public class PositionApprovedDetailFragment extends BaseFragment {

    public static Bundle buildArguments(int source, int jobType, PassedJobInfoBean job) {
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.DATA_INT, source);
        bundle.putInt(AppConstants.DATA_INT_2, jobType);
        // putSerializable takes a Serializable, so PassedJobInfoBean must implement it for this
        // line to compile.
        bundle.putSerializable(AppConstants.DATA_ENTITY, job);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        // Null when the arguments are missing. The three text rows are then skipped, but the
        // button is still added.
        final PassedJobInfoBean job = getArguments() == null ? null : (PassedJobInfoBean) getArguments().getSerializable(AppConstants.DATA_ENTITY);
        if (job != null) {
            content.addView(PageViews.text(activity, job.positionName));
            content.addView(PageViews.text(activity, job.salaryDesc));
            content.addView(PageViews.text(activity, job.postDescription));
        }
        // The click returns the job read from the arguments, or null when none was given.
        PageViews.button(activity, content, "使用该职位", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra(AppConstants.DATA_ENTITY, job);
                activity.setResult(Activity.RESULT_OK, data);
                ActivityUtils.finishActivity(activity);
            }
        });
        return content;
    }
}
