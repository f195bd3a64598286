/*
 * Gathers the helpers the position editor uses to format years, dates and salaries as display
 * text, find titles and level names by code, and narrow experience and salary-type levels to the
 * codes a job type or position allows. Most methods are static and work only on their arguments.
 * The one instance method keeps three lazily created stores that save and restore the position,
 * experience and salary fields when the job type changes. Flags from a position-change response
 * are copied onto the job bean to decide which extra requirement rows the editor shows.
 */
package com.mitera.bradelia.module.position.edit.common;

import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.JobPositionChangeResponse;
import net.bradelia.api.JobUpdatePreInfoResponse;
import net.bradelia.api.bean.JobTypeInfoBean;
import net.bradelia.api.bean.SalaryTypeBean;

public final class PositionEditHelper {

    private int cachedCode = 0;
    private String cachedText = "";

    private StoreForPosition positionStore;
    private ExperienceStore experienceStore;
    private StoreForSalary salaryStore;

    /**
     * Positive years give e.g. 3年, -1 gives 不限, and 0 or any other negative value gives an empty
     * string.
     */
    public static String formatYears(int years) {
        String yearVal = "";
        if (years > 0) {
            yearVal = years + "年";
        } else if (years == -1) {
            yearVal = "不限";
        }
        return yearVal;
    }

    /**
     * monthOfYear is taken as zero-based and shifted by one, so 2020, 0, 5 becomes 2020-1-5, with
     * no zero padding.
     */
    public static String formatDate(int year, int monthOfYear, int dayOfMonth) {
        return year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
    }

    /**
     * Same shift as formatDate with Chinese markers, e.g. 2020, 0, 5 becomes 2020年1月5日.
     */
    public static String formatChineseDate(int year, int monthOfYear, int dayOfMonth) {
        return year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日";
    }


    /**
     * Falls back to 社招职位 when the list is empty or no entry has the code; the first matching entry
     * wins.
     */
    public static String findJobTypeTitle(List<JobTypeInfoBean> jobTypeInfos, int jobType) {
        if (LList.isEmpty(jobTypeInfos)) return "社招职位";
        String title = "社招职位";
        for (JobTypeInfoBean info : jobTypeInfos) {
            if (info.code == jobType) {
                title = info.title;
                break;
            }
        }
        return title;
    }

    /**
     * Takes the levels from BaseDataManager's getSalaryLevels and keeps those whose code is in the
     * matching job type's expLimit, in expLimit order, e.g. limits [3,1] give level 3 then level
     * 1. With no levels it returns an empty list. With no job types, no match or an empty limit it
     * returns all levels. The loop does not break, so if several job types share the code, the
     * last one's limit is used.
     */
    public static List<LevelBean> filterExperienceLevels(List<JobTypeInfoBean> jobTypeInfos, int jobType) {
        List<LevelBean> experienceBeans = BaseDataManager.getInstance().getSalaryLevels();
        if (LList.isEmpty(experienceBeans)) return new ArrayList<>();
        if (LList.isEmpty(jobTypeInfos)) return experienceBeans;
        List<Integer> experienceLimits = null;
        for (JobTypeInfoBean info : jobTypeInfos) {
            if (info.code == jobType) {
                experienceLimits = info.expLimit;
            }
        }
        if (LList.isEmpty(experienceLimits)) return experienceBeans;
        List<LevelBean> newExperienceBeans = new ArrayList<>(experienceLimits.size());
        for (int experienceCode : experienceLimits) {
            for (LevelBean bean : experienceBeans) {
                if (experienceCode == bean.code) {
                    newExperienceBeans.add(bean);
                }
            }
        }
        return newExperienceBeans;
    }

    /**
     * Returns false when no picker is needed: a null bean or no levels, or exactly one level,
     * which is then written into the bean. With two or more levels it returns true and leaves the
     * bean unchanged.
     */
    public static boolean applySingleExperience(JobBean jobBean, List<LevelBean> experienceBeans) {
        if (jobBean == null || LList.getCount(experienceBeans) == 0) return false;
        boolean shouldShowPicker = true;
        if (LList.getCount(experienceBeans) == 1) {
            LevelBean experienceBean = experienceBeans.get(0);
            jobBean.experienceIndex = (int) experienceBean.code;
            jobBean.experienceName = experienceBean.name;
            shouldShowPicker = false;
        }
        return shouldShowPicker;
    }

    /**
     * Does nothing unless switchOn is true. The stores are created on first use and keep their
     * saved values across calls, so the same helper instance must serve the whole edit. Each store
     * groups the two types in its own way and swaps fields only when the group changes.
     */
    public void switchJobTypeState(boolean switchOn, int currentJobType, int lastJobType, JobBean jobBean, ApprovedJobsHolder jobsHolder) {
        if (switchOn == false) return;
        if (positionStore == null) {
            positionStore = new StoreForPosition();
        }
        if (experienceStore == null) {
            experienceStore = new ExperienceStore();
        }
        if (salaryStore == null) {
            salaryStore = new StoreForSalary();
        }
        positionStore.switchJobType(lastJobType, currentJobType, jobBean, jobsHolder);
        experienceStore.switchExperience(lastJobType, currentJobType, jobBean);
        salaryStore.switchSalary(lastJobType, currentJobType, jobBean);
    }

    /**
     * Returns the name of the first non-null level with that code, or an empty string for an empty
     * list or no match.
     */
    public static String findLevelName(int levelCode, List<LevelBean> levelBeans) {
        if (LList.isEmpty(levelBeans)) return "";
        String levelName = "";
        for (LevelBean levelBean : levelBeans) {
            if (levelBean != null && levelBean.code == levelCode) {
                levelName = levelBean.name;
                break;
            }
        }
        return levelName;
    }

    public static boolean hasExtendedRequirements(JobBean jobBean) {
        return jobBean != null
                && (jobBean.extShowRequireIndustry || jobBean.extShowTrainingPlan || jobBean.extShowJobGrade);
    }

    public static List<LevelBean> getJobGrades(JobUpdatePreInfoResponse preInfoRsp) {
        return preInfoRsp == null ? null : preInfoRsp.jobGrade;
    }

    /**
     * jobBean must not be null. A null response clears all four flags; otherwise seniorManage,
     * manageTrain and hr drive the industry, training-plan and job-grade rows.
     */
    public static void applyPositionFlags(JobPositionChangeResponse rsp, JobBean jobBean) {
        if (rsp == null) {
            jobBean.blueCollar = false;
            jobBean.extShowRequireIndustry = false;
            jobBean.extShowTrainingPlan = false;
            jobBean.extShowJobGrade = false;
            return;
        }

        jobBean.blueCollar = rsp.blueCollar;
        jobBean.extShowRequireIndustry = rsp.seniorManage;
        jobBean.extShowTrainingPlan = rsp.manageTrain;
        jobBean.extShowJobGrade = rsp.hr;
    }

    public static List<SalaryTypeBean> getAcTypes(JobUpdatePreInfoResponse preInfoRsp) {
        return preInfoRsp == null ? null : preInfoRsp.acType;
    }

    private static List<LevelBean> getSalaryTypes(JobUpdatePreInfoResponse preInfoRsp) {
        return preInfoRsp == null ? null : preInfoRsp.salaryType;
    }

    /**
     * Returns null when either list in the response is missing or empty. Returns an empty list
     * when no entry matches the position code or its limit is empty, so callers can tell missing
     * data from no allowed types. Matches keep the limit-list order, and null entries in either
     * list are skipped.
     */
    public static List<LevelBean> filterSalaryLevels(JobUpdatePreInfoResponse rsp, int positionCode) {
        List<SalaryTypeBean> acTypeBeans = getAcTypes(rsp);
        List<LevelBean> salaryLevels = getSalaryTypes(rsp);
        if (LList.isEmpty(acTypeBeans) || LList.isEmpty(salaryLevels)) return null;
        List<Integer> salaryTypeLimits = null;
        for (SalaryTypeBean salaryTypeBean : acTypeBeans) {
            if (salaryTypeBean == null) continue;
            if (salaryTypeBean.code == positionCode) {
                salaryTypeLimits = salaryTypeBean.salaryTypeLimit;
                break;
            }
        }
        List<LevelBean> newSalaryLevels = new ArrayList<>();
        if (LList.isEmpty(salaryTypeLimits)) return newSalaryLevels;
        for (int salaryTypeCode : salaryTypeLimits) {
            for (LevelBean salaryLevel : salaryLevels) {
                if (salaryLevel == null) continue;
                if (salaryLevel.code == salaryTypeCode) {
                    newSalaryLevels.add(salaryLevel);
                }
            }
        }
        return newSalaryLevels;
    }

    public static boolean isSpecialJobType(int jobType) {
        return jobType == 21 || jobType == 22 || jobType == 23;
    }

    /**
     * Intern salaries show as a daily range in 元/天. Graduate and default types show in K, with the
     * month count appended only above 12, e.g. 15-25K·14月. Any other type, a non-positive low
     * value or a high value not above the low one gives an empty string.
     */
    public static String formatSalary(JobBean jobBean) {
        String salaryForPrint = "";
        if (JobBean.isInternJob(jobBean.jobType)) {
            if (jobBean.lowSalary > 0 && jobBean.highSalary > jobBean.lowSalary) {
                salaryForPrint = jobBean.lowSalary + "-" + jobBean.highSalary + "元/天";
            }
        } else if (JobBean.isGraduateJob(jobBean.jobType) || JobBean.isDefaultJob(jobBean.jobType)) {
            if (jobBean.lowSalary > 0 && jobBean.highSalary > jobBean.lowSalary) {
                if (jobBean.salaryMonthCount > 12) {
                    salaryForPrint = jobBean.lowSalary + "-" + jobBean.highSalary + "K·" + jobBean.salaryMonthCount + "月";
                } else {
                    salaryForPrint = jobBean.lowSalary + "-" + jobBean.highSalary + "K";
                }
            }
        }
        return salaryForPrint;
    }

    /**
     * Equal bounds collapse to one value, e.g. 5 and 5 with 元 gives 5元; otherwise the result is a
     * range such as 5-8元.
     */
    public static String formatRange(int lowSalary, int highSalary, String units) {
        String salaryRange;
        if (lowSalary == highSalary) {
            salaryRange = lowSalary + units;
        } else {
            salaryRange = lowSalary + "-" + highSalary + units;
        }
        return salaryRange;
    }
}
