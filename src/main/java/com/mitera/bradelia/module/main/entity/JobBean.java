/*
 * Client-side job record. parseFromServer fills it from a server job bean field by field, renaming
 * many fields on the way. The small predicates then classify the job by its type code, job status,
 * audit status and flags. Job type tests are static so callers can check a raw type code without
 * an instance. Status and audit status are separate integers, so a job can be open and under
 * review at the same time. No ranges are validated, and an unknown code makes every predicate that
 * tests that code return false.
 */
package com.mitera.bradelia.module.main.entity;

import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.module.login.entity.ShareTextBean;

import net.bradelia.api.bean.AgentCompanyBean;
import net.bradelia.api.bean.JobPhoneSwitchCardBean;
import net.bradelia.api.bean.ServerJobBean;

/**
 * boss 的职位；entityId 为职位 id
 */
public class JobBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /**
     * 职位类型：6 为兼职
     */
    public int jobType;
    /**
     * parseFromServer sets id, jobId and the inherited entityId to the same server job id.
     */
    public long id;
    public long jobId;
    public String positionName;
    /**
     * Index codes such as position class, degree, experience and location sit beside their display
     * names, and parseFromServer copies both.
     */
    public int positionClassIndex;
    public String positionClassName;
    /**
     * Filled from the server's positionLv2 field.
     */
    public int secondCode;
    public boolean hidePositionWhenEdit;
    public int degreeIndex;
    public String degreeName;
    public int experienceIndex;
    public String experienceName;
    public int lowSalary;
    public int highSalary;
    public String salaryDesc;
    public int salaryType;
    public String salaryTypeDesc;
    /**
     * Filled from the server's salaryMonth field.
     */
    public int salaryMonthCount;
    /**
     * Filled from the server's performance field; checkShowPayForPerformance tells whether it
     * applies to this job.
     */
    public String payForPerformance;
    public long brandId;
    public long comId;
    public AgentCompanyBean brand;
    /**
     * Filled from the server's postDescription field.
     */
    public String responsibility;
    /**
     * isWelfareIncomplete reads this field for blue-collar jobs.
     */
    public String skillRequire;
    public boolean blueCollar;
    // 展示类型（服务端 showType），1~5 在职位管理里显示标记
    public int showType;
    public int locationIndex;
    public String locationName;
    public double latitude;
    public double longitude;
    public String province;
    public String city;
    public String area;
    public String areaDistrict;
    /**
     * officeStreet, workAddress and houseNumber come from jobLocationInfo, address and
     * jobRoomInfo; poiType, snippet and addressVague are not set by parseFromServer.
     */
    public String officeStreet;
    public String poiTitle;
    public String poiType;
    public String workAddress;
    public String houseNumber;
    public String snippet;
    public String businessDistrict;
    public boolean addressVague;
    public String department;
    public String reportObject;
    public String trainingPlan;
    public int jobGrade;
    public String jobGradeDesc;
    public String requireIndustries;
    public String requireIndustriesDesc;
    public String recruitEndTime;
    public int graduateYear;
    public int daysPerWeek;
    public int leastMonth;
    public String workday;
    public String period;
    public int periodType;
    public String deadline;
    public int acType;
    public int lowRecruitNum;
    public int highRecruitNum;
    /**
     * Starts at -1 until parseFromServer overwrites it with the server value, while the other
     * numeric fields start at 0.
     */
    public int anonymous = -1;
    public String securityId;
    public boolean hasDiscount;
    public boolean isHotPosition;
    /**
     * The server sends this as a number, and only 1 becomes true.
     */
    public boolean isRare;
    public long refreshTimeLong;
    public int browseTimes;
    /**
     * Filled from jobStatus, using the codes listed at isJobStatusOpen.
     */
    public int status;
    /**
     * Filled from jobAuditStatus and read by every audit predicate below.
     */
    public int positionAuthenticationStatus;
    /**
     * Derived once in parseFromServer as status == 2, so it is not recomputed if status is changed
     * afterward.
     */
    public boolean jobWaitOpenTag;
    public int editWarn;
    public boolean isPositionOnPay;
    public ShareTextBean shareText;
    public JobPhoneSwitchCardBean jobPhoneSwitchCard;
    public int proxyJob;
    public boolean extNeedProxyCompany;
    public int extNotAcceptRecommend;
    public boolean extShowJobGrade;
    public boolean extShowRequireIndustry;
    public boolean extShowTrainingPlan;
    public boolean extBanAutoFillPositionCode;
    public String jobTypeIcon;
    public boolean newUnpass;
    public String workdayDesc;
    public String periodDesc;
    public String acTypeDesc;
    public String deadlineDesc;
    public int overdue;
    public int deleted;
    public int remainDays;
    public String expireDesc;
    public boolean isFreeUse;
    public int guidePartTime;
    public boolean canOpenPhoneExchange;
    public boolean needSupplyQuest;
    public String showTypeIcon;
    public String anonymousIcon;
    public String graduateYearDesc;
    public long areaCode;
    public String anonymousTip;
    public String postDescriptionDisplay;
    public String recruitEndTimeDesc;

    /**
     * 普通全职职位（类型 0）
     */
    public static boolean isDefaultJob(int jobType) {
        // Example: isDefaultJob(0) is true and isDefaultJob(4) is false.
        return jobType == 0;
    }

    /**
     * 实习生职位（类型 4，不要求工作经验）
     */
    public static boolean isInternJob(int jobType) {
        return jobType == 4;
    }

    /**
     * Type 6; checkShowPayForPerformance uses this test to exclude part-time jobs.
     */
    public static boolean isPartTimeJob(int jobType) {
        return jobType == 6;
    }

    /**
     * 应届生职位（类型 5，带毕业年份和招聘截止时间）
     */
    public static boolean isGraduateJob(int jobType) {
        return jobType == 5;
    }

    /**
     * 绩效工资只用于白领的非兼职职位
     */
    public boolean checkShowPayForPerformance() {
        // Example: blueCollar false with type 0 gives true, while blueCollar false with type 6
        // gives false.
        return !blueCollar && !isPartTimeJob(jobType);
    }

    /**
     * 职位审核未通过（审核状态 2）
     */
    public boolean isPositionAuthenticatedFailed() {
        return positionAuthenticationStatus == 2;
    }

    /**
     * 职位审核中（审核状态 6，与职位更新后进审核页的判断一致）
     */
    public boolean isInReviewJob() {
        return positionAuthenticationStatus == 6;
    }

    /**
     * 整改后审核中（审核状态 7）
     */
    public boolean isCorrectAudio() {
        return positionAuthenticationStatus == 7;
    }

    /**
     * 职位状态 status：0 开放中，1 已关闭，2 待开放，3 待补充信息，4 即将过期
     */
    public boolean isJobStatusOpen() {
        return status == 0;
    }

    /**
     * Each status predicate tests one distinct code, so at most one of them is true for a given
     * job.
     */
    public boolean isJobStatusShutDown() {
        return status == 1;
    }

    public boolean isJobStatusWaitForOpening() {
        return status == 2;
    }

    public boolean isJobStatusWaitingSupplement() {
        return status == 3;
    }

    public boolean isJobStatusAboutToOverdue() {
        return status == 4;
    }

    /**
     * 审核未通过，不看是否已校验（审核状态 2 或 3）
     */
    public boolean isPositionAuthenticatedFailedWithOutValidate() {
        // True for both 2 and 3, while isPositionAuthenticatedFailed is true only for 2.
        return positionAuthenticationStatus == 2 || positionAuthenticationStatus == 3;
    }

    /**
     * 驳回待修改（审核状态 3）
     */
    public boolean isJobRejectForModifying() {
        return positionAuthenticationStatus == 3;
    }

    /**
     * 职位已失效（审核状态 5）
     */
    /** 编辑滞后提醒：保存前先确认 */
    public boolean isEditWarn() {
        // True only when the server sent exactly 1; any other value reads as no warning.
        return editWarn == 1;
    }

    /**
     * Compares the audit status, not the status field, against 5.
     */
    public boolean isPositionDeprecated() {
        return positionAuthenticationStatus == 5;
    }

    /**
     * deleted is an int flag from the server, and only 1 counts as deleted.
     */
    public boolean isPositionDeleted() {
        return deleted == 1;
    }

    /**
     * 蓝领职位的福利关键词还没填
     */
    public boolean isWelfareIncomplete() {
        // Only blue-collar jobs can be incomplete; null and empty skillRequire both count as
        // unfilled, but a string of spaces does not.
        return blueCollar && (skillRequire == null || skillRequire.isEmpty());
    }

    /**
     * 代招职位（服务端 proxyJob 为 1）
     */
    public boolean isProxyJob() {
        return proxyJob == 1;
    }

    /**
     * 代招职位返回被代招公司的品牌名，否则为 null
     */
    public String getBrandNameIfProxyJob() {
        // Returns null when the job is not a proxy job or when brand is null, so callers must
        // handle null in both cases.
        return isProxyJob() && brand != null ? brand.name : null;
    }

    /**
     * Copies a server job into this object, and a null argument leaves every field unchanged.
     * Fields the server bean does not feed, such as the ext* flags, isFreeUse, shareText and
     * areaCode, keep their previous values.
     */
    public void parseFromServer(ServerJobBean bean) {
        if (bean == null) {
            return;
        }
        // All three id fields receive the same server job id, so code reading any of them sees one
        // value.
        entityId = bean.jobId;
        id = bean.jobId;
        jobId = bean.jobId;
        jobType = bean.jobType;
        jobTypeIcon = bean.jobTypeIcon;
        newUnpass = bean.newUnpass;
        workdayDesc = bean.workdayDesc;
        periodDesc = bean.periodDesc;
        editWarn = bean.editWarn;
        acTypeDesc = bean.acTypeDesc;
        deadlineDesc = bean.deadlineDesc;
        overdue = bean.overdue;
        deleted = bean.deleted;
        remainDays = bean.remainDays;
        expireDesc = bean.expireDesc;
        guidePartTime = bean.guidePartTime;
        canOpenPhoneExchange = bean.canOpenPhoneExchange;
        needSupplyQuest = bean.needSupplyQuest;
        showTypeIcon = bean.showTypeIcon;
        anonymousIcon = bean.anonymousIcon;
        graduateYearDesc = bean.graduateYearDesc;
        anonymousTip = bean.anonymousTip;
        postDescriptionDisplay = bean.postDescriptionDisplay;
        recruitEndTimeDesc = bean.recruitEndTimeDesc;
        positionName = bean.positionName;
        proxyJob = bean.proxyJob;
        // Renamed on copy: position becomes positionClassIndex, positionLv2 becomes secondCode,
        // and positionCatgroy becomes positionClassName.
        positionClassIndex = bean.position;
        secondCode = bean.positionLv2;
        positionClassName = bean.positionCatgroy;
        hidePositionWhenEdit = bean.hidePositionWhenEdit;
        degreeIndex = bean.degree;
        degreeName = bean.degreeName;
        experienceIndex = bean.experience;
        experienceName = bean.experienceName;
        lowSalary = bean.lowSalary;
        highSalary = bean.highSalary;
        salaryDesc = bean.salaryDesc;
        salaryType = bean.salaryType;
        // salaryMonth and performance map to salaryMonthCount and payForPerformance.
        salaryMonthCount = bean.salaryMonth;
        payForPerformance = bean.performance;
        brandId = bean.brandId;
        comId = bean.comId;
        brand = bean.brand;
        // The server's postDescription becomes responsibility.
        responsibility = bean.postDescription;
        skillRequire = bean.skillRequire;
        blueCollar = bean.blueCollar;
        locationIndex = bean.location;
        locationName = bean.locationName;
        latitude = bean.latitude;
        longitude = bean.longitude;
        province = bean.province;
        city = bean.city;
        area = bean.area;
        areaDistrict = bean.areaDistrict;
        // Address parts are renamed: jobLocationInfo to officeStreet, address to workAddress, and
        // jobRoomInfo to houseNumber.
        officeStreet = bean.jobLocationInfo;
        poiTitle = bean.poiTitle;
        workAddress = bean.address;
        houseNumber = bean.jobRoomInfo;
        businessDistrict = bean.businessDistrict;
        department = bean.department;
        reportObject = bean.reportObject;
        trainingPlan = bean.trainingPlan;
        jobGrade = bean.jobGrade;
        jobGradeDesc = bean.jobGradeDesc;
        requireIndustries = bean.requireIndustries;
        requireIndustriesDesc = bean.requireIndustriesDesc;
        recruitEndTime = bean.recruitEndTime;
        graduateYear = bean.graduateYear;
        daysPerWeek = bean.daysPerWeek;
        leastMonth = bean.leastMonth;
        workday = bean.workday;
        period = bean.period;
        periodType = bean.periodType;
        deadline = bean.deadline;
        acType = bean.acType;
        lowRecruitNum = bean.lowRecruitNum;
        highRecruitNum = bean.highRecruitNum;
        anonymous = bean.anonymous;
        securityId = bean.securityId;
        hasDiscount = bean.hasDiscount;
        showType = bean.showType;
        isHotPosition = bean.hot;
        // Any value other than 1, including 0, gives false.
        isRare = bean.isRare == 1;
        refreshTimeLong = bean.refreshTimeLong;
        browseTimes = bean.browseTimes;
        status = bean.jobStatus;
        // Must stay after status is assigned on the line above, because it reads status; placed
        // earlier it would reflect the value status held before this call.
        jobWaitOpenTag = isJobStatusWaitForOpening();
        positionAuthenticationStatus = bean.jobAuditStatus;
        jobPhoneSwitchCard = bean.jobPhoneSwitchCard;
    }
}
