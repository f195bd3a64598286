/*
 * Turns one diagnose item into the edit screen that fixes it. Callers set action and only the
 * field that action reads, then call launch, which starts that screen for a result with the given
 * request code. Each branch reads only its own field, so the other fields may stay null.
 */
package com.mitera.bradelia.module.resume.model;

import android.app.Activity;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.my.activity.geek.GeekInfoEditActivity;
import com.mitera.bradelia.module.my.entity.EduBean;
import com.mitera.bradelia.module.my.entity.ProjectBean;
import com.mitera.bradelia.module.my.entity.WorkBean;
import com.mitera.bradelia.module.onlineresume.activity.EduExperienceActivity;
import com.mitera.bradelia.module.onlineresume.activity.ProjectExperienceActivity;
import com.mitera.bradelia.module.onlineresume.activity.SubPageTransferActivity;
import com.mitera.bradelia.module.onlineresume.activity.WorkExperienceActivity;
import com.mitera.bradelia.module.onlineresume.activity.sub.AdvantageEditFragment;

/**
 * 诊断项对应的修改入口
 * action: 1 基本信息 2 个人优势 3/7 工作经历 4 补充工作经历 5 项目经历 6 教育经历
 */
public class DiagnoseResultLauncher {
    public int action;
    public String text;
    public WorkBean workBean;
    public ProjectBean projectBean;
    public EduBean eduBean;

    public void launch(Activity activity, int requestCode) {
        switch (action) {
            case 1:
                GeekInfoEditActivity.start(false, activity, requestCode);
                break;
            case 2:
                // Action 2 reads only text, and the request code goes both into the fragment
                // arguments and to the start for result.
                SubPageTransferActivity.startForResult(activity, AdvantageEditFragment.class,
                        AdvantageEditFragment.buildArgs(text, false, requestCode), requestCode);
                break;
            case 3:
            case 7:
                ActivityUtils.startActivityForResult(activity, WorkExperienceActivity.newIntent(activity, workBean), requestCode);
                break;
            case 4:
                // Action 4 passes a null bean, so the work screen opens with no existing entry,
                // unlike 3 and 7, which pass workBean.
                ActivityUtils.startActivityForResult(activity, WorkExperienceActivity.newIntent(activity, null), requestCode);
                break;
            case 5:
                ProjectExperienceActivity.start(activity, projectBean, requestCode);
                break;
            case 6:
                // The flag argument is true only when eduBean is set, so a null bean opens the
                // screen in its other mode.
                ActivityUtils.startActivityForResult(activity, EduExperienceActivity.newIntent(activity, eduBean, eduBean != null, requestCode), requestCode);
                break;
            // Any unknown action starts nothing and returns without error.
            default:
                break;
        }
    }
}
