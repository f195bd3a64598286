/*
 * Callback contract between a job form's list of field rows and the screen that hosts it. Each
 * click method stands for a tap on one field row. The five Stat methods are separate hooks for the
 * job type, name, class, salary and location rows, so one implementer receives both the tap and
 * the tracking event for each of those rows through this single interface.
 */
package com.mitera.bradelia.module.position.edit.common;

/**
 * 首次发布职位（FirstJobCompletionActivity）的填写项点击回调；JobModifyNewAdapter 把行的点击转到这里，
 * 各 Stat 方法为对应行点击时的埋点
 */
public interface OnJobItemClickListener {

    void onJobTypeClick();

    void onJobNameClick();

    void onJobClassClick();

    void onKeywordClick();

    void onExperienceClick();

    void onDegreeClick();

    void onSalaryClick();

    void onWorkLocationClick();

    void onPayForPerformanceClick();

    void onInternRequireClick();

    void onProxyCompanyClick();

    void onAnonymousClick();

    void onExchangePhoneClick();

    void onGraduateYearClick();

    void onDepartmentClick();

    void onReportObjectClick();

    void onDesignatedPersonClick();

    void onRequireIndustryClick();

    void onTrainPlanClick();

    void onJobGradeClick();

    void onJobDescClick();

    void onRecruitEndTimeClick();

    void onOtherExperienceClick();

    void onJobTypeStat();

    void onJobNameStat();

    void onJobClassStat();

    void onSalaryStat();

    void onLocationStat();
}
