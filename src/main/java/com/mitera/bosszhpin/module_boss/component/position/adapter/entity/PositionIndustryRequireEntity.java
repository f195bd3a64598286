/*
 * List row of the industry-requirement type, which fills in a no-limit default on the job bean
 * when no industry code is set, and then takes its display text from the bean's description.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.entity;

import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseEntity;
import com.mitera.bosszhpin.module_boss.component.position.common.callback.ActionListener;
import com.zalsara.lbase.util.LText;

public class PositionIndustryRequireEntity extends PositionBaseEntity {

    private static final long serialVersionUID = 3414593914067586008L;

    public static final String EMPTY_DESC = "不限";
    public static final String EMPTY_CODE_TXT = "";

    public ActionListener listener;
    public String showText;

    /**
     * A null jobBean throws NullPointerException here, because its fields are read without a
     * check.
     */
    public PositionIndustryRequireEntity(ActionListener listener, JobBean jobBean) {
        super(ITEM_JOB_INDUSTRY_REQUIRE);
        this.listener = listener;
        this.showText = jobBean.requireIndustriesDesc;

        // The defaults are written back into the caller's job bean, not just this row, so the job
        // itself then carries the empty-code constant and the 不限 label.
        if (LText.empty(jobBean.requireIndustries)) {
            jobBean.requireIndustries = EMPTY_CODE_TXT;
            jobBean.requireIndustriesDesc = EMPTY_DESC;
        }
        // Read after the defaulting step, so a job with no industry code shows 不限 instead of its
        // earlier description.
        this.showText = jobBean.requireIndustriesDesc;
    }

}
