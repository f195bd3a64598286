package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.vip;

import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeBaseEntity;

/**
 * VIP 简历中只显示起止时间的经历行
 */
public class VipResumeBlurInfo extends BossViewResumeBaseEntity {
    private static final long serialVersionUID = 1L;

    /** 1 项目经历，2 教育经历 */
    public int type;
    public String startDate;
    public String endDate;
    public int position;
    public boolean isLast;

    public VipResumeBlurInfo(int type, String startDate, String endDate, int position, boolean isLast) {
        super(40);
        this.type = type;
        this.startDate = startDate;
        this.endDate = endDate;
        this.position = position;
        this.isLast = isLast;
    }
}
