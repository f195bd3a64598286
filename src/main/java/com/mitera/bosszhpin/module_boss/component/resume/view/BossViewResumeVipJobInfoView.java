/*
 * Shows one job's name, salary, and a line of location, degree and experience, with an open button
 * whose click listener the caller supplies. bindJob fills all of these from a JobBean. It puts a
 * type icon, chosen by getJobIconRes, to the right of the salary.
 */
package com.mitera.bosszhpin.module_boss.component.resume.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;

public class BossViewResumeVipJobInfoView extends FrameLayout {
    private Context context;

    private MTextView openJobTip;

    private MTextView jobNameText;
    private MTextView jobSalaryText;
    private MTextView jobInfoText;

    private MButton openButton;

    public BossViewResumeVipJobInfoView(@NonNull Context context) {
        this(context, null);
    }

    public BossViewResumeVipJobInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BossViewResumeVipJobInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(ResourceIds.BossLayoutRes.boss_view_vip_geek_job_info, this);

        openJobTip = rootView.findViewById(ResourceIds.BossIdRes.tv_open_job_tip);

        jobNameText = rootView.findViewById(ResourceIds.BossIdRes.tv_job_name);
        jobSalaryText = rootView.findViewById(ResourceIds.BossIdRes.tv_job_salary);
        jobInfoText = rootView.findViewById(ResourceIds.BossIdRes.tv_job_info);

        openButton = rootView.findViewById(ResourceIds.BossIdRes.btn_open);

    }

    /**
     * jobBean must be non-null. The location slot uses locationName, falls back to city when that
     * is empty, and becomes an empty string when both are empty. For example, with no locationName
     * but a city set, the city, degree and experience are joined by StringUtils2.join.
     */
    public void bindJob(JobBean jobBean, OnClickListener openListener) {
        jobNameText.setText(jobBean.positionName);
        jobSalaryText.setText(jobBean.salaryDesc);
        // A resource id of 0 leaves that side without a drawable, so failed authentication or an
        // unknown showType shows the salary with no icon.
        jobSalaryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, getJobIconRes(jobBean), 0);

        String jobInfoStr = StringUtils2.join("", !TextUtils.isEmpty(jobBean.locationName) ? jobBean.locationName :
                !TextUtils.isEmpty(jobBean.city) ? jobBean.city : "", jobBean.degreeName, jobBean.experienceName);
        jobInfoText.setText(jobInfoStr);

        openButton.setOnClickListener(openListener);
    }

    private
    @DrawableRes
    int getJobIconRes(JobBean bean) {
        // Failed position authentication takes priority over showType and always yields no icon.
        if (bean.isPositionAuthenticatedFailed()) {
            return 0;
        }
        int showType = bean.showType;
        // Only showType 1, 2 and 3 map to an icon; every other value falls through to 0.
        switch (showType) {
            case 1:
                return ResourceIds.BossDrawableRes.ic_fire;
            case 2:
                return ResourceIds.BossDrawableRes.ic_normal;
            case 3:
                return ResourceIds.BossDrawableRes.ic_rare;
        }
        return 0;
    }
}
