/*
 * Click callbacks for the rows of the job publishing form. JobModifyNewAdapter binds one callback
 * to each row type, or to the tip rows and the switch link. Its second constructor builds an
 * implementation that forwards most of these calls to an OnJobItemClickListener.
 */
package com.mitera.bradelia.module.position.edit.common;

/**
 * 发布职位页各填写项的点击回调，由 JobModifyNewAdapter 按行类型分发
 */
public interface JobEditListener {

    // 头部提示：去电脑端发布
    void onWebTipsClick();

    /**
     * Fired only from the switch link on the job-type row, and only while that row is editable.
     */
    void onJobTypeClick();

    /**
     * Fired only for an editable job name row; a non-editable one is disabled.
     */
    void onJobNameClick();

    void onPartTimeClick();

    void onPositionClassClick();

    void onSkillRequireClick();

    void onWorkLocationClick();

    void onPayPerformanceClick();

    void onInternRequireClick();

    void onPhoneSwitchClick();

    void onProxyCompanyClick();

    void onAnonymousClick();

    void onExperienceClick();

    void onDegreeClick();

    void onSalaryClick();

    // 兼职：结算方式
    void onSalaryTypeClick();

    // 兼职：薪资
    void onSalaryDetailClick();

    void onGraduateYearClick();

    void onRecruitEndTimeClick();

    // 兼职：招聘截止时间
    void onDeadlineClick();

    void onDepartmentClick();

    void onReportObjectClick();

    void onRecruitNumClick();

    void onIndustryClick();

    void onTrainPlanClick();

    void onJobGradeClick();

    // 已有审核通过的同类职位
    void onApprovedJobsClick();

    void onDescribeClick();
}
