/*
 * Turns a job detail response into the ordered list of BaseJobInfoBean rows that the detail list
 * renders. buildJobInfoList picks by state: 0 yields the content sections, 1 a single loading row,
 * and any other value a single failure row. In the content case each private build method inspects
 * JobDetailBean and its job and returns a row or null, and the caller appends only non-null
 * results, so row order is the call order in buildJobInfoList. Basic info, company info, related
 * info and a trailing filler row are added whenever the ready-state list is built.
 */
package com.mitera.bradelia.module.position.utils;

import android.text.TextUtils;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.commend.entity.JobDetailBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.position.entity.detail.BaseJobInfoBean;
import com.mitera.bradelia.module.position.entity.detail.JobBasicInfo;
import com.mitera.bradelia.module.position.entity.detail.JobBonusInfo;
import com.mitera.bradelia.module.position.entity.detail.JobBossQaInfo;
import com.mitera.bradelia.module.position.entity.detail.JobComInfo;
import com.mitera.bradelia.module.position.entity.detail.JobDescriptionInfo;
import com.mitera.bradelia.module.position.entity.detail.JobHotBannerInfo;
import com.mitera.bradelia.module.position.entity.detail.JobLoadFailedInfo;
import com.mitera.bradelia.module.position.entity.detail.JobLoadingInfo;
import com.mitera.bradelia.module.position.entity.detail.JobLocationMapInfo;
import com.mitera.bradelia.module.position.entity.detail.JobOverHeightInfo;
import com.mitera.bradelia.module.position.entity.detail.JobPartTimeBtBInfo;
import com.mitera.bradelia.module.position.entity.detail.JobPhoneExchangeInfo;
import com.mitera.bradelia.module.position.entity.detail.JobProxyAnonymousTipInfo;
import com.mitera.bradelia.module.position.entity.detail.JobProxyRequiresInfo;
import com.mitera.bradelia.module.position.entity.detail.JobQaCompleteInfo;
import com.mitera.bradelia.module.position.entity.detail.JobQaIncompleteInfo;
import com.mitera.bradelia.module.position.entity.detail.JobRelatedInfo;
import com.mitera.bradelia.module.position.entity.detail.JobRequiredSkillsInfo;
import com.mitera.bradelia.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerBossQaBean;
import net.bradelia.api.bean.ServerJobHeadInfoBean;
import net.bradelia.api.bean.ServerJobTraitBean;

public class JobDetailInfoBuilder extends DividerInfoFactory {

    /**
     * userBean and jobDetailBean are checked only when state is 0, so the loading and failure
     * lists never read them. Example: state 1 returns a list holding one JobLoadingInfo whatever
     * the other arguments are, and state 5 returns one JobLoadFailedInfo.
     */
    public static List<BaseJobInfoBean> buildJobInfoList(UserBean userBean, JobDetailBean jobDetailBean, List<ServerBossQaBean> bossQaBeanList, int state) {
        List<BaseJobInfoBean> beenList = new ArrayList<>();
        //0 为数据就绪，1 为加载中，其余为加载失败
        if (state == 0) {
            // A missing user or detail gives an empty list rather than a partial one, even though
            // state says the data is ready.
            if (userBean == null || jobDetailBean == null) {
                return beenList;
            }
            //匿名的代理信息提醒
            JobProxyAnonymousTipInfo anonymousTipInfo = buildAnonymousTipInfo(jobDetailBean);
            if (anonymousTipInfo != null) beenList.add(anonymousTipInfo);

            //职位基础信息
            beenList.add(buildBasicInfo(jobDetailBean));

            //热点栏
            JobHotBannerInfo hotBannerInfo = buildHotBannerInfo(jobDetailBean);
            if (hotBannerInfo != null) beenList.add(hotBannerInfo);

            //绩效奖金
            JobBonusInfo bonusInfo = buildBonusInfo(jobDetailBean);
            if (bonusInfo != null) beenList.add(bonusInfo);

            //兼职信息
            JobPartTimeBtBInfo ptBtbInfo = buildPartTimeInfo(jobDetailBean);
            if (ptBtbInfo != null) beenList.add(ptBtbInfo);

            //职位描述信息
            JobDescriptionInfo descriptionInfo = buildDescriptionInfo(jobDetailBean);
            if (descriptionInfo != null) beenList.add(descriptionInfo);

            //代理信息
            JobProxyRequiresInfo proxyRequiresInfo = buildProxyRequiresInfo(jobDetailBean);
            if (proxyRequiresInfo != null) beenList.add(proxyRequiresInfo);

            //招聘意向
            if (jobDetailBean.jobTrait != null) {
                ServerJobTraitBean jobTraitBean = jobDetailBean.jobTrait;

                if (jobTraitBean.hasSuppliedInfo()) {
                    JobQaCompleteInfo qaCompleteInfo = buildQaCompleteInfo(jobDetailBean, jobTraitBean);
                    beenList.add(qaCompleteInfo);
                } else {
                    JobQaIncompleteInfo qaIncompleteInfo = buildQaIncompleteInfo(jobTraitBean);
                    beenList.add(qaIncompleteInfo);
                }
            }
            //电话交换
            JobPhoneExchangeInfo phoneExchangeInfo = buildPhoneExchangeInfo(jobDetailBean);
            if (phoneExchangeInfo != null) beenList.add(phoneExchangeInfo);

            //公司信息
            JobComInfo comInfo = buildComInfo(userBean, jobDetailBean);
            beenList.add(comInfo);

            //地图
            JobLocationMapInfo mapInfo = buildLocationMapInfo(jobDetailBean);
            if (mapInfo != null) beenList.add(mapInfo);

            //Boss问答
            JobBossQaInfo bossQaInfo = buildBossQaInfo(bossQaBeanList);
            if (bossQaInfo != null) beenList.add(bossQaInfo);

            //相关推荐
            JobRelatedInfo relatedInfo = buildRelatedInfo(jobDetailBean);
            beenList.add(relatedInfo);

            //尾部凑高信息
            JobOverHeightInfo overHeightInfo = new JobOverHeightInfo(98);
            beenList.add(overHeightInfo);
        } else if (state == 1) {
            JobLoadingInfo loadingInfo = new JobLoadingInfo(99);
            beenList.add(loadingInfo);
        } else {
            JobLoadFailedInfo loadFailedInfo = new JobLoadFailedInfo(100);
            beenList.add(loadFailedInfo);
        }
        return beenList;
    }

    /**
     * Only the first question and answer are shown, while the link text counts the whole list; for
     * example three items give 查看全部3个回答.
     */
    private static JobBossQaInfo buildBossQaInfo(List<ServerBossQaBean> bossQaBeanList) {
        if (bossQaBeanList != null && bossQaBeanList.size() > 0) {
            String centerTopStr = "查看全部" + bossQaBeanList.size() + "个回答";
            JobBossQaInfo jobBossQaInfo = new JobBossQaInfo("我的职位问答", centerTopStr, bossQaBeanList.get(0).questionTitle, bossQaBeanList.get(0).answer);
            return jobBossQaInfo;
        }
        return null;
    }

    /**
     * The banner needs head info only; jobDetailBean.job is passed along as it is.
     */
    private static JobHotBannerInfo buildHotBannerInfo(JobDetailBean jobDetailBean) {
        if (jobDetailBean.jobHeadInfoBean != null) {
            ServerJobHeadInfoBean jobHeadInfoBean = jobDetailBean.jobHeadInfoBean;
            return new JobHotBannerInfo(1, jobHeadInfoBean, jobDetailBean.job);
        }
        return null;
    }

    private static JobRelatedInfo buildRelatedInfo(JobDetailBean jobDetailBean) {
        return new JobRelatedInfo(2, jobDetailBean);
    }

    private static JobProxyAnonymousTipInfo buildAnonymousTipInfo(JobDetailBean jobDetailBean) {
        JobBean jobBean = jobDetailBean.job;
        if (!TextUtils.isEmpty(jobBean.anonymousTip)) {
            return new JobProxyAnonymousTipInfo(jobBean.anonymousTip);
        }
        return null;
    }

    private static JobBasicInfo buildBasicInfo(JobDetailBean jobDetailBean) {
        return new JobBasicInfo(3, jobDetailBean.job);
    }

    /**
     * An empty or null payForPerformance means no bonus row.
     */
    private static JobBonusInfo buildBonusInfo(JobDetailBean jobDetailBean) {
        JobBean jobBean = jobDetailBean.job;
        if (!TextUtils.isEmpty(jobBean.payForPerformance)) {
            return new JobBonusInfo(jobBean.payForPerformance);
        }
        return null;
    }

    /**
     * With a job present the row is built with 11 when staticMapUrl is null or empty and with 10
     * otherwise; with no job there is no map row.
     */
    private static JobLocationMapInfo buildLocationMapInfo(JobDetailBean jobDetailBean) {
        if (jobDetailBean.job != null) {
            if (TextUtils.isEmpty(jobDetailBean.staticMapUrl)) {
                return new JobLocationMapInfo(11, jobDetailBean);
            }
            return new JobLocationMapInfo(10, jobDetailBean);
        }
        return null;
    }

    /**
     * The row requires a non-empty responsibility but displays postDescriptionDisplay.
     * showServerAgent is true only when isWelfareIncomplete() holds and
     * UserManager.isCurrentUserJob returns true for this job. Graduate job types use the longer
     * constructor that also carries jobType, graduateYearDesc and recruitEndTimeDesc.
     */
    private static JobDescriptionInfo buildDescriptionInfo(JobDetailBean jobDetailBean) {
        JobBean jobBean = jobDetailBean.job;
        if (jobBean != null && !TextUtils.isEmpty(jobBean.responsibility)) {
            boolean showServerAgent = jobBean.isWelfareIncomplete() && UserManager.isCurrentUserJob(jobBean);
            if (JobBean.isGraduateJob(jobBean.jobType)) {
                return new JobDescriptionInfo(jobBean.postDescriptionDisplay, buildSkillsInfo(jobDetailBean), showServerAgent, jobBean.jobType, jobBean.graduateYearDesc, jobBean.recruitEndTimeDesc);
            }
            // The skills argument here can be null when skillRequire is empty.
            return new JobDescriptionInfo(jobBean.postDescriptionDisplay, buildSkillsInfo(jobDetailBean), showServerAgent);
        }
        return null;
    }

    /**
     * Either department or reportObject being non-empty is enough; the other is passed on even if
     * empty.
     */
    private static JobProxyRequiresInfo buildProxyRequiresInfo(JobDetailBean jobDetailBean) {
        JobBean jobBean = jobDetailBean.job;
        if (jobBean != null && (!TextUtils.isEmpty(jobBean.department) || !TextUtils.isEmpty(jobBean.reportObject))) {
            return new JobProxyRequiresInfo(jobBean.department, jobBean.reportObject);
        }
        return null;
    }

    /**
     * Splits skillRequire into separate tags with StringUtils2.splitToList; a missing job or empty
     * text returns null, and that null is handed to the description row.
     */
    private static JobRequiredSkillsInfo buildSkillsInfo(JobDetailBean jobDetailBean) {
        JobBean jobBean = jobDetailBean.job;
        if (jobBean != null && !TextUtils.isEmpty(jobBean.skillRequire)) {
            List<String> tips = StringUtils2.splitToList(jobBean.skillRequire);
            return new JobRequiredSkillsInfo(tips);
        }
        return null;
    }

    private static JobComInfo buildComInfo(UserBean userBean, JobDetailBean jobDetailBean) {
        return new JobComInfo(7, userBean, jobDetailBean);
    }

    private static JobQaIncompleteInfo buildQaIncompleteInfo(ServerJobTraitBean jobTraitBean) {
        return new JobQaIncompleteInfo(jobTraitBean);
    }

    /**
     * The job id falls back to 0 when the detail has no job.
     */
    private static JobQaCompleteInfo buildQaCompleteInfo(JobDetailBean jobDetailBean, ServerJobTraitBean jobTraitBean) {
        long jobId = jobDetailBean.job != null ? jobDetailBean.job.id : 0;
        return new JobQaCompleteInfo(jobTraitBean, jobId);
    }

    private static JobPhoneExchangeInfo buildPhoneExchangeInfo(JobDetailBean jobDetailBean) {
        if (!TextUtils.isEmpty(jobDetailBean.openPhoneExchangeTipsText)) {
            return new JobPhoneExchangeInfo(jobDetailBean.openPhoneExchangeTipsText);
        }
        return null;
    }

    /**
     * Any one of the four part-time descriptions being non-empty is enough, and the whole JobBean
     * is handed to the row.
     */
    private static JobPartTimeBtBInfo buildPartTimeInfo(JobDetailBean jobDetailBean) {
        JobBean jobBean = jobDetailBean.job;
        if (jobBean != null && (!TextUtils.isEmpty(jobBean.acTypeDesc) || !TextUtils.isEmpty(jobBean.workdayDesc)
                || !TextUtils.isEmpty(jobBean.periodDesc) || !TextUtils.isEmpty(jobBean.deadlineDesc))) {
            return new JobPartTimeBtBInfo(jobBean);
        }
        return null;
    }

}
