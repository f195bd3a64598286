/*
 * Keeps one experience name and index pair per job-type group, so that switching a job between
 * groups brings back what was last entered for the target group. Graduate and intern types share
 * one slot, and every other type uses the full-time slot. Callers pass the old and new types, and
 * the job bean is written in place.
 */
package com.mitera.bradelia.module.position.edit.common;

import com.mitera.bradelia.module.main.entity.JobBean;

public class ExperienceStore {

    public String fullTimeExperienceName;
    public int fullTimeExperienceIndex;

    public String internExperienceName;
    public int internExperienceIndex;

    public void switchExperience(int oldJobType, int jobType, JobBean jobBean) {
        if (!isSameExperienceGroup(oldJobType, jobType)) {
            saveExperience(oldJobType, jobBean);
            restoreExperience(jobType, jobBean);
        }
    }

    /**
     * True when both types fall on the same side of the intern-or-graduate test, e.g. intern to
     * graduate, so no swap happens.
     */
    private boolean isSameExperienceGroup(int oldJobType, int jobType) {
        return (JobBean.isGraduateJob(oldJobType) || JobBean.isInternJob(oldJobType))
                == (JobBean.isGraduateJob(jobType) || JobBean.isInternJob(jobType));
    }

    private void saveExperience(int oldJobType, JobBean jobBean) {
        if (JobBean.isGraduateJob(oldJobType) || JobBean.isInternJob(oldJobType)) {
            internExperienceName = jobBean.experienceName;
            internExperienceIndex = jobBean.experienceIndex;
        } else {
            fullTimeExperienceName = jobBean.experienceName;
            fullTimeExperienceIndex = jobBean.experienceIndex;
        }
    }

    /**
     * Before a group's first save, its slot holds a null name and index 0, and those values are
     * written onto the bean.
     */
    private void restoreExperience(int jobType, JobBean jobBean) {
        if (JobBean.isGraduateJob(jobType) || JobBean.isInternJob(jobType)) {
            jobBean.experienceName = internExperienceName;
            jobBean.experienceIndex = internExperienceIndex;
        } else {
            jobBean.experienceName = fullTimeExperienceName;
            jobBean.experienceIndex = fullTimeExperienceIndex;
        }
    }
}
