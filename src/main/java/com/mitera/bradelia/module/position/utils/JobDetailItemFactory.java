/*
 * Turns a job detail response into the ordered list of row models that the job detail screen
 * shows. buildDetailItems is the entry point. It picks one builder from five inputs: page
 * validity, load status, the headhunter flag, the isDianZhangZpSource flag and the appendix
 * experiment fields. It then adds a closing row. Each builder calls the create helpers in a fixed
 * order. Most helpers return null when their data is missing or isJobValid is false, and the
 * builder then skips both that section and its divider. Dividers come from the inherited
 * DividerInfoFactory methods, and all methods are static, reading only the response, the request
 * params, JobIntentManager and UserManager.
 */
package com.mitera.bradelia.module.position.utils;

import android.text.TextUtils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.mitera.bradelia.data.user.JobIntentManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.commend.entity.HunterQaBean;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.position.entity.JobGeekCallCommentInfo;
import com.mitera.bradelia.module.position.entity.detail.BaseJobInfoBean;
import com.mitera.bradelia.module.position.entity.detail.Job805GrayLocationMapInfo;
import com.mitera.bradelia.module.position.entity.detail.JobBasicInfo;
import com.mitera.bradelia.module.position.entity.detail.JobBlueCollarLocationEditInfo;
import com.mitera.bradelia.module.position.entity.detail.JobBonusInfo;
import com.mitera.bradelia.module.position.entity.detail.JobBossInfo;
import com.mitera.bradelia.module.position.entity.detail.JobBossQaInfo;
import com.mitera.bradelia.module.position.entity.detail.JobComFrontInfo;
import com.mitera.bradelia.module.position.entity.detail.JobComInfo;
import com.mitera.bradelia.module.position.entity.detail.JobComIntroInfo;
import com.mitera.bradelia.module.position.entity.detail.JobCompetitiveInfo;
import com.mitera.bradelia.module.position.entity.detail.JobDescriptionInfo;
import com.mitera.bradelia.module.position.entity.detail.JobGetSkillsMapInfo;
import com.mitera.bradelia.module.position.entity.detail.JobGrayADescriptionInfo;
import com.mitera.bradelia.module.position.entity.detail.JobHiringEmergencyInfo;
import com.mitera.bradelia.module.position.entity.detail.JobHiringTipsInfo;
import com.mitera.bradelia.module.position.entity.detail.JobHunterComInfo;
import com.mitera.bradelia.module.position.entity.detail.JobHunterInfo;
import com.mitera.bradelia.module.position.entity.detail.JobHunterQaInfo;
import com.mitera.bradelia.module.position.entity.detail.JobLoadFailedInfo;
import com.mitera.bradelia.module.position.entity.detail.JobLoadingInfo;
import com.mitera.bradelia.module.position.entity.detail.JobLocationMapInfo;
import com.mitera.bradelia.module.position.entity.detail.JobManyStoresInfo;
import com.mitera.bradelia.module.position.entity.detail.JobOfflineStatusInfo;
import com.mitera.bradelia.module.position.entity.detail.JobOverHeightInfo;
import com.mitera.bradelia.module.position.entity.detail.JobPartTimeCtBInfo;
import com.mitera.bradelia.module.position.entity.detail.JobProxyRequiresInfo;
import com.mitera.bradelia.module.position.entity.detail.JobQaGrayInfo;
import com.mitera.bradelia.module.position.entity.detail.JobQaInfo;
import com.mitera.bradelia.module.position.entity.detail.JobRelationPositionInfo;
import com.mitera.bradelia.module.position.entity.detail.JobRelativePositionTitleInfo;
import com.mitera.bradelia.module.position.entity.detail.JobRequiredSkillsInfo;
import com.mitera.bradelia.module.position.entity.detail.JobStatusInfo;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetJobDetailResponse;
import net.bradelia.api.bean.QuestionAnswerInfoBean;
import net.bradelia.api.bean.ServerBossQaBean;
import net.bradelia.api.bean.ServerGeekHomeAddressInfoBean;
import net.bradelia.api.bean.ServerHunterQaBean;
import net.bradelia.api.bean.ServerJobAppendixInfoBean;
import net.bradelia.api.bean.job.ServerBossBaseInfoBean;
import net.bradelia.api.bean.job.ServerGeekCallInfoBean;
import net.bradelia.api.bean.job.ServerJobBaseInfoBean;
import net.bradelia.api.bean.job.ServerRelatedJobInfoBean;
import net.bradelia.api.bean.job.ServerRelatedJobItemBean;
import net.bradelia.api.bean.job.ServerSameCityJobsPoiBean;
import net.bradelia.api.bean.user.Answer;

/**
 * 工作详情-配置信息生成工厂
 */
public class JobDetailItemFactory extends DividerInfoFactory {
    /**
     * Builds the whole row list for one response. status selects the tail: 0 builds the detail
     * sections and closes them with JobOverHeightInfo(98), 1 adds a divider and
     * JobLoadingInfo(99), and any other value adds a divider and JobLoadFailedInfo(100). params is
     * only passed down to builders that need the request's expectId for the location edit row.
     * response is read without a null check, so it must be non-null.
     */
    public static List<BaseJobInfoBean> buildDetailItems(GetJobDetailResponse response, ParamBean params, int status) {
        List<BaseJobInfoBean> data = new ArrayList<>();

        // An invalid page short-circuits everything. The list then holds only the status row, with
        // no basic info and no tail, so callers get exactly one item.
        if (isJobPageInvalid(response)) {
            data.add(createStatusInfo());
        } else {
            // The basic info row heads the list in every other case, including the loading and
            // failed states. It is left out only when jobBaseInfo is null.
            JobBasicInfo info = createBasicInfo(response);
            if (info != null) data.add(info);

            if (status == 0) {
                List<BaseJobInfoBean> detailItems = null;
                // Headhunter jobs take priority over every appendix flag. When
                // headhunterInfo.isHeadhunter is true, the experiment fields below are never read.
                if (isHeadhunterJob(response)) {
                    detailItems = buildHunterItems(response);
                } else {
                    // isTgJob splits the remaining jobs into two families of layouts. The builders
                    // on the true side have no lead banner row and no bonus, competitive or
                    // related-position sections.
                    boolean isTgJob = response.bossBaseInfo != null && response.bossBaseInfo.isDianZhangZpSource();

                    if (isTgJob) {
                        // The order of checks matters: newBlueCollarJobPageStyle wins over
                        // viewAllExperimentsVersion. So a response with the style flag set and
                        // version 2 still gets buildCompactItems. A null appendixInfo or any
                        // version other than 1 or 2 falls through to buildSimpleItems.
                        if (response.appendixInfo != null && response.appendixInfo.newBlueCollarJobPageStyle) {
                            detailItems = buildCompactItems(response, params);
                        } else if (response.appendixInfo != null && response.appendixInfo.viewAllExperimentsVersion == 1) {
                            detailItems = buildGrayCompactItems(response, params);
                        } else if (response.appendixInfo != null && response.appendixInfo.viewAllExperimentsVersion == 2) {
                            detailItems = buildLocationCompactItems(response, params);
                        } else {
                            detailItems = buildSimpleItems(response, params);
                        }
                    } else {
                        // Here the version alone picks the builder. Each of the three builders
                        // first tests blueCollarPosition together with newBlueCollarJobPageStyle
                        // and may hand off to buildNewBlueCollarItems, so the style flag is
                        // checked inside them rather than at this point.
                        if (response.appendixInfo != null && response.appendixInfo.viewAllExperimentsVersion == 1) {
                            detailItems = buildGrayItems(response, params);
                        } else if (response.appendixInfo != null && response.appendixInfo.viewAllExperimentsVersion == 2) {
                            detailItems = buildLocationMapItems(response, params);
                        } else {
                            detailItems = buildStandardItems(response, params);
                        }
                    }
                }
                // Only a non-empty builder result is appended.
                if (!LList.isEmpty(detailItems)) data.addAll(detailItems);
                // The closing row with 98 is added even when no detail section was produced, so a
                // loaded page always ends with it.
                data.add(new JobOverHeightInfo(98));
            } else if (status == 1) {
                data.add(createDefaultDivider());
                data.add(new JobLoadingInfo(99));
            } else {//STATUS_FAIL
                data.add(createDefaultDivider());
                data.add(new JobLoadFailedInfo(100));
            }
        }
        return data;
    }

    /**
     * True only when bossBaseInfo exists and has jobPageInvalid set. A missing bossBaseInfo counts
     * as a valid page.
     */
    private static boolean isJobPageInvalid(GetJobDetailResponse response) {
        return (response.bossBaseInfo != null && response.bossBaseInfo.jobPageInvalid);
    }

    /**
     * Public so other code can make the same check. A missing headhunterInfo means the job is not
     * a headhunter job.
     */
    public static boolean isHeadhunterJob(GetJobDetailResponse response) {
        return (response.headhunterInfo != null && response.headhunterInfo.isHeadhunter);
    }

    /**
     * This is the layout the three non-isDianZhangZpSource builders switch to for a blue-collar
     * position with the new page style. Compared with buildStandardItems, it drops the skills map,
     * proxy requirements and general QA. It moves the map and location edit rows up to just after
     * the skills section, and it adds the company front row instead of company info.
     */
    private static List<BaseJobInfoBean> buildNewBlueCollarItems(GetJobDetailResponse response, ParamBean param) {
        List<BaseJobInfoBean> data = new ArrayList<>();
        // Exactly one lead row is added: the emergency banner if present, else the boss call
        // comment, else a plain divider. Both helpers are always called, even when the banner
        // wins.
        JobHiringEmergencyInfo emergencyInfo = createEmergencyInfo(response);
        JobGeekCallCommentInfo commentInfo = createCallCommentInfo(response);
        if (emergencyInfo != null) {
            data.add(emergencyInfo);
        } else if (commentInfo != null) {
            data.add(commentInfo);
        } else {
            data.add(createDefaultDivider());
        }

        JobBossInfo bossInfo = createBossInfo(response);
        if (bossInfo != null) data.add(bossInfo);

        // Each optional section brings its own leading divider, so a missing section leaves no
        // stray separator. Example: with no bonus and no part-time data, the boss row is followed
        // directly by the divider that precedes the description.
        JobBonusInfo bonusInfo = createBonusInfo(response);
        if (bonusInfo != null) {
            data.add(createDefaultDivider());
            data.add(bonusInfo);
        }
        JobPartTimeCtBInfo partTimeInfo = createPartTimeInfo(response);
        if (partTimeInfo != null) {
            data.add(createDefaultDivider());
            data.add(partTimeInfo);
        }

        JobDescriptionInfo jobInfo = createDescriptionInfo(response);
        if (jobInfo != null) {
            // The part-time row already separates this block from the one above. So the
            // description gets its own divider only when there was no part-time row, and when both
            // are present they sit together with no separator.
            if (partTimeInfo == null) data.add(createDefaultDivider());
            data.add(jobInfo);
        }
        JobRequiredSkillsInfo skillsInfo = createRequiredSkillsInfo(response);
        if (skillsInfo != null) {
            data.add(createDefaultDivider());
            data.add(skillsInfo);
        }

        JobLocationMapInfo locationMapInfo = createLocationMapInfo(response);
        if (locationMapInfo != null) {
            // With a static map image on a blue-collar job, a divider goes above the map only if
            // createComInfo returns null. A non-blue-collar job with a map gets no divider here.
            // Without a static map URL, the map row always gets a divider.
            if (response.jobBaseInfo != null && !TextUtils.isEmpty(response.jobBaseInfo.staticMapUrl)) {  //是否显示地图
                if (response.jobBaseInfo != null && response.jobBaseInfo.blueCollarPosition) {
                    JobComInfo comInfo = createComInfo(response);
                    if (comInfo == null) data.add(createDefaultDivider());
                }
                data.add(locationMapInfo);
            } else {
                data.add(createDefaultDivider());
                data.add(locationMapInfo);
            }
        }
        // The location edit row follows the map directly with no divider. It is added even when
        // the map row was skipped, for example for anonymous jobs.
        JobBlueCollarLocationEditInfo locationEditInfo = createLocationEditInfo(response, param);
        if (locationEditInfo != null) data.add(locationEditInfo);

        JobManyStoresInfo manyStores = createManyStoresInfo(response);
        if (manyStores != null) {
            data.add(createDefaultDivider());
            data.add(manyStores);
        }

        // The boss QA rows come from the response's bossJobAnswerDetail list. A null or empty list
        // yields no section.
        JobBossQaInfo bossQaInfo = createBossQaInfo(response, response.bossJobAnswerDetail);
        if (bossQaInfo != null) {
            data.add(createDefaultDivider());
            data.add(bossQaInfo);
        }
        JobComIntroInfo comInfoInfo = createComIntroInfo(response, false);
        if (comInfoInfo != null) {
            data.add(createDefaultDivider());
            data.add(comInfoInfo);
        }
        JobComFrontInfo comFrontInfo = createComFrontInfo(response);
        if (comFrontInfo != null) {
            data.add(createDefaultDivider());
            data.add(comFrontInfo);
        }
        JobHiringTipsInfo hiringTips = createHiringTipsInfo(response);
        if (hiringTips != null) {
            data.add(createDefaultDivider());
            data.add(hiringTips);
        }
        JobCompetitiveInfo competitiveInfo = createCompetitiveInfo(response);
        if (competitiveInfo != null) {
            data.add(createDefaultDivider());
            data.add(competitiveInfo);
        }
        // The offline row reverses the usual rule. createOfflineStatusInfo returns a row only when
        // the job is not valid or jobBaseInfo is missing, which is exactly when most sections
        // above disappear.
        JobOfflineStatusInfo offlineStatusInfo = createOfflineStatusInfo(response);
        if (offlineStatusInfo != null) {
            data.add(createDefaultDivider());
            data.add(offlineStatusInfo);
        }
        // Related positions get a stronger divider from createDivider(true) and a title row. Each
        // item is then followed by a default divider, so the block ends with a divider.
        // buildRelatedPositions returns null when the viewer is this job's boss or there are no
        // related jobs.
        List<JobRelationPositionInfo> relationPositionInfos = buildRelatedPositions(response);
        if (!LList.isNull(relationPositionInfos)) {
            data.add(createDivider(true));
            data.add(createRelativeTitleInfo());
            for (JobRelationPositionInfo item : relationPositionInfos) {
                if (item == null) continue;
                data.add(item);
                data.add(createDefaultDivider());
            }
        }
        return data;
    }

    /**
     * Default layout for non-headhunter jobs that are not isDianZhangZpSource and have no
     * experiment version. It redirects to buildNewBlueCollarItems under the same blue-collar test
     * as buildGrayItems and buildLocationMapItems, so any change to that rule must be made in all
     * three.
     */
    private static List<BaseJobInfoBean> buildStandardItems(GetJobDetailResponse resp, ParamBean param) {
        if (resp != null && resp.jobBaseInfo != null && resp.jobBaseInfo.blueCollarPosition
                && resp.appendixInfo != null && resp.appendixInfo.newBlueCollarJobPageStyle) {
            return buildNewBlueCollarItems(resp, param);
        }
        List<BaseJobInfoBean> data = new ArrayList<>();
        JobHiringEmergencyInfo emergencyInfo = createEmergencyInfo(resp);
        JobGeekCallCommentInfo commentInfo = createCallCommentInfo(resp);
        if (emergencyInfo != null) {
            data.add(emergencyInfo);
        } else if (commentInfo != null) {
            data.add(commentInfo);
        } else {
            data.add(createDefaultDivider());
        }

        // The boss row has no divider of its own. It sits directly under the lead row chosen
        // above.
        JobBossInfo bossInfo = createBossInfo(resp);
        if (bossInfo != null) data.add(bossInfo);

        JobBonusInfo bonusInfo = createBonusInfo(resp);
        if (bonusInfo != null) {
            data.add(createDefaultDivider());
            data.add(bonusInfo);
        }
        JobPartTimeCtBInfo partTimeInfo = createPartTimeInfo(resp);
        if (partTimeInfo != null) {
            data.add(createDefaultDivider());
            data.add(partTimeInfo);
        }

        JobDescriptionInfo jobInfo = createDescriptionInfo(resp);
        if (jobInfo != null) {
            if (partTimeInfo == null) data.add(createDefaultDivider());
            data.add(jobInfo);
        }
        JobRequiredSkillsInfo skillsInfo = createRequiredSkillsInfo(resp);
        if (skillsInfo != null) {
            data.add(createDefaultDivider());
            data.add(skillsInfo);
        }
        // The skills map row follows the required skills with no divider, so it reads as part of
        // the skills block.
        JobGetSkillsMapInfo skillsMapInfo = createSkillsMapInfo(resp);
        if (skillsMapInfo != null) {
            data.add(skillsMapInfo);
        }
        // Proxy requirements appear when either department or reportObject is non-empty.
        JobProxyRequiresInfo proxyRequiresInfo = createProxyRequiresInfo(resp);
        if (proxyRequiresInfo != null) {
            data.add(createDefaultDivider());
            data.add(proxyRequiresInfo);
        }

        //boss设置的问题回答
        JobBossQaInfo bossQaInfo = createBossQaInfo(resp, resp.bossJobAnswerDetail);
        if (bossQaInfo != null) {
            data.add(createDefaultDivider());
            data.add(bossQaInfo);
        }

        // createQaInfo can return one of two row types, a gray QA row or a full QA row, hence the
        // base type here.
        BaseJobInfoBean qaInfo = createQaInfo(resp);
        if (qaInfo != null) {
            data.add(createDefaultDivider());
            data.add(qaInfo);
        }

        JobComIntroInfo comInfoInfo = createComIntroInfo(resp, false);
        if (comInfoInfo != null) {
            data.add(createDefaultDivider());
            data.add(comInfoInfo);
        }
        // Company info is built before the map because whether it exists decides the map's divider
        // below.
        JobComInfo comInfo = createComInfo(resp);
        if (comInfo != null) {
            data.add(createDefaultDivider());
            data.add(comInfo);
        }
        JobLocationMapInfo locationMapInfo = createLocationMapInfo(resp);
        if (locationMapInfo != null) {
            // With a static map URL, the map sits flush under company info, or gets a divider if
            // company info is absent. Without a URL, it always gets a divider.
            if (resp.jobBaseInfo != null && !TextUtils.isEmpty(resp.jobBaseInfo.staticMapUrl)) {  //是否显示地图
                if (comInfo == null) data.add(createDefaultDivider());
                data.add(locationMapInfo);
            } else {
                data.add(createDefaultDivider());
                data.add(locationMapInfo);
            }
        }

        JobBlueCollarLocationEditInfo locationEditInfo = createLocationEditInfo(resp, param);
        if (locationEditInfo != null) data.add(locationEditInfo);

        JobManyStoresInfo manyStores = createManyStoresInfo(resp);
        if (manyStores != null) {
            data.add(createDefaultDivider());
            data.add(manyStores);
        }

        JobHiringTipsInfo hiringTips = createHiringTipsInfo(resp);
        if (hiringTips != null) {
            data.add(createDefaultDivider());
            data.add(hiringTips);
        }
        JobCompetitiveInfo competitiveInfo = createCompetitiveInfo(resp);
        if (competitiveInfo != null) {
            data.add(createDefaultDivider());
            data.add(competitiveInfo);
        }
        JobOfflineStatusInfo offlineStatusInfo = createOfflineStatusInfo(resp);
        if (offlineStatusInfo != null) {
            data.add(createDefaultDivider());
            data.add(offlineStatusInfo);
        }
        List<JobRelationPositionInfo> relationPositionInfos = buildRelatedPositions(resp);
        if (!LList.isNull(relationPositionInfos)) {
            data.add(createDivider(true));
            data.add(createRelativeTitleInfo());
            for (JobRelationPositionInfo item : relationPositionInfos) {
                if (item == null) continue;
                data.add(item);
                data.add(createDefaultDivider());
            }
        }
        return data;
    }

    /**
     * Layout for experiment version 1 outside the isDianZhangZpSource family. It matches
     * buildStandardItems row for row, except that the description comes from
     * createGrayDescriptionInfo as a JobGrayADescriptionInfo.
     */
    public static List<BaseJobInfoBean> buildGrayItems(GetJobDetailResponse resp, ParamBean param) {
        if (resp != null && resp.jobBaseInfo != null && resp.jobBaseInfo.blueCollarPosition
                && resp.appendixInfo != null && resp.appendixInfo.newBlueCollarJobPageStyle) {
            return buildNewBlueCollarItems(resp, param);
        }
        List<BaseJobInfoBean> data = new ArrayList<>();
        JobHiringEmergencyInfo emergencyInfo = createEmergencyInfo(resp);
        JobGeekCallCommentInfo commentInfo = createCallCommentInfo(resp);
        if (emergencyInfo != null) {
            data.add(emergencyInfo);
        } else if (commentInfo != null) {
            data.add(commentInfo);
        } else {
            data.add(createDefaultDivider());
        }

        JobBossInfo bossInfo = createBossInfo(resp);
        if (bossInfo != null) data.add(bossInfo);

        JobBonusInfo bonusInfo = createBonusInfo(resp);
        if (bonusInfo != null) {
            data.add(createDefaultDivider());
            data.add(bonusInfo);
        }
        JobPartTimeCtBInfo partTimeInfo = createPartTimeInfo(resp);
        if (partTimeInfo != null) {
            data.add(createDefaultDivider());
            data.add(partTimeInfo);
        }

        // Same divider rule as the standard description: no divider when a part-time row precedes
        // it.
        JobGrayADescriptionInfo jobInfo = createGrayDescriptionInfo(resp);
        if (jobInfo != null) {
            if (partTimeInfo == null) data.add(createDefaultDivider());
            data.add(jobInfo);
        }

        JobRequiredSkillsInfo skillsInfo = createRequiredSkillsInfo(resp);
        if (skillsInfo != null) {
            data.add(createDefaultDivider());
            data.add(skillsInfo);
        }
        JobGetSkillsMapInfo skillsMapInfo = createSkillsMapInfo(resp);
        if (skillsMapInfo != null) {
            data.add(skillsMapInfo);
        }
        JobProxyRequiresInfo proxyRequiresInfo = createProxyRequiresInfo(resp);
        if (proxyRequiresInfo != null) {
            data.add(createDefaultDivider());
            data.add(proxyRequiresInfo);
        }

        //boss设置的问题回答
        JobBossQaInfo bossQaInfo = createBossQaInfo(resp, resp.bossJobAnswerDetail);
        if (bossQaInfo != null) {
            data.add(createDefaultDivider());
            data.add(bossQaInfo);
        }

        BaseJobInfoBean qaInfo = createQaInfo(resp);
        if (qaInfo != null) {
            data.add(createDefaultDivider());
            data.add(qaInfo);
        }

        JobComIntroInfo comInfoInfo = createComIntroInfo(resp, false);
        if (comInfoInfo != null) {
            data.add(createDefaultDivider());
            data.add(comInfoInfo);
        }
        JobComInfo comInfo = createComInfo(resp);
        if (comInfo != null) {
            data.add(createDefaultDivider());
            data.add(comInfo);
        }
        JobLocationMapInfo locationMapInfo = createLocationMapInfo(resp);
        if (locationMapInfo != null) {
            if (resp.jobBaseInfo != null && !TextUtils.isEmpty(resp.jobBaseInfo.staticMapUrl)) {  //是否显示地图
                if (comInfo == null) data.add(createDefaultDivider());
                data.add(locationMapInfo);
            } else {
                data.add(createDefaultDivider());
                data.add(locationMapInfo);
            }
        }

        JobBlueCollarLocationEditInfo locationEditInfo = createLocationEditInfo(resp, param);
        if (locationEditInfo != null) data.add(locationEditInfo);

        JobManyStoresInfo manyStores = createManyStoresInfo(resp);
        if (manyStores != null) {
            data.add(createDefaultDivider());
            data.add(manyStores);
        }

        JobHiringTipsInfo hiringTips = createHiringTipsInfo(resp);
        if (hiringTips != null) {
            data.add(createDefaultDivider());
            data.add(hiringTips);
        }
        JobCompetitiveInfo competitiveInfo = createCompetitiveInfo(resp);
        if (competitiveInfo != null) {
            data.add(createDefaultDivider());
            data.add(competitiveInfo);
        }
        JobOfflineStatusInfo offlineStatusInfo = createOfflineStatusInfo(resp);
        if (offlineStatusInfo != null) {
            data.add(createDefaultDivider());
            data.add(offlineStatusInfo);
        }
        List<JobRelationPositionInfo> relationPositionInfos = buildRelatedPositions(resp);
        if (!LList.isNull(relationPositionInfos)) {
            data.add(createDivider(true));
            data.add(createRelativeTitleInfo());
            for (JobRelationPositionInfo item : relationPositionInfos) {
                if (item == null) continue;
                data.add(item);
                data.add(createDefaultDivider());
            }
        }
        return data;
    }

    //工作地点灰度
    public static List<BaseJobInfoBean> buildLocationMapItems(GetJobDetailResponse resp, ParamBean param) {
        if (resp != null && resp.jobBaseInfo != null && resp.jobBaseInfo.blueCollarPosition
                && resp.appendixInfo != null && resp.appendixInfo.newBlueCollarJobPageStyle) {
            return buildNewBlueCollarItems(resp, param);
        }
        List<BaseJobInfoBean> data = new ArrayList<>();
        JobHiringEmergencyInfo emergencyInfo = createEmergencyInfo(resp);
        JobGeekCallCommentInfo commentInfo = createCallCommentInfo(resp);
        if (emergencyInfo != null) {
            data.add(emergencyInfo);
        } else if (commentInfo != null) {
            data.add(commentInfo);
        } else {
            data.add(createDefaultDivider());
        }

        JobBossInfo bossInfo = createBossInfo(resp);
        if (bossInfo != null) data.add(bossInfo);

        Job805GrayLocationMapInfo locationMapInfo = createGrayLocationMapInfo(resp);
        if (locationMapInfo != null) {
            // The edit row is stored in the map item's locationEditInfoBean field rather than
            // added to the list. It is attached only when createLocationEditInfo returns non-null.
            JobBlueCollarLocationEditInfo locationEditInfo = createLocationEditInfo(resp, param);
            if (locationEditInfo != null) locationMapInfo.locationEditInfoBean = locationEditInfo;
            if (resp.jobBaseInfo != null && !TextUtils.isEmpty(resp.jobBaseInfo.staticMapUrl)) {  //是否显示地图
                data.add(createDefaultDivider());
                data.add(locationMapInfo);
            } else {
                data.add(createDefaultDivider());
                data.add(locationMapInfo);
            }
        }

        JobBonusInfo bonusInfo = createBonusInfo(resp);
        if (bonusInfo != null) {
            data.add(createDefaultDivider());
            data.add(bonusInfo);
        }
        JobPartTimeCtBInfo partTimeInfo = createPartTimeInfo(resp);
        if (partTimeInfo != null) {
            data.add(createDefaultDivider());
            data.add(partTimeInfo);
        }

        // Unlike most other builders, here the description always gets its own divider, even right
        // after a part-time row.
        JobGrayADescriptionInfo jobInfo = createGrayDescriptionInfo(resp);
        if (jobInfo != null) {
            data.add(createDefaultDivider());
            data.add(jobInfo);
        }

        // In this layout the skills map comes before the required skills section and has no
        // divider, so it attaches to the description above.
        JobGetSkillsMapInfo skillsMapInfo = createSkillsMapInfo(resp);
        if (skillsMapInfo != null) {
            data.add(skillsMapInfo);
        }
        JobRequiredSkillsInfo skillsInfo = createRequiredSkillsInfo(resp);
        if (skillsInfo != null) {
            data.add(createDefaultDivider());
            data.add(skillsInfo);
        }
        JobProxyRequiresInfo proxyRequiresInfo = createProxyRequiresInfo(resp);
        if (proxyRequiresInfo != null) {
            data.add(createDefaultDivider());
            data.add(proxyRequiresInfo);
        }

        //boss设置的问题回答
        JobBossQaInfo bossQaInfo = createBossQaInfo(resp, resp.bossJobAnswerDetail);
        if (bossQaInfo != null) {
            data.add(createDefaultDivider());
            data.add(bossQaInfo);
        }

        BaseJobInfoBean qaInfo = createQaInfo(resp);
        if (qaInfo != null) {
            data.add(createDefaultDivider());
            data.add(qaInfo);
        }

        JobComIntroInfo comInfoInfo = createComIntroInfo(resp, false);
        if (comInfoInfo != null) {
            data.add(createDefaultDivider());
            data.add(comInfoInfo);
        }
        JobComInfo comInfo = createComInfo(resp);
        if (comInfo != null) {
            data.add(createDefaultDivider());
            data.add(comInfo);
        }

        // No map row follows the company rows here, because the map was already placed near the
        // top.
        JobManyStoresInfo manyStores = createManyStoresInfo(resp);
        if (manyStores != null) {
            data.add(createDefaultDivider());
            data.add(manyStores);
        }
        JobHiringTipsInfo hiringTips = createHiringTipsInfo(resp);
        if (hiringTips != null) {
            data.add(createDefaultDivider());
            data.add(hiringTips);
        }
        JobCompetitiveInfo competitiveInfo = createCompetitiveInfo(resp);
        if (competitiveInfo != null) {
            data.add(createDefaultDivider());
            data.add(competitiveInfo);
        }
        JobOfflineStatusInfo offlineStatusInfo = createOfflineStatusInfo(resp);
        if (offlineStatusInfo != null) {
            data.add(createDefaultDivider());
            data.add(offlineStatusInfo);
        }
        List<JobRelationPositionInfo> relationPositionInfos = buildRelatedPositions(resp);
        if (!LList.isNull(relationPositionInfos)) {
            data.add(createDivider(true));
            data.add(createRelativeTitleInfo());
            for (JobRelationPositionInfo item : relationPositionInfos) {
                if (item == null) continue;
                data.add(item);
                data.add(createDefaultDivider());
            }
        }
        return data;
    }

    /**
     * Layout for isDianZhangZpSource jobs with newBlueCollarJobPageStyle. There is no lead banner
     * row, so the boss row brings its own divider. The list holds only boss, part-time,
     * description, map, location edit, stores, skills, company intro, company front, hiring tips
     * and offline rows.
     */
    private static List<BaseJobInfoBean> buildCompactItems(GetJobDetailResponse resp, ParamBean param) {
        List<BaseJobInfoBean> data = new ArrayList<>();
        JobBossInfo bossInfo = createBossInfo(resp);
        if (bossInfo != null) {
            data.add(createDefaultDivider());
            data.add(bossInfo);
        }

        JobPartTimeCtBInfo partTimeInfo = createPartTimeInfo(resp);
        if (partTimeInfo != null) {
            data.add(createDefaultDivider());
            data.add(partTimeInfo);
        }

        JobDescriptionInfo jobInfo = createDescriptionInfo(resp);
        if (jobInfo != null) {
            if (partTimeInfo == null) data.add(createDefaultDivider());
            data.add(jobInfo);
        }

        JobLocationMapInfo locationMapInfo = createLocationMapInfo(resp);
        if (locationMapInfo != null) {
            // With a static map URL, the map follows the preceding row with no divider at all.
            // Only the row without a map image gets separated.
            if (resp.jobBaseInfo != null && !TextUtils.isEmpty(resp.jobBaseInfo.staticMapUrl)) {  //是否显示地图
                data.add(locationMapInfo);
            } else {
                data.add(createDefaultDivider());
                data.add(locationMapInfo);
            }
        }
        JobBlueCollarLocationEditInfo locationEditInfo = createLocationEditInfo(resp, param);
        if (locationEditInfo != null) data.add(locationEditInfo);
        JobManyStoresInfo manyStores = createManyStoresInfo(resp);
        if (manyStores != null) {
            data.add(createDefaultDivider());
            data.add(manyStores);
        }

        // Required skills come after the stores block and have no divider, so they join whichever
        // row precedes them.
        JobRequiredSkillsInfo skillsInfo = createRequiredSkillsInfo(resp);
        if (skillsInfo != null) {
            data.add(skillsInfo);
        }

        JobComIntroInfo comInfoInfo = createComIntroInfo(resp, false);
        if (comInfoInfo != null) {
            data.add(createDefaultDivider());
            data.add(comInfoInfo);
        }

        // Only this builder and buildNewBlueCollarItems add the company front row. It uses the
        // same presence rule as company info: a valid job and a brandComInfo record.
        JobComFrontInfo comFrontInfo = createComFrontInfo(resp);
        if (comFrontInfo != null) {
            data.add(createDefaultDivider());
            data.add(comFrontInfo);
        }


        JobHiringTipsInfo hiringTips = createHiringTipsInfo(resp);
        if (hiringTips != null) {
            data.add(createDefaultDivider());
            data.add(hiringTips);
        }

        JobOfflineStatusInfo offlineStatusInfo = createOfflineStatusInfo(resp);
        if (offlineStatusInfo != null) {
            data.add(createDefaultDivider());
            data.add(offlineStatusInfo);
        }
        return data;
    }

    /**
     * Default layout for isDianZhangZpSource jobs. Unlike buildCompactItems, it shows company info
     * instead of company front. It also places the map after the company rows rather than right
     * after the description.
     */
    private static List<BaseJobInfoBean> buildSimpleItems(GetJobDetailResponse resp, ParamBean param) {
        List<BaseJobInfoBean> data = new ArrayList<>();
        JobBossInfo bossInfo = createBossInfo(resp);
        if (bossInfo != null) {
            data.add(createDefaultDivider());
            data.add(bossInfo);
        }

        JobPartTimeCtBInfo partTimeInfo = createPartTimeInfo(resp);
        if (partTimeInfo != null) {
            data.add(createDefaultDivider());
            data.add(partTimeInfo);
        }

        JobDescriptionInfo jobInfo = createDescriptionInfo(resp);
        if (jobInfo != null) {
            if (partTimeInfo == null) data.add(createDefaultDivider());
            data.add(jobInfo);
        }

        // The skills row follows the description with no divider of its own.
        JobRequiredSkillsInfo skillsInfo = createRequiredSkillsInfo(resp);
        if (skillsInfo != null) {
            data.add(skillsInfo);
        }

        JobComIntroInfo comInfoInfo = createComIntroInfo(resp, false);
        if (comInfoInfo != null) {
            data.add(createDefaultDivider());
            data.add(comInfoInfo);
        }

        JobComInfo comInfo = createComInfo(resp);
        if (comInfo != null) {
            data.add(createDefaultDivider());
            data.add(comInfo);
        }
        JobLocationMapInfo locationMapInfo = createLocationMapInfo(resp);
        if (locationMapInfo != null) {
            if (resp.jobBaseInfo != null && !TextUtils.isEmpty(resp.jobBaseInfo.staticMapUrl)) {  //是否显示地图
                data.add(locationMapInfo);
            } else {
                data.add(createDefaultDivider());
                data.add(locationMapInfo);
            }
        }
        JobBlueCollarLocationEditInfo locationEditInfo = createLocationEditInfo(resp, param);
        if (locationEditInfo != null) data.add(locationEditInfo);
        JobManyStoresInfo manyStores = createManyStoresInfo(resp);
        if (manyStores != null) {
            data.add(createDefaultDivider());
            data.add(manyStores);
        }

        JobHiringTipsInfo hiringTips = createHiringTipsInfo(resp);
        if (hiringTips != null) {
            data.add(createDefaultDivider());
            data.add(hiringTips);
        }

        JobOfflineStatusInfo offlineStatusInfo = createOfflineStatusInfo(resp);
        if (offlineStatusInfo != null) {
            data.add(createDefaultDivider());
            data.add(offlineStatusInfo);
        }
        return data;
    }

    /**
     * Layout for isDianZhangZpSource jobs with experiment version 1 and no new page style. It
     * equals buildSimpleItems, except that the description row comes from
     * createGrayDescriptionInfo.
     */
    private static List<BaseJobInfoBean> buildGrayCompactItems(GetJobDetailResponse resp, ParamBean param) {
        List<BaseJobInfoBean> data = new ArrayList<>();
        JobBossInfo bossInfo = createBossInfo(resp);
        if (bossInfo != null) {
            data.add(createDefaultDivider());
            data.add(bossInfo);
        }

        JobPartTimeCtBInfo partTimeInfo = createPartTimeInfo(resp);
        if (partTimeInfo != null) {
            data.add(createDefaultDivider());
            data.add(partTimeInfo);
        }

        JobGrayADescriptionInfo jobInfo = createGrayDescriptionInfo(resp);
        if (jobInfo != null) {
            if (partTimeInfo == null) data.add(createDefaultDivider());
            data.add(jobInfo);
        }

        JobRequiredSkillsInfo skillsInfo = createRequiredSkillsInfo(resp);
        if (skillsInfo != null) {
            data.add(skillsInfo);
        }

        JobComIntroInfo comInfoInfo = createComIntroInfo(resp, false);
        if (comInfoInfo != null) {
            data.add(createDefaultDivider());
            data.add(comInfoInfo);
        }

        JobComInfo comInfo = createComInfo(resp);
        if (comInfo != null) {
            data.add(createDefaultDivider());
            data.add(comInfo);
        }
        JobLocationMapInfo locationMapInfo = createLocationMapInfo(resp);
        if (locationMapInfo != null) {
            if (resp.jobBaseInfo != null && !TextUtils.isEmpty(resp.jobBaseInfo.staticMapUrl)) {  //是否显示地图
                data.add(locationMapInfo);
            } else {
                data.add(createDefaultDivider());
                data.add(locationMapInfo);
            }
        }
        JobBlueCollarLocationEditInfo locationEditInfo = createLocationEditInfo(resp, param);
        if (locationEditInfo != null) data.add(locationEditInfo);
        JobManyStoresInfo manyStores = createManyStoresInfo(resp);
        if (manyStores != null) {
            data.add(createDefaultDivider());
            data.add(manyStores);
        }

        JobHiringTipsInfo hiringTips = createHiringTipsInfo(resp);
        if (hiringTips != null) {
            data.add(createDefaultDivider());
            data.add(hiringTips);
        }

        JobOfflineStatusInfo offlineStatusInfo = createOfflineStatusInfo(resp);
        if (offlineStatusInfo != null) {
            data.add(createDefaultDivider());
            data.add(offlineStatusInfo);
        }
        return data;
    }

    /**
     * Layout for isDianZhangZpSource jobs with experiment version 2. Like buildLocationMapItems,
     * it moves the gray map, with the edit data attached, up to follow the boss row. It then lists
     * the part-time, gray description, skills, company intro, company info, stores, hiring tips
     * and offline rows.
     */
    private static List<BaseJobInfoBean> buildLocationCompactItems(GetJobDetailResponse resp, ParamBean param) {
        List<BaseJobInfoBean> data = new ArrayList<>();
        JobBossInfo bossInfo = createBossInfo(resp);
        if (bossInfo != null) {
            data.add(createDefaultDivider());
            data.add(bossInfo);
        }

        Job805GrayLocationMapInfo locationMapInfo = createGrayLocationMapInfo(resp);
        if (locationMapInfo != null) {
            JobBlueCollarLocationEditInfo locationEditInfo = createLocationEditInfo(resp, param);
            if (locationEditInfo != null) locationMapInfo.locationEditInfoBean = locationEditInfo;
            // With a static map URL, the divider goes after the map instead of before it, so the
            // map sits flush under the boss row. Without a URL, it goes before the map as in the
            // other builders.
            if (resp.jobBaseInfo != null && !TextUtils.isEmpty(resp.jobBaseInfo.staticMapUrl)) {  //是否显示地图  各显示一条灰色分割线
                data.add(locationMapInfo);
                data.add(createDefaultDivider());
            } else {
                data.add(createDefaultDivider());
                data.add(locationMapInfo);
            }
        }

        JobPartTimeCtBInfo partTimeInfo = createPartTimeInfo(resp);
        if (partTimeInfo != null) {
            data.add(createDefaultDivider());
            data.add(partTimeInfo);
        }

        JobGrayADescriptionInfo jobInfo = createGrayDescriptionInfo(resp);
        if (jobInfo != null) {
            if (partTimeInfo == null) data.add(createDefaultDivider());
            data.add(jobInfo);
        }

        JobRequiredSkillsInfo skillsInfo = createRequiredSkillsInfo(resp);
        if (skillsInfo != null) {
            data.add(skillsInfo);
        }

        JobComIntroInfo comInfoInfo = createComIntroInfo(resp, false);
        if (comInfoInfo != null) {
            data.add(createDefaultDivider());
            data.add(comInfoInfo);
        }

        JobComInfo comInfo = createComInfo(resp);
        if (comInfo != null) {
            data.add(createDefaultDivider());
            data.add(comInfo);
        }

        JobManyStoresInfo manyStores = createManyStoresInfo(resp);
        if (manyStores != null) {
            data.add(createDefaultDivider());
            data.add(manyStores);
        }

        JobHiringTipsInfo hiringTips = createHiringTipsInfo(resp);
        if (hiringTips != null) {
            data.add(createDefaultDivider());
            data.add(hiringTips);
        }

        JobOfflineStatusInfo offlineStatusInfo = createOfflineStatusInfo(resp);
        if (offlineStatusInfo != null) {
            data.add(createDefaultDivider());
            data.add(offlineStatusInfo);
        }
        return data;
    }

    /**
     * Layout for headhunter jobs, reached whatever the appendix settings are. It always opens with
     * a divider and uses the headhunter row in place of the boss row. It builds the company intro
     * from headhunterInfo and shows headhunter QA instead of boss QA. It has no map, stores,
     * competitive or related-position rows.
     */
    private static List<BaseJobInfoBean> buildHunterItems(GetJobDetailResponse resp) {
        List<BaseJobInfoBean> data = new ArrayList<>();
        data.add(createDefaultDivider());
        JobHunterInfo hunterInfo = createHunterInfo(resp);
        if (hunterInfo != null) data.add(hunterInfo);

        JobBonusInfo bonusInfo = createBonusInfo(resp);
        if (bonusInfo != null) {
            data.add(createDefaultDivider());
            data.add(bonusInfo);
        }

        JobPartTimeCtBInfo partTimeInfo = createPartTimeInfo(resp);
        if (partTimeInfo != null) {
            data.add(createDefaultDivider());
            data.add(partTimeInfo);
        }

        JobDescriptionInfo jobInfo = createDescriptionInfo(resp);
        if (jobInfo != null) {
            if (partTimeInfo == null) data.add(createDefaultDivider());
            data.add(jobInfo);
        }

        JobRequiredSkillsInfo skillsInfo = createRequiredSkillsInfo(resp);
        if (skillsInfo != null) {
            data.add(createDefaultDivider());
            data.add(skillsInfo);
        }
        JobProxyRequiresInfo proxyRequiresInfo = createProxyRequiresInfo(resp);
        if (proxyRequiresInfo != null) {
            data.add(createDefaultDivider());
            data.add(proxyRequiresInfo);
        }

        JobComIntroInfo comInfoInfo = createComIntroInfo(resp, true);
        if (comInfoInfo != null) {
            data.add(createDefaultDivider());
            data.add(comInfoInfo);
        }
        JobHunterComInfo comInfo = createHunterComInfo(resp);
        if (comInfo != null) {
            data.add(createDefaultDivider());
            data.add(comInfo);
        }

        // Headhunter QA and the hiring tips below use createDivider(true) instead of the default
        // divider. The QA list comes from hunterJobAnswerDetail.
        JobHunterQaInfo hunterQaInfo = createHunterQaInfo(resp, resp.hunterJobAnswerDetail);
        if (hunterQaInfo != null) {
            data.add(createDivider(true));
            data.add(hunterQaInfo);
        }

        JobHiringTipsInfo hiringTips = createHiringTipsInfo(resp);
        if (hiringTips != null) {
            data.add(createDivider(true));
            data.add(hiringTips);
        }

        JobOfflineStatusInfo offlineStatusInfo = createOfflineStatusInfo(resp);
        if (offlineStatusInfo != null) {
            data.add(createDefaultDivider());
            data.add(offlineStatusInfo);
        }
        return data;
    }

    /**
     * Returns null only when jobBaseInfo is missing. headhunterInfo may be null and is passed on
     * as it is.
     */
    private static JobBasicInfo createBasicInfo(GetJobDetailResponse resp) {
        return resp.jobBaseInfo != null ? new JobBasicInfo(resp.jobBaseInfo, resp.headhunterInfo) : null;
    }

    /**
     * Needs a valid job and a non-empty performance text, which goes straight into the row.
     */
    private static JobBonusInfo createBonusInfo(GetJobDetailResponse resp) {
        ServerJobBaseInfoBean jobBaseInfoBean = resp.jobBaseInfo;
        if (jobBaseInfoBean != null && jobBaseInfoBean.isJobValid() && !TextUtils.isEmpty(jobBaseInfoBean.performance)) {
            return new JobBonusInfo(jobBaseInfoBean.performance);
        }
        return null;
    }

    /**
     * Needs a valid job, a non-empty jobDesc and a boss record, because bossId is read from it.
     * The row also carries the required-skills row, which may be null, from
     * createRequiredSkillsInfo.
     */
    private static JobDescriptionInfo createDescriptionInfo(GetJobDetailResponse resp) {
        ServerJobBaseInfoBean jobBaseInfoBean = resp.jobBaseInfo;
        ServerBossBaseInfoBean bossBaseInfoBean = resp.bossBaseInfo;
        if (jobBaseInfoBean != null && jobBaseInfoBean.isJobValid() && !TextUtils.isEmpty(jobBaseInfoBean.jobDesc)
                && bossBaseInfoBean != null) {
            // jobType 5 selects the longer constructor, which also receives jobType,
            // graduationTime and deadLine. Every other type uses the short form with text,
            // highlights, skills, bossId and jobId.
            if (jobBaseInfoBean.jobType == 5) {
                return new JobDescriptionInfo(jobBaseInfoBean.jobDesc, jobBaseInfoBean.jobDescHighlights, createRequiredSkillsInfo(resp),
                        jobBaseInfoBean.jobType, jobBaseInfoBean.graduationTime, jobBaseInfoBean.deadLine, bossBaseInfoBean.bossId,
                        jobBaseInfoBean.jobId);
            } else {
                return new JobDescriptionInfo(jobBaseInfoBean.jobDesc, jobBaseInfoBean.jobDescHighlights, createRequiredSkillsInfo(resp),
                        bossBaseInfoBean.bossId, jobBaseInfoBean.jobId);
            }
        }
        return null;
    }

    /**
     * Appears only when the job is valid and the appendix has a non-empty skillQuestionLib. The
     * library and jobId go into the row.
     */
    private static JobGetSkillsMapInfo createSkillsMapInfo(GetJobDetailResponse resp){
        ServerJobBaseInfoBean jobBaseInfoBean = resp.jobBaseInfo;
        ServerJobAppendixInfoBean serverJobAppendixInfoBean = resp.appendixInfo;
        if (jobBaseInfoBean != null && jobBaseInfoBean.isJobValid()
                && (serverJobAppendixInfoBean != null && !LList.isEmpty(serverJobAppendixInfoBean.skillQuestionLib))) {
            return new JobGetSkillsMapInfo(serverJobAppendixInfoBean.skillQuestionLib, jobBaseInfoBean.jobId);
        }
        return null;
    }

    /**
     * Same rules and constructor choice as createDescriptionInfo, but it produces the
     * gray-experiment description type.
     */
    private static JobGrayADescriptionInfo createGrayDescriptionInfo(GetJobDetailResponse resp) {
        ServerJobBaseInfoBean jobBaseInfoBean = resp.jobBaseInfo;
        ServerBossBaseInfoBean bossBaseInfoBean = resp.bossBaseInfo;
        ServerJobBaseInfoBean sameJobBaseInfoBean = resp.jobBaseInfo;
        if (jobBaseInfoBean != null && jobBaseInfoBean.isJobValid() && !TextUtils.isEmpty(jobBaseInfoBean.jobDesc)
                && bossBaseInfoBean != null && sameJobBaseInfoBean != null) {
            if (jobBaseInfoBean.jobType == 5) {
                return new JobGrayADescriptionInfo(jobBaseInfoBean.jobDesc, jobBaseInfoBean.jobDescHighlights, createRequiredSkillsInfo(resp),
                        jobBaseInfoBean.jobType, jobBaseInfoBean.graduationTime, jobBaseInfoBean.deadLine, bossBaseInfoBean.bossId,
                        jobBaseInfoBean.jobId);
            } else {
                return new JobGrayADescriptionInfo(jobBaseInfoBean.jobDesc, jobBaseInfoBean.jobDescHighlights, createRequiredSkillsInfo(resp),
                        bossBaseInfoBean.bossId, jobBaseInfoBean.jobId);
            }
        }
        return null;
    }

    /**
     * Summarises the boss QA list by its size and its first entry. Example: three entries give the
     * count text 查看全部3个回答 with the first entry's questionTitle and answer. A null or empty list,
     * or an invalid job, gives null.
     */
    private static JobBossQaInfo createBossQaInfo(GetJobDetailResponse resp, List<ServerBossQaBean> qaDatas) {
        ServerJobBaseInfoBean jobBaseInfoBean = resp.jobBaseInfo;
        JobBossQaInfo infoBean = null;
        if (jobBaseInfoBean != null && jobBaseInfoBean.isJobValid()
                && qaDatas != null && qaDatas.size() > 0) {

            String qaCountText = "查看全部" + qaDatas.size() + "个回答";// 问题回答数量
            String question = qaDatas.get(0).questionTitle;//第一个问题
            String answer = qaDatas.get(0).answer;//第一个回答
            infoBean = new JobBossQaInfo("Boss" + "职位问答", qaCountText, question, answer);
        }
        return infoBean;
    }

    /**
     * Chooses between two row types from questionAnswerInfo. A showType equal to the string 1
     * gives a JobQaGrayInfo from termDescription and the H5 jump link, but only if that text is
     * non-empty. Any other showType, including null, gives a JobQaInfo, which needs a non-empty
     * answer list. bossId, jobId and proxyType default to 0 when their source record is missing.
     */
    private static BaseJobInfoBean createQaInfo(GetJobDetailResponse resp) {
        ServerBossBaseInfoBean bossInfo = resp.bossBaseInfo;
        ServerJobBaseInfoBean jobInfo = resp.jobBaseInfo;
        long bossId = bossInfo != null ? bossInfo.bossId : 0;
        long jobId = jobInfo != null ? jobInfo.jobId : 0;
        int proxyType = jobInfo != null ? jobInfo.proxyType : 0;
        QuestionAnswerInfoBean questionAnswerInfoBean = resp.questionAnswerInfo;
        if (questionAnswerInfoBean != null) {
            List<Answer> qaDatas = questionAnswerInfoBean.questionAnswerList;
            String qaH5Jump = questionAnswerInfoBean.questionAnswerH5Jump;
            String qaText = questionAnswerInfoBean.termDescription;
            String showType = questionAnswerInfoBean.showType;
            if (TextUtils.equals(showType, "1")) {
                if (!TextUtils.isEmpty(qaText)) {
                    return new JobQaGrayInfo(qaText, qaH5Jump, bossId, jobId);
                }
            } else {
                if (!LList.isEmpty(qaDatas)) {
                    return new JobQaInfo(showType, qaText, qaDatas, qaH5Jump, bossId, jobId, proxyType);
                }
            }
        }
        return null;
    }

    /**
     * Counts the answers inside all non-null HunterQaBean entries, not the entries themselves.
     * Example: entries with 2 and 1 answers give qaSize 3 and the text 查看全部3个回答. A total of
     * exactly 1 clears the text to an empty string, while a total of 0 keeps 查看全部0个回答.
     */
    private static JobHunterQaInfo createHunterQaInfo(GetJobDetailResponse resp, List<HunterQaBean> qaDatas) {
        ServerJobBaseInfoBean jobBaseInfoBean = resp.jobBaseInfo;
        if ((jobBaseInfoBean != null && jobBaseInfoBean.isJobValid())
                && qaDatas != null && qaDatas.size() > 0) {
            //问题个数
            int qaSize = 0;
            for (HunterQaBean data : qaDatas) {
                if (data != null) qaSize += LList.getCount(data.getAnswers());
            }
            String qaCountText = "查看全部" + qaSize + "个回答";// 问题回答数量
            if (qaSize == 1) qaCountText = "";
            // The question and answer come from the first answer of the first entry. Each stays an
            // empty string when that entry, its answer list, the first answer or the field itself
            // is missing or empty.
            String question = "";
            if (qaDatas.get(0) != null && LList.getCount(qaDatas.get(0).getAnswers()) > 0
                    && qaDatas.get(0).getAnswers().get(0) != null
                    && !TextUtils.isEmpty(qaDatas.get(0).getAnswers().get(0).questionTitle)) {
                question = qaDatas.get(0).getAnswers().get(0).questionTitle;//第一个问题
            }
            String answer = "";
            if (qaDatas.get(0) != null && LList.getCount(qaDatas.get(0).getAnswers()) > 0
                    && qaDatas.get(0).getAnswers().get(0) != null
                    && !TextUtils.isEmpty(qaDatas.get(0).getAnswers().get(0).answer)) {
                answer = qaDatas.get(0).getAnswers().get(0).answer;//第一个回答
            }
            return new JobHunterQaInfo(qaCountText, question, answer);
        }
        return null;
    }


    /**
     * Whether the row appears depends on requiredSkillsHighlights alone; requiredSkills is passed
     * along even if it is empty. This result is also embedded in both description row types.
     */
    private static JobRequiredSkillsInfo createRequiredSkillsInfo(GetJobDetailResponse resp) {
        ServerJobBaseInfoBean jobBaseInfoBean = resp.jobBaseInfo;
        if (jobBaseInfoBean != null && jobBaseInfoBean.isJobValid()
                && !LList.isEmpty(jobBaseInfoBean.requiredSkillsHighlights)) {
            return new JobRequiredSkillsInfo(jobBaseInfoBean.requiredSkills, jobBaseInfoBean.requiredSkillsHighlights);
        }
        return null;
    }

    /**
     * Either department or reportObject is enough; the other is passed in even when empty or null.
     */
    private static JobProxyRequiresInfo createProxyRequiresInfo(GetJobDetailResponse resp) {
        ServerJobBaseInfoBean jobBaseInfoBean = resp.jobBaseInfo;
        if (jobBaseInfoBean != null && jobBaseInfoBean.isJobValid()
                && (!TextUtils.isEmpty(jobBaseInfoBean.department) || !TextUtils.isEmpty(jobBaseInfoBean.reportObject))) {
            return new JobProxyRequiresInfo(jobBaseInfoBean.department, jobBaseInfoBean.reportObject);
        }
        return null;
    }

    /**
     * isHeadhunter picks the source. When true, it reads headhunterInfo.companyDesc and passes no
     * lure list. When false, it needs bossBaseInfo with a non-empty teamDesc or teamLureList. The
     * last constructor argument repeats the same flag.
     */
    private static JobComIntroInfo createComIntroInfo(GetJobDetailResponse resp, boolean isHeadhunter) {
        ServerJobBaseInfoBean jobBaseInfoBean = resp.jobBaseInfo;
        if (jobBaseInfoBean != null && jobBaseInfoBean.isJobValid()) {
            if (isHeadhunter) {
                if (resp.headhunterInfo != null && !TextUtils.isEmpty(resp.headhunterInfo.companyDesc)) {
                    return new JobComIntroInfo(resp.headhunterInfo.companyDesc, null, true);
                }
            } else {
                if (resp.bossBaseInfo != null && (
                        !TextUtils.isEmpty(resp.bossBaseInfo.teamDesc)
                                || !LList.isEmpty(resp.bossBaseInfo.teamLureList))) {
                    return new JobComIntroInfo(resp.bossBaseInfo.teamDesc, resp.bossBaseInfo.teamLureList, false);
                }
            }
        }
        return null;
    }

    /**
     * Needs both brandComInfo and headhunterInfo as well as a valid job.
     */
    private static JobHunterComInfo createHunterComInfo(GetJobDetailResponse resp) {
        ServerJobBaseInfoBean jobBaseInfoBean = resp.jobBaseInfo;
        if (jobBaseInfoBean != null && jobBaseInfoBean.isJobValid()
                && resp.brandComInfo != null && resp.headhunterInfo != null) {
            return new JobHunterComInfo(resp.brandComInfo, resp.headhunterInfo);
        }
        return null;
    }

    /**
     * The three flags are worked out whether or not a row is made, and are passed on with
     * proxyType. The row exists only when the job is valid and brandComInfo is present.
     */
    private static JobComInfo createComInfo(GetJobDetailResponse resp) {
        ServerJobBaseInfoBean jobBaseInfoBean = resp.jobBaseInfo;
        boolean isTg = resp.bossBaseInfo != null && resp.bossBaseInfo.isDianZhangZpSource();
        boolean isBlueCollar = resp.jobBaseInfo != null && resp.jobBaseInfo.blueCollarPosition;
        boolean newBlueStyle = resp.appendixInfo != null && resp.appendixInfo.newBlueCollarJobPageStyle;
        if (jobBaseInfoBean != null && jobBaseInfoBean.isJobValid() && resp.brandComInfo != null) {
            return new JobComInfo(resp.brandComInfo, isTg, isBlueCollar, newBlueStyle, jobBaseInfoBean.proxyType);
        }
        return null;
    }

    /**
     * Same presence rule as createComInfo, but without the page-style flag and proxyType.
     */
    private static JobComFrontInfo createComFrontInfo(GetJobDetailResponse resp) {
        ServerJobBaseInfoBean jobBaseInfoBean = resp.jobBaseInfo;
        boolean isTg = resp.bossBaseInfo != null && resp.bossBaseInfo.isDianZhangZpSource();
        boolean isBlueCollar = resp.jobBaseInfo != null && resp.jobBaseInfo.blueCollarPosition;
        if (jobBaseInfoBean != null && jobBaseInfoBean.isJobValid() && resp.brandComInfo != null) {
            return new JobComFrontInfo(resp.brandComInfo, isTg, isBlueCollar);
        }
        return null;
    }

    /**
     * The boss row does not check isJobValid, so it still appears for offline jobs as long as the
     * job, boss and brand records exist. The comment falls back to an empty string and the quick
     * phone flag to false.
     */
    private static JobBossInfo createBossInfo(GetJobDetailResponse resp) {
        if (resp.jobBaseInfo != null
                && resp.bossBaseInfo != null && resp.brandComInfo != null) {
            String comment = resp.geekInfoRightInfo != null ? resp.geekInfoRightInfo.bossComment : "";
            boolean isShow = resp.appendixInfo != null ? resp.appendixInfo.usingQuickJobPhone : false;
            return new JobBossInfo(resp.bossBaseInfo, resp.jobBaseInfo, resp.brandComInfo, comment, isShow);
        }
        return null;
    }

    /**
     * Requires only the job and boss records. headhunterInfo and brandComInfo may be null when
     * passed on.
     */
    private static JobHunterInfo createHunterInfo(GetJobDetailResponse resp) {
        if (resp.jobBaseInfo != null && resp.bossBaseInfo != null) {
            return new JobHunterInfo(resp.bossBaseInfo, resp.jobBaseInfo, resp.headhunterInfo, resp.brandComInfo);
        }
        return null;
    }

    /**
     * Whether the row appears depends on kindlyReminder, but the whole appendix record is handed
     * to the row.
     */
    private static JobHiringTipsInfo createHiringTipsInfo(GetJobDetailResponse resp) {
        ServerJobBaseInfoBean jobBaseInfoBean = resp.jobBaseInfo;
        ServerJobAppendixInfoBean appendixInfoBean = resp.appendixInfo;
        if (jobBaseInfoBean != null && jobBaseInfoBean.isJobValid()
                && appendixInfoBean != null
                && appendixInfoBean.kindlyReminder != null) {
            return new JobHiringTipsInfo(appendixInfoBean);
        }
        return null;
    }

    /**
     * Any positive anonymous value counts as anonymous. Zero, negatives and a null record do not.
     */
    private static boolean isAnonymous(ServerJobBaseInfoBean item) {
        return item != null && item.anonymous > 0;
    }

    /**
     * Anonymous jobs get no map row at all. Otherwise the row type is 10 when staticMapUrl is
     * non-empty and 11 when it is empty, so a row still appears without a map image. The distance
     * stays 0 when the user has no home address.
     */
    private static JobLocationMapInfo createLocationMapInfo(GetJobDetailResponse resp) {
        ServerJobBaseInfoBean jobBaseInfoBean = resp.jobBaseInfo;
        //匿名职位不显示地图
        if (isAnonymous(jobBaseInfoBean)) return null;
        if (jobBaseInfoBean != null && jobBaseInfoBean.isJobValid()) {
            String staticMapUrl = jobBaseInfoBean.staticMapUrl;
            float distance = 0;
            ServerGeekHomeAddressInfoBean homeAddressInfoBean = null;
            //根据家的位置计算距离
            if (resp.geekHomeAddressInfo != null) {
                homeAddressInfoBean = resp.geekHomeAddressInfo;
                // AMapUtils.calculateLineDistance gives the straight-line distance in meters
                // between the home point and the job point.
                distance = AMapUtils.calculateLineDistance(
                        new LatLng(homeAddressInfoBean.latitude, homeAddressInfoBean.longitude),
                        new LatLng(resp.jobBaseInfo.latitude, resp.jobBaseInfo.longitude));
                // Converts meters to kilometers rounded to one decimal. Example: 12345 m gives
                // 12345 / 1000 * 10 = 123.45, Math.round turns that into 123, and 123 / 10f gives
                // 12.3.
                distance = Math.round(1f * distance / 1000f * 10) / 10f;
            }
            if (TextUtils.isEmpty(staticMapUrl)) {
                return new JobLocationMapInfo(11, jobBaseInfoBean, homeAddressInfoBean, distance);
            } else {
                return new JobLocationMapInfo(10, jobBaseInfoBean, homeAddressInfoBean, distance);
            }
        }
        return null;
    }

    /**
     * Same anonymity, validity and distance rules as createLocationMapInfo, but the row type is
     * always 102 whatever staticMapUrl holds. The builders check the URL themselves to place
     * dividers.
     */
    private static Job805GrayLocationMapInfo createGrayLocationMapInfo(GetJobDetailResponse resp) {
        ServerJobBaseInfoBean jobBaseInfoBean = resp.jobBaseInfo;
        if (isAnonymous(jobBaseInfoBean)) return null;
        if (jobBaseInfoBean != null && jobBaseInfoBean.isJobValid()) {
            String staticMapUrl = jobBaseInfoBean.staticMapUrl;
            float distance = 0;
            ServerGeekHomeAddressInfoBean homeAddressInfoBean = null;
            //根据家的位置计算距离
            if (resp.geekHomeAddressInfo != null) {
                homeAddressInfoBean = resp.geekHomeAddressInfo;
                distance = AMapUtils.calculateLineDistance(
                        new LatLng(homeAddressInfoBean.latitude, homeAddressInfoBean.longitude),
                        new LatLng(resp.jobBaseInfo.latitude, resp.jobBaseInfo.longitude));
                distance = Math.round(1f * distance / 1000f * 10) / 10f;
            }
            return new Job805GrayLocationMapInfo(102, jobBaseInfoBean, homeAddressInfoBean, distance);
        }
        return null;
    }

    /**
     * isFriend defaults to false when relationInfo is missing. The row needs a valid job and a
     * competitiveInfo record.
     */
    private static JobCompetitiveInfo createCompetitiveInfo(GetJobDetailResponse resp) {
        ServerJobBaseInfoBean jobBaseInfoBean = resp.jobBaseInfo;
        boolean isFriend = resp.relationInfo != null ? resp.relationInfo.isFriend : false;
        if (jobBaseInfoBean != null && jobBaseInfoBean.isJobValid()) {
            if (resp.competitiveInfo != null) {
                return new JobCompetitiveInfo(isFriend, resp.competitiveInfo);
            }
        }
        return null;
    }

    /**
     * Reversed presence rule: a valid job returns null. An invalid job, or a missing jobBaseInfo,
     * returns a row, with jobId 0 in the missing case.
     */
    private static JobOfflineStatusInfo createOfflineStatusInfo(GetJobDetailResponse resp) {
        ServerJobBaseInfoBean jobBaseInfoBean = resp.jobBaseInfo;
        long jobId = 0;
        if (jobBaseInfoBean != null && jobBaseInfoBean.isJobValid()) return null;
        if (jobBaseInfoBean != null) jobId = jobBaseInfoBean.jobId;
        return new JobOfflineStatusInfo(jobId);
    }


    /**
     * Requires a valid job and a oneKeyResumeInfo whose isShowEmergencyBanner is true, and the row
     * shows its topKeyWord. When present, the builders pick it over the call comment as the lead
     * row.
     */
    private static JobHiringEmergencyInfo createEmergencyInfo(GetJobDetailResponse resp) {
        if (resp.jobBaseInfo != null && resp.jobBaseInfo.isJobValid()
                && resp.oneKeyResumeInfo != null
                && resp.oneKeyResumeInfo.isShowEmergencyBanner()) {
            return new JobHiringEmergencyInfo(resp.oneKeyResumeInfo.topKeyWord);
        }
        return null;
    }

    private static JobRelativePositionTitleInfo createRelativeTitleInfo() {
        return new JobRelativePositionTitleInfo();
    }

    /**
     * Returns null when the logged-in user, per UserManager.getUid, is this job's boss, when the
     * job is invalid, or when relatedJobList is empty. Null entries are dropped, so the list can
     * come back empty if every entry was null.
     */
    private static List<JobRelationPositionInfo> buildRelatedPositions(GetJobDetailResponse resp) {
        ServerJobBaseInfoBean jobBaseInfoBean = resp.jobBaseInfo;
        ServerRelatedJobInfoBean jobInfoBean = resp.relatedJobInfo;
        ServerBossBaseInfoBean bossBaseInfoBean = resp.bossBaseInfo;
        if (bossBaseInfoBean != null && UserManager.getUid() != bossBaseInfoBean.bossId
                && jobBaseInfoBean != null && jobBaseInfoBean.isJobValid()
                && jobInfoBean != null && !LList.isEmpty(jobInfoBean.relatedJobList)) {
            List<JobRelationPositionInfo> itemList = new ArrayList<>();
            for (ServerRelatedJobItemBean item : jobInfoBean.relatedJobList) {
                if (item == null) continue;
                itemList.add(new JobRelationPositionInfo(item));
            }
            return itemList;
        }
        return null;
    }

    /**
     * Reads the same bossComment that createBossInfo puts into the boss row. Here it is used only
     * when it is non-empty and the job is valid.
     */
    private static JobGeekCallCommentInfo createCallCommentInfo(GetJobDetailResponse resp) {
        if (resp.jobBaseInfo != null && resp.jobBaseInfo.isJobValid()) {
            ServerGeekCallInfoBean geekCallInfoBean = resp.geekInfoRightInfo;
            if (geekCallInfoBean != null && !TextUtils.isEmpty(geekCallInfoBean.bossComment)) {
                return new JobGeekCallCommentInfo(geekCallInfoBean.bossComment);
            }
        }
        return null;
    }

    /**
     * Returns null for an invalid job, but a missing jobBaseInfo does not block the row; jobId
     * then falls back to 0 and the job point to null. The row also needs showHomeAddress and a
     * saved job intent that matches the request.
     */
    private static JobBlueCollarLocationEditInfo createLocationEditInfo(GetJobDetailResponse resp, ParamBean param) {
        if (resp != null && resp.jobBaseInfo != null && !resp.jobBaseInfo.isJobValid()) return null;
        if (resp != null && resp.geekHomeAddressInfo != null && resp.geekHomeAddressInfo.showHomeAddress) {
            long jobId = resp.jobBaseInfo != null ? resp.jobBaseInfo.jobId : 0;
            // Scans the job intents held by JobIntentManager for the first one whose jobIntentId
            // equals param.expectId, which is 0 when param is null. No match means no row.
            List<JobIntentBean> list = JobIntentManager.getJobIntentList();
            JobIntentBean jobIntent = null;
            long expectId = param != null ? param.expectId : 0;
            if (!LList.isEmpty(list)) {
                for (JobIntentBean item : list) {
                    if (item != null && item.jobIntentId == expectId) {
                        jobIntent = item;
                        break;
                    }
                }
            }
            if (jobIntent != null) {
                JobIntentBean finalJobIntent = jobIntent;
                LatLonPoint jobPoint = resp.jobBaseInfo != null ?
                        new LatLonPoint(resp.jobBaseInfo.latitude, resp.jobBaseInfo.longitude) : null;
                return new JobBlueCollarLocationEditInfo(finalJobIntent, resp.geekHomeAddressInfo, jobPoint, jobId);
            }
        }
        return null;
    }

    /**
     * Public helper. The row needs a valid job and a non-empty sameCityJobsPoi list, yet it
     * receives the whole response.
     */
    public static JobManyStoresInfo createManyStoresInfo(GetJobDetailResponse resp) {
        if (resp.jobBaseInfo != null &&
                resp.jobBaseInfo.isJobValid() && resp.relatedJobInfo != null) {
            List<ServerSameCityJobsPoiBean> sameCityJobsPoiBeans = resp.relatedJobInfo.sameCityJobsPoi;
            if (sameCityJobsPoiBeans != null && !sameCityJobsPoiBeans.isEmpty()) {
                return new JobManyStoresInfo(resp);
            }
        }
        return null;
    }

    private static JobStatusInfo createStatusInfo() {
        return new JobStatusInfo();
    }

    /**
     * Only jobType 6 qualifies, and at least one of workdayDesc, periodDesc or settlementDesc must
     * be non-empty. The whole job record is handed to the row.
     */
    private static JobPartTimeCtBInfo createPartTimeInfo(GetJobDetailResponse resp) {
        ServerJobBaseInfoBean jobBaseInfoBean = resp.jobBaseInfo;
        if (jobBaseInfoBean != null && jobBaseInfoBean.isJobValid() && jobBaseInfoBean.jobType == 6 &&
                (!TextUtils.isEmpty(jobBaseInfoBean.workdayDesc) || !TextUtils.isEmpty(jobBaseInfoBean.periodDesc) || !TextUtils.isEmpty(jobBaseInfoBean.settlementDesc))) {
            return new JobPartTimeCtBInfo(jobBaseInfoBean);
        }
        return null;
    }
}
