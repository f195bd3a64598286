/*
 * Keeps two snapshots of a job bean's position-related fields, one for part-time types and one for
 * all other types. Switching a job between these categories brings back what was entered for the
 * target category. The bean and the approved-jobs holder are both saved and restored together, and
 * switches within one category change nothing.
 */
package com.mitera.bradelia.module.position.edit.common;

import com.mitera.bradelia.module.main.entity.JobBean;

import java.util.List;

import net.bradelia.api.bean.JobPhoneSwitchCardBean;
import net.bradelia.api.bean.PassedJobInfoBean;

public class StoreForPosition {

    /**
     * Created lazily by the getters; a category never saved before restores from a fresh snapshot,
     * which clears the bean's fields.
     */
    private InfoBean fullTimeInfo;
    private InfoBean partTimeInfo;

    public void switchJobType(int oldJobType, int currentJobType,
                              JobBean jobBean,
                              ApprovedJobsHolder jobsHolder) {
        // Saving must come before restoring, since the restore overwrites the bean's current
        // values with the target category's snapshot.
        if (!isSameJobCategory(oldJobType, currentJobType)) {
            // 记录跨种类前职位数据状态
            storeInfo(oldJobType, jobBean, jobsHolder);
            // 恢复记录的新职位种类下的数据
            restoreInfo(currentJobType, jobBean, jobsHolder);
        }
    }

    /**
     * Only the part-time test matters here, so intern, graduate and full-time types all count as
     * one category.
     */
    private boolean isSameJobCategory(int oldJobType, int currentJobType) {
        return JobBean.isPartTimeJob(oldJobType) == JobBean.isPartTimeJob(currentJobType);
    }

    private void storeInfo(int jobType, JobBean jobBean, ApprovedJobsHolder jobsHolder) {
        if (JobBean.isPartTimeJob(jobType)) {
            getPartTimeInfo().store(jobBean, jobsHolder);
        } else {
            getFullTimeInfo().store(jobBean, jobsHolder);
        }
    }

    private void restoreInfo(int jobType, JobBean jobBean, ApprovedJobsHolder jobsHolder) {
        if (JobBean.isPartTimeJob(jobType)) {
            getPartTimeInfo().restore(jobBean, jobsHolder);
        } else {
            getFullTimeInfo().restore(jobBean, jobsHolder);
        }
    }

    private InfoBean getFullTimeInfo() {
        if (fullTimeInfo == null) {
            fullTimeInfo = new InfoBean();
        }
        return fullTimeInfo;
    }

    private InfoBean getPartTimeInfo() {
        if (partTimeInfo == null) {
            partTimeInfo = new InfoBean();
        }
        return partTimeInfo;
    }

    private static class InfoBean {
        public String positionName;
        public String positionClassName;
        public int positionClassCode;
        public String skillRequire;
        public boolean extBanAutoFillPositionCode;
        /**
         * Defaults to true, so restoring a category that was never saved sets hidePositionWhenEdit
         * to true while the other fields become null, false or 0.
         */
        public boolean hidePositionWhenEdit = true;
        public boolean blueCollar;
        public JobPhoneSwitchCardBean jobPhoneSwitchCard;
        public boolean extShowRequireIndustry;
        public boolean extShowTrainingPlan;
        public boolean extShowJobGrade;
        public String responsibility;
        public int extNotAcceptRecommend;
        public List<PassedJobInfoBean> mApprovedJobs;

        /**
         * jobBean and jobsHolder must not be null.
         */
        public void store(JobBean jobBean, ApprovedJobsHolder jobsHolder) {
            positionName = jobBean.positionName;
            positionClassName = jobBean.positionClassName;
            positionClassCode = jobBean.positionClassIndex;
            skillRequire = jobBean.skillRequire;
            extBanAutoFillPositionCode = jobBean.extBanAutoFillPositionCode;
            hidePositionWhenEdit = jobBean.hidePositionWhenEdit;
            blueCollar = jobBean.blueCollar;
            // The phone-switch card and the approved-jobs list are kept by reference, so later
            // changes made to those same objects show in the snapshot.
            jobPhoneSwitchCard = jobBean.jobPhoneSwitchCard;
            extShowRequireIndustry = jobBean.extShowRequireIndustry;
            extShowTrainingPlan = jobBean.extShowTrainingPlan;
            extShowJobGrade = jobBean.extShowJobGrade;
            responsibility = jobBean.responsibility;
            extNotAcceptRecommend = jobBean.extNotAcceptRecommend;
            mApprovedJobs = jobsHolder.approvedJobs;
        }

        /**
         * Mirror of store: writes every saved field back, including null values for a category not
         * yet saved.
         */
        public void restore(JobBean jobBean, ApprovedJobsHolder jobsHolder) {
            jobBean.positionName = positionName;
            jobBean.positionClassName = positionClassName;
            jobBean.positionClassIndex = positionClassCode;
            jobBean.skillRequire = skillRequire;
            jobBean.extBanAutoFillPositionCode = extBanAutoFillPositionCode;
            jobBean.hidePositionWhenEdit = hidePositionWhenEdit;
            jobBean.blueCollar = blueCollar;
            jobBean.jobPhoneSwitchCard = jobPhoneSwitchCard;
            jobBean.extShowRequireIndustry = extShowRequireIndustry;
            jobBean.extShowTrainingPlan = extShowTrainingPlan;
            jobBean.extShowJobGrade = extShowJobGrade;
            jobBean.responsibility = responsibility;
            jobBean.extNotAcceptRecommend = extNotAcceptRecommend;
            jobsHolder.approvedJobs = mApprovedJobs;
        }
    }
}
