/*
 * Carries the same description fields as the type-4 description item, but under fixed item type
 * 101. The four constructors each set a different subset of fields. Skipped fields keep Java
 * defaults: null, 0 or false.
 */
package com.mitera.bradelia.module.position.entity.detail;

import java.util.List;

import net.bradelia.api.bean.ServerHighlightListBean;

/**
 * * <pre>
 *         JD合并AB灰度显示
 * </pre>
 */

public class JobGrayADescriptionInfo extends BaseJobInfoBean {
    private static final long serialVersionUID = -2047108391172521777L;
    public String desc;
    public List<ServerHighlightListBean> jobDescHighlights;
    public JobRequiredSkillsInfo skillsInfo;
    public int jobType;//0-全职,1-实习
    public String graduateTime;
    public String deadlineTime;
    public long bossId;
    public long jobId;
    public boolean showUncompleteWelfareTips;//是否显示自动补全福利信息tips

    /**
     * Sets only the description, skills and welfare-tips flag; highlights and dates stay null and
     * jobType stays 0.
     */
    public JobGrayADescriptionInfo(String desc, JobRequiredSkillsInfo skillsInfo, boolean showUncompleteWelfareTips) {
        super(101);
        this.desc = desc;
        this.skillsInfo = skillsInfo;
        this.showUncompleteWelfareTips = showUncompleteWelfareTips;
    }

    /**
     * Sets the welfare-tips flag, job type and both dates alongside the description and skills;
     * highlights stay null.
     */
    public JobGrayADescriptionInfo(String desc, JobRequiredSkillsInfo skillsInfo, boolean showUncompleteWelfareTips,
                                   int jobType, String graduateTime, String deadlineTime,long bossId,long jobId) {
        super(101);
        this.desc = desc;
        this.skillsInfo = skillsInfo;
        this.showUncompleteWelfareTips = showUncompleteWelfareTips;
        this.jobType = jobType;
        this.graduateTime = graduateTime;
        this.deadlineTime = deadlineTime;
    }

    /**
     * Sets every field except the welfare-tips flag, which stays false.
     */
    public JobGrayADescriptionInfo(String desc, List<ServerHighlightListBean> jobDescHighlights, JobRequiredSkillsInfo skillsInfo,
                                   int jobType, String graduateTime, String deadlineTime,long bossId,long jobId) {
        super(101);
        this.desc = desc;
        this.jobDescHighlights = jobDescHighlights;
        this.skillsInfo = skillsInfo;
        this.jobType = jobType;
        this.graduateTime = graduateTime;
        this.deadlineTime = deadlineTime;
        this.bossId = bossId;
        this.jobId=jobId;
    }

    /**
     * jobType stays 0 and both date strings stay null with this constructor.
     */
    public JobGrayADescriptionInfo(String desc, List<ServerHighlightListBean> jobDescHighlights, JobRequiredSkillsInfo skillsInfo
            ,long bossId,long jobId){
        super(101);
        this.desc = desc;
        this.jobDescHighlights = jobDescHighlights;
        this.skillsInfo = skillsInfo;
        this.bossId = bossId;
        this.jobId = jobId;
    }
}
