/*
 * Holds the draft of the whole completion wizard: basic profile fields plus nested work, education
 * and two expectation records. Each class has a copy method that does nothing for a null source
 * and copies field by field. The outer copy copies into the existing nested objects instead of
 * replacing the references, so the four nested fields stay the instances made at construction.
 * Each class is Serializable with a fixed serialVersionUID.
 */
package com.mitera.bradelia.module_geek.component.completion.storage;

import java.io.Serializable;

/**
 * 牛人完善信息向导的草稿，由 GeekTempStorage 以 JSON 存入 Sp。
 * 子对象始终非空（构造时创建，Gson 反序列化也会经过无参构造）。
 */
public class GeekCompletionStorageBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    /** -1 还没选，0 女，1 男 */
    public int gender = -1;
    public String avatarUrl;
    public int avatarResId;
    /** yyyyMMdd */
    public String birthday;
    public int freshGraduate;
    public long applyStatus;
    public long workDate8;
    public String advantage;
    public int eduType;

    /**
     * Created inline, so the wizard steps write into these nested beans directly without null
     * checks.
     */
    public WorkStorageBean workStorageBean = new WorkStorageBean();
    public EduStorageBean eduStorageBean = new EduStorageBean();
    public ExpectStorageBean expectStorageBean = new ExpectStorageBean();
    public ExpectStorageBean expectStorageStudentBean = new ExpectStorageBean();

    /**
     * Copies into this instance, so any code holding a reference to it, or to its nested beans,
     * sees the new values.
     */
    public void copy(GeekCompletionStorageBean other) {
        if (other == null) return;
        name = other.name;
        gender = other.gender;
        avatarUrl = other.avatarUrl;
        avatarResId = other.avatarResId;
        birthday = other.birthday;
        freshGraduate = other.freshGraduate;
        applyStatus = other.applyStatus;
        workDate8 = other.workDate8;
        advantage = other.advantage;
        eduType = other.eduType;
        // When the source's nested bean is null, the nested copy returns early and this bean keeps
        // its old values instead of clearing them.
        workStorageBean.copy(other.workStorageBean);
        eduStorageBean.copy(other.eduStorageBean);
        expectStorageBean.copy(other.expectStorageBean);
        expectStorageStudentBean.copy(other.expectStorageStudentBean);
    }

    /** 工作经历 */
    public static class WorkStorageBean implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Stays 0 until a save response arrives; the work-label step then stores response.workId
         * here.
         */
        public long workId;
        public String comName;
        public String jobClassName;
        public long jobClassIndex;
        /** yyyyMMdd */
        public long startDate;
        /**
         * Kept as a long like startDate and written by the end-date step.
         */
        public long endDate;
        /**
         * Chosen labels joined with "#&#" by the work-label step.
         */
        public String workSkills;
        public String workResponsibility;

        public void copy(WorkStorageBean other) {
            if (other == null) return;
            workId = other.workId;
            comName = other.comName;
            jobClassName = other.jobClassName;
            jobClassIndex = other.jobClassIndex;
            startDate = other.startDate;
            endDate = other.endDate;
            workSkills = other.workSkills;
            workResponsibility = other.workResponsibility;
        }
    }

    /** 教育经历 */
    public static class EduStorageBean implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Set from the save response only when it is positive.
         */
        public long eduId;
        /**
         * 0 when the school name was typed rather than picked from the suggestions.
         */
        public long schoolId;
        public String school;
        public long degreeCode;
        public String degreeName;
        public long majorCode;
        public String majorName;
        /** yyyyMMdd */
        public int startDate;
        /**
         * Written together with startDate by the time-range step through
         * CompletionDateUtil.toYearStartDate.
         */
        public int endDate;

        public void copy(EduStorageBean other) {
            if (other == null) return;
            eduId = other.eduId;
            schoolId = other.schoolId;
            school = other.school;
            degreeCode = other.degreeCode;
            degreeName = other.degreeName;
            majorCode = other.majorCode;
            majorName = other.majorName;
            startDate = other.startDate;
            endDate = other.endDate;
        }
    }

    /** 求职期望（社招与实习各一份） */
    public static class ExpectStorageBean implements Serializable {
        private static final long serialVersionUID = 1L;
        public long expectId;
        public String jobClassName;
        public long jobClassIndex;
        public long cityCode;
        public String cityName;
        /** -1 表示未选 */
        public int lowSalary = -1;
        /**
         * Shares the -1 not-chosen default of lowSalary.
         */
        public int highSalary = -1;
        public boolean isBlueCollar;
        public String nlpSuggestPosition;
        public long customReportId;

        /**
         * The -1 defaults are copied too, so an unset source makes this bean unset as well.
         */
        public void copy(ExpectStorageBean other) {
            if (other == null) return;
            expectId = other.expectId;
            jobClassName = other.jobClassName;
            jobClassIndex = other.jobClassIndex;
            cityCode = other.cityCode;
            cityName = other.cityName;
            lowSalary = other.lowSalary;
            highSalary = other.highSalary;
            isBlueCollar = other.isBlueCollar;
            nlpSuggestPosition = other.nlpSuggestPosition;
            customReportId = other.customReportId;
        }
    }
}
