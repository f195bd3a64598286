/*
 * Turns one job detail response into the ordered list of row models that the detail page renders,
 * with divider rows placed between the sections. buildItems is the only public entry point. It
 * picks a header, then picks one of five layout builders by headhunter flag, proxy source and
 * page-style flag, then adds a trailing row that depends on the page state. Each section builder
 * reads straight from the response and returns null when its data is absent, or when jobBaseInfo
 * is missing or not valid. Because of that, the layout builders only have to decide divider
 * placement and ordering. The only section built for an invalid or missing job is the offline
 * status row.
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
import com.mitera.bradelia.module.position.entity.detail.BaseJobInfoBean;
import com.mitera.bradelia.module.position.entity.detail.JobBlueCollarLocationEditInfo;
import com.mitera.bradelia.module.position.entity.detail.JobBonusInfo;
import com.mitera.bradelia.module.position.entity.detail.JobBrandWelfareInfo;
import com.mitera.bradelia.module.position.entity.detail.JobChatBasicInfo;
import com.mitera.bradelia.module.position.entity.detail.JobComFrontInfo;
import com.mitera.bradelia.module.position.entity.detail.JobComInfo;
import com.mitera.bradelia.module.position.entity.detail.JobComIntroInfo;
import com.mitera.bradelia.module.position.entity.detail.JobCompetitiveInfo;
import com.mitera.bradelia.module.position.entity.detail.JobDescriptionInfo;
import com.mitera.bradelia.module.position.entity.detail.JobHiringEmergencyInfo;
import com.mitera.bradelia.module.position.entity.detail.JobHiringTipsInfo;
import com.mitera.bradelia.module.position.entity.detail.JobHunterComInfo;
import com.mitera.bradelia.module.position.entity.detail.JobHunterQaInfo;
import com.mitera.bradelia.module.position.entity.detail.JobLoadFailedInfo;
import com.mitera.bradelia.module.position.entity.detail.JobLoadingInfo;
import com.mitera.bradelia.module.position.entity.detail.JobLocationMapInfo;
import com.mitera.bradelia.module.position.entity.detail.JobOfflineStatusInfo;
import com.mitera.bradelia.module.position.entity.detail.JobOverHeightInfo;
import com.mitera.bradelia.module.position.entity.detail.JobPartTimeCtBInfo;
import com.mitera.bradelia.module.position.entity.detail.JobProxyRequiresInfo;
import com.mitera.bradelia.module.position.entity.detail.JobRelationPositionInfo;
import com.mitera.bradelia.module.position.entity.detail.JobRelativePositionTitleInfo;
import com.mitera.bradelia.module.position.entity.detail.JobRequiredSkillsInfo;
import com.mitera.bradelia.module.position.entity.detail.JobStatusInfo;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetJobDetailResponse;
import net.bradelia.api.bean.ServerGeekHomeAddressInfoBean;
import net.bradelia.api.bean.ServerJobAppendixInfoBean;
import net.bradelia.api.bean.job.ServerBossBaseInfoBean;
import net.bradelia.api.bean.job.ServerBrandComInfoBean;
import net.bradelia.api.bean.job.ServerJobBaseInfoBean;
import net.bradelia.api.bean.job.ServerRelatedJobInfoBean;
import net.bradelia.api.bean.job.ServerRelatedJobItemBean;

/**
 * Stateless holder of static builders; the divider rows come from createDefaultDivider and
 * createDivider in DividerInfoFactory, so every layout here depends on that base class.
 */
public class JobDetailItems extends DividerInfoFactory {
    /**
     * currentPageState 0 builds the full layout, 1 appends a loading row and any other value
     * appends a failure row. In all three cases the header row comes first when jobBaseInfo
     * exists. The returned list is new on every call and is never null.
     */
    public static List<BaseJobInfoBean> buildItems(GetJobDetailResponse jobDetailResponse, ParamBean paramBean, int currentPageState) {
        List<BaseJobInfoBean> list = new ArrayList<>();
        // With no response at all the list holds only the failure row, with no header and no
        // divider.
        if (jobDetailResponse == null) {
            list.add(new JobLoadFailedInfo(100));
            return list;
        }

        // 职位失效
        if (isJobPageInvalid(jobDetailResponse)) {
            // An invalid page shows only the status row: no header, no sections, and
            // currentPageState is ignored.
            list.add(buildJobStatusInfo());
        } else {
            // 顶部信息
            JobChatBasicInfo parseResult = buildChatBasicInfo(jobDetailResponse);
            // The header is skipped when jobBaseInfo is null, so later rows can be the first item
            // in the list.
            if (parseResult != null) {
                list.add(parseResult);
            }

            // 0：加载成功，1：加载中，其他：加载失败
            if (currentPageState == 0) {
                List<BaseJobInfoBean> mainItems;
                // Routing order matters: the headhunter check wins over the proxy check, so a
                // headhunter response whose boss is also a proxy source still gets the headhunter
                // layout.
                if (isHeadhunter(jobDetailResponse)) {
                    mainItems = buildHeadhunterItems(jobDetailResponse);
                } else {
                    // Proxy responses use the compact layout when the appendix asks for the new
                    // page style, otherwise the proxy layout. Non-proxy responses go to
                    // buildDefaultItems, which may in turn delegate to buildStandardItems.
                    boolean isProxy = jobDetailResponse.bossBaseInfo != null && jobDetailResponse.bossBaseInfo.isDianZhangZpSource();
                    if (isProxy) {
                        if (jobDetailResponse.appendixInfo != null && jobDetailResponse.appendixInfo.newBlueCollarJobPageStyle) {
                            mainItems = buildCompactItems(jobDetailResponse, paramBean);
                        } else {
                            mainItems = buildProxyItems(jobDetailResponse, paramBean);
                        }
                    } else {
                        mainItems = buildDefaultItems(jobDetailResponse, paramBean);
                    }
                }

                // Guards against a null or empty section list before addAll.
                if (!LList.isEmpty(mainItems)) {
                    list.addAll(mainItems);
                }

                // Appended after every successful layout, even when no section rows were produced.
                list.add(new JobOverHeightInfo(98));
            } else if (currentPageState == 1) {
                // Loading and failure states get a divider between the header and the placeholder
                // row; no section builder runs in these states.
                list.add(createDefaultDivider());
                list.add(new JobLoadingInfo(99));
            } else {
                list.add(createDefaultDivider());
                list.add(new JobLoadFailedInfo(100));
            }
        }

        return list;
    }

    /**
     * A null bossBaseInfo counts as a valid page, so the normal layouts still run.
     */
    private static boolean isJobPageInvalid(GetJobDetailResponse jobDetailResponse) {
        return jobDetailResponse.bossBaseInfo != null && jobDetailResponse.bossBaseInfo.jobPageInvalid;
    }

    /**
     * A null headhunterInfo means not a headhunter.
     */
    private static boolean isHeadhunter(GetJobDetailResponse jobDetailResponse) {
        return jobDetailResponse.headhunterInfo != null && jobDetailResponse.headhunterInfo.isHeadhunter;
    }

    /**
     * Layout for blue-collar jobs with the new page style, reached only through buildDefaultItems.
     * Compared with the default layout, it puts the map right after the description, uses the
     * front company card instead of the full company card, and has no department and reporting
     * section.
     */
    private static List<BaseJobInfoBean> buildStandardItems(GetJobDetailResponse jobDetailResponse, ParamBean paramBean) {
        List<BaseJobInfoBean> items = new ArrayList<>();

        // 急招（置顶）
        JobHiringEmergencyInfo jobHiringEmergencyInfo = buildHiringEmergencyInfo(jobDetailResponse);
        // The urgent-hiring row takes the place of the opening divider, so exactly one of the two
        // always starts the list.
        if (jobHiringEmergencyInfo != null) {
            items.add(jobHiringEmergencyInfo);
        } else {
            items.add(createDefaultDivider());
        }

        // 绩效奖金
        JobBonusInfo jobBonusInfo = buildBonusInfo(jobDetailResponse);
        // Each optional section brings its own leading divider, so an absent section leaves no
        // empty gap.
        if (jobBonusInfo != null) {
            items.add(createDefaultDivider());
            items.add(jobBonusInfo);
        }

        // 兼职
        JobPartTimeCtBInfo partTimeCtBInfo = buildPartTimeInfo(jobDetailResponse);
        if (partTimeCtBInfo != null) {
            items.add(createDefaultDivider());
            items.add(partTimeCtBInfo);
        }

        // 职位描述
        JobDescriptionInfo descriptionInfo = buildDescriptionInfo(jobDetailResponse);
        // When a part-time row was just added, its divider already covers the description, so a
        // second divider is added only when there is no part-time row.
        if (descriptionInfo != null) {
            if (partTimeCtBInfo == null) {
                items.add(createDefaultDivider());
            }
            items.add(descriptionInfo);
        }

        // 工作地点
        JobLocationMapInfo jobLocationMapInfo = buildLocationMapInfo(jobDetailResponse);
        if (jobLocationMapInfo != null) {
            // With a non-empty staticMapUrl the map row is added without a divider; without one, a
            // divider goes first. The map builder uses the same check to pick type 10 or 11.
            if (jobDetailResponse.jobBaseInfo != null && !TextUtils.isEmpty(jobDetailResponse.jobBaseInfo.staticMapUrl)) {
                items.add(jobLocationMapInfo);
            } else {
                items.add(createDefaultDivider());
                items.add(jobLocationMapInfo);
            }
        }

        // 工作地址修改
        JobBlueCollarLocationEditInfo locationEdtInfo = buildBlueCollarLocationEditInfo(jobDetailResponse, paramBean);
        // The address edit row follows the map directly with no divider, so the two are shown as
        // one block.
        if (locationEdtInfo != null) {
            items.add(locationEdtInfo);
        }

        // 品牌福利
        JobBrandWelfareInfo welfareInfo = buildBrandWelfareInfo(jobDetailResponse);
        if (welfareInfo != null) {
            items.add(createDefaultDivider());
            items.add(welfareInfo);
        }

        // 公司简介
        JobComIntroInfo comIntroInfo = buildComIntroInfo(jobDetailResponse, false);
        if (comIntroInfo != null) {
            items.add(createDefaultDivider());
            items.add(comIntroInfo);
        }

        // 公司信息
        JobComFrontInfo comFrontInfo = buildComFrontInfo(jobDetailResponse);
        if (comFrontInfo != null) {
            items.add(createDefaultDivider());
            items.add(comFrontInfo);
        }

        // 招聘提醒
        JobHiringTipsInfo hiringTipsInfo = buildHiringTipsInfo(jobDetailResponse);
        // In this layout the hiring tips row gets no leading divider, unlike the compact and proxy
        // layouts.
        if (hiringTipsInfo != null) {
            items.add(hiringTipsInfo);
        }

        // 竞争力
        JobCompetitiveInfo competitiveInfo = buildCompetitiveInfo(jobDetailResponse);
        if (competitiveInfo != null) {
            // This uses the flagged divider variant from the base factory rather than the default
            // one, as does the related-positions block below.
            items.add(createDivider(true));
            items.add(competitiveInfo);
        }

        // 职位状态
        JobOfflineStatusInfo jobStatusInfo = buildOfflineStatusInfo(jobDetailResponse);
        // Present only when the job is missing or not valid. Every other section here needs a
        // valid job, so in that case this is the main section that can still appear.
        if (jobStatusInfo != null) {
            items.add(createDefaultDivider());
            items.add(jobStatusInfo);
        }

        // 相关职位
        List<JobRelationPositionInfo> relationPositionInfoList = buildRelationPositionList(jobDetailResponse);
        // The title row and the flagged divider are added once, before the loop, whenever the
        // builder returned a list.
        if (!LList.isNull(relationPositionInfoList)) {
            items.add(createDivider(true));
            items.add(buildRelativePositionTitleInfo());
            for (JobRelationPositionInfo jobRelationPositionInfo : relationPositionInfoList) {
                // The builder already drops null entries; this skip keeps the loop safe if that
                // ever changes.
                if (jobRelationPositionInfo == null) {
                    continue;
                }
                items.add(jobRelationPositionInfo);
                // A default divider follows every position, including the last one.
                items.add(createDefaultDivider());
            }
        }

        return items;
    }


    /**
     * Default layout for non-proxy, non-headhunter jobs. It is the only layout with both the
     * department and reporting section and the full company card, and here the map comes after the
     * company card.
     */
    private static List<BaseJobInfoBean> buildDefaultItems(GetJobDetailResponse jobDetailResponse, ParamBean paramBean) {
        // 蓝领职位的新样式
        if (jobDetailResponse != null && jobDetailResponse.jobBaseInfo != null
                && jobDetailResponse.jobBaseInfo.blueCollarPosition) {
            // Only blue-collar jobs with the new page style delegate; a blue-collar job without
            // the flag falls through to the layout below.
            if (jobDetailResponse.appendixInfo != null && jobDetailResponse.appendixInfo.newBlueCollarJobPageStyle) {
                return buildStandardItems(jobDetailResponse, paramBean);
            }
        }

        List<BaseJobInfoBean> items = new ArrayList<>();

        // 急招（置顶）
        JobHiringEmergencyInfo jobHiringEmergencyInfo = buildHiringEmergencyInfo(jobDetailResponse);
        if (jobHiringEmergencyInfo != null) {
            items.add(jobHiringEmergencyInfo);
        } else {
            items.add(createDefaultDivider());
        }

        // 绩效奖金
        JobBonusInfo bonusInfo = buildBonusInfo(jobDetailResponse);
        if (bonusInfo != null) {
            items.add(createDefaultDivider());
            items.add(bonusInfo);
        }

        // 兼职
        JobPartTimeCtBInfo partTimeCtBInfo = buildPartTimeInfo(jobDetailResponse);
        if (partTimeCtBInfo != null) {
            items.add(createDefaultDivider());
            items.add(partTimeCtBInfo);
        }

        // 职位描述信息
        JobDescriptionInfo descriptionInfo = buildDescriptionInfo(jobDetailResponse);
        if (descriptionInfo != null) {
            if (partTimeCtBInfo == null) {
                items.add(createDefaultDivider());
            }
            items.add(descriptionInfo);
        }

        // 部门与汇报对象
        JobProxyRequiresInfo jobProxyRequiresInfo = buildProxyRequiresInfo(jobDetailResponse);
        // Built when either department or reportObject is non-empty, so one of the two may be
        // blank in the row.
        if (jobProxyRequiresInfo != null) {
            items.add(createDefaultDivider());
            items.add(jobProxyRequiresInfo);
        }

        // 品牌福利
        JobBrandWelfareInfo jobBrandWelfareInfo = buildBrandWelfareInfo(jobDetailResponse);
        if (jobBrandWelfareInfo != null) {
            items.add(createDefaultDivider());
            items.add(jobBrandWelfareInfo);
        }

        //  公司简介
        JobComIntroInfo comIntroInfo = buildComIntroInfo(jobDetailResponse, false);
        if (comIntroInfo != null) {
            items.add(createDefaultDivider());
            items.add(comIntroInfo);
        }

        // 公司信息
        JobComInfo jobComInfo = buildComInfo(jobDetailResponse);
        // The full company card is built with the proxy, blue-collar, page-style and proxyType
        // flags.
        if (jobComInfo != null) {
            items.add(createDefaultDivider());
            items.add(jobComInfo);
        }

        // 工作地点
        JobLocationMapInfo jobLocationMapInfo = buildLocationMapInfo(jobDetailResponse);
        if (jobLocationMapInfo != null) {
            // With a static map, a divider is added only if no company card came before it.
            // Without a static map a divider is always added, so the map never sits flush against
            // a non-card row.
            if (jobDetailResponse.jobBaseInfo != null && !TextUtils.isEmpty(jobDetailResponse.jobBaseInfo.staticMapUrl)) {
                if (jobComInfo == null) {
                    items.add(createDefaultDivider());
                }
                items.add(jobLocationMapInfo);
            } else {
                items.add(createDefaultDivider());
                items.add(jobLocationMapInfo);
            }
        }

        // 工作地址修改
        JobBlueCollarLocationEditInfo locationEdtInfo = buildBlueCollarLocationEditInfo(jobDetailResponse, paramBean);
        if (locationEdtInfo != null) {
            items.add(locationEdtInfo);
        }

        // 招聘提醒
        JobHiringTipsInfo hiringTipsInfo = buildHiringTipsInfo(jobDetailResponse);
        if (hiringTipsInfo != null) {
            items.add(hiringTipsInfo);
        }

        // 竞争力
        JobCompetitiveInfo competitiveInfo = buildCompetitiveInfo(jobDetailResponse);
        if (competitiveInfo != null) {
            items.add(createDivider(true));
            items.add(competitiveInfo);
        }

        // 职位状态
        JobOfflineStatusInfo jobStatusInfo = buildOfflineStatusInfo(jobDetailResponse);
        if (jobStatusInfo != null) {
            items.add(createDefaultDivider());
            items.add(jobStatusInfo);
        }

        // 相关职位
        List<JobRelationPositionInfo> relationPositionInfoList = buildRelationPositionList(jobDetailResponse);
        if (!LList.isNull(relationPositionInfoList)) {
            items.add(createDivider(true));
            items.add(buildRelativePositionTitleInfo());
            for (JobRelationPositionInfo jobRelationPositionInfo : relationPositionInfoList) {
                if (jobRelationPositionInfo == null) {
                    continue;
                }
                items.add(jobRelationPositionInfo);
                items.add(createDefaultDivider());
            }
        }

        return items;
    }

    /**
     * Proxy layout with the new page style. It has no urgent-hiring or bonus rows, so its first
     * row is a divider only when a part-time or description row exists. Skills get their own
     * section, and the front company card is used.
     */
    private static List<BaseJobInfoBean> buildCompactItems(GetJobDetailResponse jobDetailResponse, ParamBean paramBean) {
        List<BaseJobInfoBean> items = new ArrayList<>();

        // 兼职
        JobPartTimeCtBInfo partTimeCtBInfo = buildPartTimeInfo(jobDetailResponse);
        if (partTimeCtBInfo != null) {
            items.add(createDefaultDivider());
            items.add(partTimeCtBInfo);
        }

        // 职位描述
        JobDescriptionInfo descriptionInfo = buildDescriptionInfo(jobDetailResponse);
        if (descriptionInfo != null) {
            if (partTimeCtBInfo == null) {
                items.add(createDefaultDivider());
            }
            items.add(descriptionInfo);
        }

        // 工作地点
        JobLocationMapInfo jobLocationMapInfo = buildLocationMapInfo(jobDetailResponse);
        if (jobLocationMapInfo != null) {
            if (jobDetailResponse.jobBaseInfo != null && !TextUtils.isEmpty(jobDetailResponse.jobBaseInfo.staticMapUrl)) {
                items.add(jobLocationMapInfo);
            } else {
                items.add(createDefaultDivider());
                items.add(jobLocationMapInfo);
            }
        }

        // 工作地址修改
        JobBlueCollarLocationEditInfo locationEdtInfo = buildBlueCollarLocationEditInfo(jobDetailResponse, paramBean);
        if (locationEdtInfo != null) {
            items.add(locationEdtInfo);
        }

        // 技能要求
        JobRequiredSkillsInfo skillsInfo = buildRequiredSkillsInfo(jobDetailResponse);
        // Skills appear here as a separate row, besides being embedded in the description model by
        // buildDescriptionInfo.
        if (skillsInfo != null) {
            items.add(createDefaultDivider());
            items.add(skillsInfo);
        }


        // 公司简介
        JobComIntroInfo comIntroInfo = buildComIntroInfo(jobDetailResponse, false);
        if (comIntroInfo != null) {
            items.add(createDefaultDivider());
            items.add(comIntroInfo);
        }

        // 公司信息
        JobComFrontInfo comFrontInfo = buildComFrontInfo(jobDetailResponse);
        if (comFrontInfo != null) {
            items.add(createDefaultDivider());
            items.add(comFrontInfo);
        }

        // 招聘提醒
        JobHiringTipsInfo hiringTipsInfo = buildHiringTipsInfo(jobDetailResponse);
        // Unlike the standard and default layouts, hiring tips get a leading divider here.
        if (hiringTipsInfo != null) {
            items.add(createDefaultDivider());
            items.add(hiringTipsInfo);
        }

        // 职位状态
        JobOfflineStatusInfo offlineStatusInfo = buildOfflineStatusInfo(jobDetailResponse);
        if (offlineStatusInfo != null) {
            items.add(createDefaultDivider());
            items.add(offlineStatusInfo);
        }

        return items;
    }

    /**
     * Proxy layout without the new page style. It lists department and reporting, then skills,
     * then company intro and the full company card, and only after those the map and address edit
     * rows.
     */
    private static List<BaseJobInfoBean> buildProxyItems(GetJobDetailResponse jobDetailResponse, ParamBean paramBean) {
        List<BaseJobInfoBean> items = new ArrayList<>();

        //  兼职
        JobPartTimeCtBInfo partTimeCtBInfo = buildPartTimeInfo(jobDetailResponse);
        if (partTimeCtBInfo != null) {
            items.add(createDefaultDivider());
            items.add(partTimeCtBInfo);
        }

        //  职位描述
        JobDescriptionInfo descriptionInfo = buildDescriptionInfo(jobDetailResponse);
        if (descriptionInfo != null) {
            if (partTimeCtBInfo == null) {
                items.add(createDefaultDivider());
            }
            items.add(descriptionInfo);
        }

        //  部门与汇报对象
        JobProxyRequiresInfo jobProxyRequiresInfo = buildProxyRequiresInfo(jobDetailResponse);
        if (jobProxyRequiresInfo != null) {
            items.add(createDefaultDivider());
            items.add(jobProxyRequiresInfo);
        }


        // Required skills section, built by the same helper the description embeds.
        JobRequiredSkillsInfo jobRequiredSkillsInfo = buildRequiredSkillsInfo(jobDetailResponse);
        if (jobRequiredSkillsInfo != null) {
            items.add(createDefaultDivider());
            items.add(jobRequiredSkillsInfo);
        }

        //  公司简介
        JobComIntroInfo comIntroInfo = buildComIntroInfo(jobDetailResponse, false);
        if (comIntroInfo != null) {
            items.add(createDefaultDivider());
            items.add(comIntroInfo);
        }

        // 公司信息
        JobComInfo jobComInfo = buildComInfo(jobDetailResponse);
        if (jobComInfo != null) {
            items.add(createDefaultDivider());
            items.add(jobComInfo);
        }

        // 工作地点
        JobLocationMapInfo jobLocationMapInfo = buildLocationMapInfo(jobDetailResponse);
        // The map divider rule matches the standard layout: no divider when a static map URL is
        // present.
        if (jobLocationMapInfo != null) {
            if (jobDetailResponse.jobBaseInfo != null && !TextUtils.isEmpty(jobDetailResponse.jobBaseInfo.staticMapUrl)) {
                items.add(jobLocationMapInfo);
            } else {
                items.add(createDefaultDivider());
                items.add(jobLocationMapInfo);
            }
        }

        // 工作地址修改
        JobBlueCollarLocationEditInfo locationEdtInfo = buildBlueCollarLocationEditInfo(jobDetailResponse, paramBean);
        if (locationEdtInfo != null) {
            items.add(locationEdtInfo);
        }

        // 招聘提醒
        JobHiringTipsInfo hiringTipsInfo = buildHiringTipsInfo(jobDetailResponse);
        if (hiringTipsInfo != null) {
            items.add(createDefaultDivider());
            items.add(hiringTipsInfo);
        }

        // 职位状态
        JobOfflineStatusInfo offlineStatusInfo = buildOfflineStatusInfo(jobDetailResponse);
        if (offlineStatusInfo != null) {
            items.add(createDefaultDivider());
            items.add(offlineStatusInfo);
        }

        return items;
    }

    private static List<BaseJobInfoBean> buildHeadhunterItems(GetJobDetailResponse jobDetailResponse) {
        // Headhunter layout: always opens with a divider, then adds bonus, part-time, description,
        // department, skills, the headhunter company intro, the headhunter company card, the
        // question and answer block and tips. It has no map, address edit, competitiveness or
        // related positions rows.
        List<BaseJobInfoBean> items = new ArrayList<>();
        // 分割线
        items.add(createDefaultDivider());

        // 绩效奖金
        JobBonusInfo bonusInfo = buildBonusInfo(jobDetailResponse);
        if (bonusInfo != null) {
            items.add(createDefaultDivider());
            items.add(bonusInfo);
        }

        // 兼职
        JobPartTimeCtBInfo partTimeCtBInfo = buildPartTimeInfo(jobDetailResponse);
        if (partTimeCtBInfo != null) {
            items.add(createDefaultDivider());
            items.add(partTimeCtBInfo);
        }

        // 职位描述
        JobDescriptionInfo descriptionInfo = buildDescriptionInfo(jobDetailResponse);
        if (descriptionInfo != null) {
            if (partTimeCtBInfo == null) {
                items.add(createDefaultDivider());
            }
            items.add(descriptionInfo);
        }

        // 部门与汇报对象
        JobProxyRequiresInfo jobProxyRequiresInfo = buildProxyRequiresInfo(jobDetailResponse);
        if (jobProxyRequiresInfo != null) {
            items.add(createDefaultDivider());
            items.add(jobProxyRequiresInfo);
        }

        // 技能要求
        JobRequiredSkillsInfo jobRequiredSkillsInfo = buildRequiredSkillsInfo(jobDetailResponse);
        if (jobRequiredSkillsInfo != null) {
            items.add(createDefaultDivider());
            items.add(jobRequiredSkillsInfo);
        }

        // 公司简介
        JobComIntroInfo comIntroInfo = buildComIntroInfo(jobDetailResponse, true);
        // Passing true makes the intro read headhunterInfo.companyDesc instead of the boss team
        // description.
        if (comIntroInfo != null) {
            items.add(createDefaultDivider());
            items.add(comIntroInfo);
        }

        // 猎头公司信息
        JobHunterComInfo jobComInfo = buildHunterComInfo(jobDetailResponse);
        if (jobComInfo != null) {
            items.add(createDefaultDivider());
            items.add(jobComInfo);
        }

        // 问题答案
        JobHunterQaInfo hunterQaInfo = buildHunterQaInfo(jobDetailResponse, jobDetailResponse.hunterJobAnswerDetail);
        // The questions come from hunterJobAnswerDetail. A null or empty list yields no row and no
        // divider.
        if (hunterQaInfo != null) {
            items.add(createDivider(true));
            items.add(hunterQaInfo);
        }

        // 招聘提醒
        JobHiringTipsInfo hiringTipsInfo = buildHiringTipsInfo(jobDetailResponse);
        if (hiringTipsInfo != null) {
            items.add(createDivider(true));
            items.add(hiringTipsInfo);
        }

        // 职位状态
        JobOfflineStatusInfo offlineStatusInfo = buildOfflineStatusInfo(jobDetailResponse);
        if (offlineStatusInfo != null) {
            items.add(createDefaultDivider());
            items.add(offlineStatusInfo);
        }

        return items;
    }

    /**
     * The header gets the job, boss and brand beans plus the headhunter flag, and boss or brand
     * may be null here. It is built whenever jobBaseInfo exists, even if the job is not valid.
     */
    private static JobChatBasicInfo buildChatBasicInfo(GetJobDetailResponse jobDetailResponse) {
        if (jobDetailResponse.jobBaseInfo != null) {
            boolean isHeadhunter = isHeadhunter(jobDetailResponse);
            return new JobChatBasicInfo(21, jobDetailResponse.jobBaseInfo, jobDetailResponse.bossBaseInfo, jobDetailResponse.brandComInfo, isHeadhunter);
        }

        return null;
    }

    /**
     * Needs a valid job and a non-empty performance text.
     */
    private static JobBonusInfo buildBonusInfo(GetJobDetailResponse jobDetailResponse) {
        ServerJobBaseInfoBean serverJobBaseInfoBean = jobDetailResponse.jobBaseInfo;
        if (serverJobBaseInfoBean != null && serverJobBaseInfoBean.isJobValid() && !TextUtils.isEmpty(serverJobBaseInfoBean.performance)) {
            return new JobBonusInfo(serverJobBaseInfoBean.performance);
        }

        return null;
    }

    /**
     * Needs a valid job, a non-empty jobDesc and a non-null bossBaseInfo, because the boss id is
     * passed into the row. The skills model is embedded and may be null.
     */
    private static JobDescriptionInfo buildDescriptionInfo(GetJobDetailResponse jobDetailResponse) {
        ServerJobBaseInfoBean serverJobBaseInfoBean = jobDetailResponse.jobBaseInfo;
        ServerBossBaseInfoBean serverBossBaseInfoBean = jobDetailResponse.bossBaseInfo;
        if (serverJobBaseInfoBean != null && serverJobBaseInfoBean.isJobValid() && !TextUtils.isEmpty(serverJobBaseInfoBean.jobDesc) && serverBossBaseInfoBean != null) {
            // Only jobType 5 uses the longer constructor, which also carries graduationTime and
            // deadLine.
            if (serverJobBaseInfoBean.jobType == 5) {// 该类型额外带毕业时间和截止日期
                return new JobDescriptionInfo(serverJobBaseInfoBean.jobDesc, serverJobBaseInfoBean.jobDescHighlights, buildRequiredSkillsInfo(jobDetailResponse), serverJobBaseInfoBean.jobType, serverJobBaseInfoBean.graduationTime, serverJobBaseInfoBean.deadLine, serverBossBaseInfoBean.bossId, serverJobBaseInfoBean.jobId);
            } else {
                return new JobDescriptionInfo(serverJobBaseInfoBean.jobDesc, serverJobBaseInfoBean.jobDescHighlights, buildRequiredSkillsInfo(jobDetailResponse), serverBossBaseInfoBean.bossId, serverJobBaseInfoBean.jobId);
            }
        }

        return null;
    }

    private static JobHunterQaInfo buildHunterQaInfo(GetJobDetailResponse jobDetailResponse, List<HunterQaBean> hunterQaBeans) {
        ServerJobBaseInfoBean serverJobBaseInfoBean = jobDetailResponse.jobBaseInfo;
        // Needs a valid job and at least one question bean. A bean with no answers still produces
        // a row, with blank title and answer text.
        if (serverJobBaseInfoBean != null && serverJobBaseInfoBean.isJobValid() && hunterQaBeans != null && hunterQaBeans.size() > 0) {
            // Sums answers over every question. For example, beans with 2 and 3 answers give
            // answerCount 5, and null beans add nothing.
            int answerCount = 0;
            for (HunterQaBean qaBean : hunterQaBeans) {
                if (qaBean != null) {
                    answerCount += LList.getCount(qaBean.getAnswers());
                }
            }

            // The count label embeds answerCount.
            String answerCountText = "\u67e5\u770b\u5168\u90e8" + answerCount + "\u4e2a\u56de\u7b54";
            // The label is blanked only when the total is exactly one; a total of zero still gets
            // a label.
            if (answerCount == 1) {
                answerCountText = "";
            }

            // The title and answer both come from the first answer of the first question, and each
            // falls back to an empty string when that bean, answer or text is missing.
            String displayQuestionTitle = "";
            if (hunterQaBeans.get(0) != null && LList.getCount(hunterQaBeans.get(0).getAnswers()) > 0 && hunterQaBeans.get(0).getAnswers().get(0) != null && !TextUtils.isEmpty(hunterQaBeans.get(0).getAnswers().get(0).questionTitle)) {
                displayQuestionTitle = hunterQaBeans.get(0).getAnswers().get(0).questionTitle;
            }

            String displayAnswerText = "";
            if (hunterQaBeans.get(0) != null && LList.getCount(hunterQaBeans.get(0).getAnswers()) > 0 && hunterQaBeans.get(0).getAnswers().get(0) != null && !TextUtils.isEmpty(hunterQaBeans.get(0).getAnswers().get(0).answer)) {
                displayAnswerText = hunterQaBeans.get(0).getAnswers().get(0).answer;
            }
            return new JobHunterQaInfo(answerCountText, displayQuestionTitle, displayAnswerText);
        }

        return null;
    }

    /**
     * Built only when requiredSkillsHighlights is non-empty; requiredSkills itself is passed
     * through unchecked.
     */
    private static JobRequiredSkillsInfo buildRequiredSkillsInfo(GetJobDetailResponse jobDetailResponse) {
        ServerJobBaseInfoBean serverJobBaseInfoBean = jobDetailResponse.jobBaseInfo;
        if (serverJobBaseInfoBean != null && serverJobBaseInfoBean.isJobValid() && !LList.isEmpty(serverJobBaseInfoBean.requiredSkillsHighlights)) {
            return new JobRequiredSkillsInfo(serverJobBaseInfoBean.requiredSkills, serverJobBaseInfoBean.requiredSkillsHighlights);
        }

        return null;
    }

    /**
     * Needs a valid job and brandComInfo with a non-empty brandWelfareList.
     */
    private static JobBrandWelfareInfo buildBrandWelfareInfo(GetJobDetailResponse jobDetailResponse) {
        ServerJobBaseInfoBean serverJobBaseInfoBean = jobDetailResponse.jobBaseInfo;
        ServerBrandComInfoBean serverBrandComInfoBean = jobDetailResponse.brandComInfo;
        if (serverJobBaseInfoBean != null && serverJobBaseInfoBean.isJobValid() && serverBrandComInfoBean != null && !LList.isEmpty(serverBrandComInfoBean.brandWelfareList)) {
            return new JobBrandWelfareInfo(serverBrandComInfoBean.brandWelfareList);
        }

        return null;
    }

    /**
     * Needs a valid job and at least one of department and reportObject non-empty.
     */
    private static JobProxyRequiresInfo buildProxyRequiresInfo(GetJobDetailResponse jobDetailResponse) {
        ServerJobBaseInfoBean serverJobBaseInfoBean = jobDetailResponse.jobBaseInfo;
        if (serverJobBaseInfoBean != null && serverJobBaseInfoBean.isJobValid() && (!TextUtils.isEmpty(serverJobBaseInfoBean.department) || !TextUtils.isEmpty(serverJobBaseInfoBean.reportObject))) {
            return new JobProxyRequiresInfo(serverJobBaseInfoBean.department, serverJobBaseInfoBean.reportObject);
        }

        return null;
    }

    /**
     * Both branches need a valid job. The headhunter branch uses the headhunter company
     * description with no lure list; the other branch uses the boss team description and
     * teamLureList.
     */
    private static JobComIntroInfo buildComIntroInfo(GetJobDetailResponse jobDetailResponse, boolean isHeadhunter) {
        ServerJobBaseInfoBean serverJobBaseInfoBean = jobDetailResponse.jobBaseInfo;
        if (serverJobBaseInfoBean != null && serverJobBaseInfoBean.isJobValid()) {
            if (isHeadhunter) {
                if (jobDetailResponse.headhunterInfo != null && !TextUtils.isEmpty(jobDetailResponse.headhunterInfo.companyDesc)) {
                    return new JobComIntroInfo(jobDetailResponse.headhunterInfo.companyDesc, null, true);
                }
            } else {
                if (jobDetailResponse.bossBaseInfo != null && !TextUtils.isEmpty(jobDetailResponse.bossBaseInfo.teamDesc)) {
                    return new JobComIntroInfo(jobDetailResponse.bossBaseInfo.teamDesc, jobDetailResponse.bossBaseInfo.teamLureList, false);
                }
            }
        }

        return null;
    }

    /**
     * Needs a valid job and both brandComInfo and headhunterInfo non-null.
     */
    private static JobHunterComInfo buildHunterComInfo(GetJobDetailResponse jobDetailResponse) {
        ServerJobBaseInfoBean serverJobBaseInfoBean = jobDetailResponse.jobBaseInfo;
        if (serverJobBaseInfoBean != null && serverJobBaseInfoBean.isJobValid() && jobDetailResponse.brandComInfo != null && jobDetailResponse.headhunterInfo != null) {
            return new JobHunterComInfo(jobDetailResponse.brandComInfo, jobDetailResponse.headhunterInfo);
        }

        return null;
    }

    /**
     * The flags are computed before the validity check, so they are derived even when the method
     * returns null.
     */
    private static JobComInfo buildComInfo(GetJobDetailResponse jobDetailResponse) {
        ServerJobBaseInfoBean serverJobBaseInfoBean = jobDetailResponse.jobBaseInfo;
        boolean isDianZhang = jobDetailResponse.bossBaseInfo != null && jobDetailResponse.bossBaseInfo.isDianZhangZpSource();
        boolean isBlueCollar = jobDetailResponse.jobBaseInfo != null && jobDetailResponse.jobBaseInfo.blueCollarPosition;
        boolean isNewBlueCollarJobPageStyle = jobDetailResponse.appendixInfo != null && jobDetailResponse.appendixInfo.newBlueCollarJobPageStyle;
        if (serverJobBaseInfoBean != null && serverJobBaseInfoBean.isJobValid() && jobDetailResponse.brandComInfo != null) {
            return new JobComInfo(jobDetailResponse.brandComInfo, isDianZhang, isBlueCollar, isNewBlueCollarJobPageStyle, serverJobBaseInfoBean.proxyType);
        }

        return null;
    }

    /**
     * Same gate as buildComInfo, but the row gets only the brand bean and the proxy and
     * blue-collar flags.
     */
    private static JobComFrontInfo buildComFrontInfo(GetJobDetailResponse jobDetailResponse) {
        ServerJobBaseInfoBean serverJobBaseInfoBean = jobDetailResponse.jobBaseInfo;
        boolean isDianZhang = jobDetailResponse.bossBaseInfo != null && jobDetailResponse.bossBaseInfo.isDianZhangZpSource();
        boolean isBlueCollar = jobDetailResponse.jobBaseInfo != null && jobDetailResponse.jobBaseInfo.blueCollarPosition;
        if (serverJobBaseInfoBean != null && serverJobBaseInfoBean.isJobValid() && jobDetailResponse.brandComInfo != null) {
            return new JobComFrontInfo(jobDetailResponse.brandComInfo, isDianZhang, isBlueCollar);
        }

        return null;
    }

    /**
     * Needs a valid job, an appendix and a non-null kindlyReminder; the whole appendix bean is
     * passed to the row.
     */
    private static JobHiringTipsInfo buildHiringTipsInfo(GetJobDetailResponse jobDetailResponse) {
        ServerJobBaseInfoBean serverJobBaseInfoBean = jobDetailResponse.jobBaseInfo;
        ServerJobAppendixInfoBean appendixInfoBean = jobDetailResponse.appendixInfo;
        if (serverJobBaseInfoBean != null && serverJobBaseInfoBean.isJobValid() && appendixInfoBean != null && appendixInfoBean.kindlyReminder != null) {
            return new JobHiringTipsInfo(appendixInfoBean);
        }

        return null;
    }

    /**
     * Any positive anonymous value counts as anonymous, and a null bean does not.
     */
    private static boolean isAnonymous(ServerJobBaseInfoBean serverJobBaseInfoBean) {
        return serverJobBaseInfoBean != null && serverJobBaseInfoBean.anonymous > 0;
    }

    /**
     * Returns null for anonymous jobs and for missing or invalid jobs. Otherwise it picks row type
     * 10 when staticMapUrl is non-empty and 11 when it is empty, and adds the home address and its
     * distance when present.
     */
    private static JobLocationMapInfo buildLocationMapInfo(GetJobDetailResponse jobDetailResponse) {
        ServerJobBaseInfoBean serverJobBaseInfoBean = jobDetailResponse.jobBaseInfo;

        if (isAnonymous(serverJobBaseInfoBean)) {
            return null;
        }

        if (serverJobBaseInfoBean != null && serverJobBaseInfoBean.isJobValid()) {
            String staticMapUrl = serverJobBaseInfoBean.staticMapUrl;
            ServerGeekHomeAddressInfoBean geekHomeAddressInfo = null;
            // Distance stays 0 when there is no home address, so a 0 here does not tell a real
            // zero distance from a missing home.
            float distance = 0;
            if (jobDetailResponse.geekHomeAddressInfo != null) {
                geekHomeAddressInfo = jobDetailResponse.geekHomeAddressInfo;
                // AMapUtils.calculateLineDistance gives meters, which are then rounded to one
                // decimal in kilometers. For example, 12345 m gives 12.345, times 10 is 123.45,
                // Math.round gives 123, and dividing by 10 gives 12.3 km.
                LatLng homeLatLng = new LatLng(geekHomeAddressInfo.latitude, geekHomeAddressInfo.longitude);
                LatLng jobLatLng = new LatLng(jobDetailResponse.jobBaseInfo.latitude, jobDetailResponse.jobBaseInfo.longitude);
                // 距离换算为公里，保留一位小数
                distance = Math.round(AMapUtils.calculateLineDistance(homeLatLng, jobLatLng) * 1.0f / 1000f * 10f) / 10f;
            }
            // The empty-string check selects the no-image row type; the layout builders check the
            // same field to decide whether to add a divider.
            if (TextUtils.isEmpty(staticMapUrl)) {
                return new JobLocationMapInfo(11, serverJobBaseInfoBean, geekHomeAddressInfo, distance);
            } else {
                return new JobLocationMapInfo(10, serverJobBaseInfoBean, geekHomeAddressInfo, distance);
            }
        }

        return null;
    }

    /**
     * isFriend defaults to false when relationInfo is null. The row needs a valid job and a
     * non-null competitiveInfo.
     */
    private static JobCompetitiveInfo buildCompetitiveInfo(GetJobDetailResponse jobDetailResponse) {
        ServerJobBaseInfoBean serverJobBaseInfoBean = jobDetailResponse.jobBaseInfo;
        boolean isFriend = jobDetailResponse.relationInfo != null && jobDetailResponse.relationInfo.isFriend;
        if (serverJobBaseInfoBean != null && serverJobBaseInfoBean.isJobValid() && jobDetailResponse.competitiveInfo != null) {
            return new JobCompetitiveInfo(isFriend, jobDetailResponse.competitiveInfo);
        }

        return null;
    }

    /**
     * This is the inverse of the validity gate on the other sections: it returns a row only when
     * jobBaseInfo is null or not valid.
     */
    private static JobOfflineStatusInfo buildOfflineStatusInfo(GetJobDetailResponse jobDetailResponse) {
        ServerJobBaseInfoBean infoBean = jobDetailResponse.jobBaseInfo;
        if (infoBean != null && infoBean.isJobValid()) {
            return null;
        }

        // A missing jobBaseInfo gives a jobId of 0 in the status row.
        long jobId = infoBean == null ? 0 : infoBean.jobId;
        return new JobOfflineStatusInfo(jobId);
    }

    /**
     * Urgent hiring needs a valid job and a oneKeyResumeInfo whose isTopCardType returns true; the
     * row shows its topKeyWord.
     */
    private static JobHiringEmergencyInfo buildHiringEmergencyInfo(GetJobDetailResponse jobDetailResponse) {
        if (jobDetailResponse.jobBaseInfo != null && jobDetailResponse.jobBaseInfo.isJobValid() && jobDetailResponse.oneKeyResumeInfo != null && jobDetailResponse.oneKeyResumeInfo.isTopCardType()) {
            return new JobHiringEmergencyInfo(jobDetailResponse.oneKeyResumeInfo.topKeyWord);
        }

        return null;
    }

    private static JobRelativePositionTitleInfo buildRelativePositionTitleInfo() {
        return new JobRelativePositionTitleInfo();
    }

    /**
     * Related jobs are omitted when the boss id equals UserManager.getUid(), or when the job is
     * missing or invalid, or when relatedJobList is empty. Otherwise one row is built per non-null
     * item, in server order.
     */
    private static List<JobRelationPositionInfo> buildRelationPositionList(GetJobDetailResponse jobDetailResponse) {
        ServerJobBaseInfoBean serverJobBaseInfoBean = jobDetailResponse.jobBaseInfo;
        ServerRelatedJobInfoBean serverRelatedJobInfoBean = jobDetailResponse.relatedJobInfo;
        ServerBossBaseInfoBean serverBossBaseInfoBean = jobDetailResponse.bossBaseInfo;
        if (serverBossBaseInfoBean != null && UserManager.getUid() != serverBossBaseInfoBean.bossId &&
                serverJobBaseInfoBean != null && serverJobBaseInfoBean.isJobValid() &&
                serverRelatedJobInfoBean != null && !LList.isEmpty(serverRelatedJobInfoBean.relatedJobList)) {
            List<JobRelationPositionInfo> list = new ArrayList<>();
            for (ServerRelatedJobItemBean itemBean : serverRelatedJobInfoBean.relatedJobList) {
                if (itemBean == null) {
                    continue;
                }
                list.add(new JobRelationPositionInfo(itemBean));
            }

            // If every entry was null this list is empty but still non-null.
            return list;
        }

        return null;
    }

    /**
     * Needs showHomeAddress on the home address info and a job intent whose id matches the
     * expected id from paramBean.
     */
    private static JobBlueCollarLocationEditInfo buildBlueCollarLocationEditInfo(GetJobDetailResponse jobDetailResponse, ParamBean paramBean) {
        // Only a present but invalid job stops the build here; a null jobBaseInfo passes this
        // check and is handled below with a jobId of 0 and no job coordinates.
        if (jobDetailResponse != null && jobDetailResponse.jobBaseInfo != null && !jobDetailResponse.jobBaseInfo.isJobValid()) {
            return null;
        }

        if (jobDetailResponse != null && jobDetailResponse.geekHomeAddressInfo != null && jobDetailResponse.geekHomeAddressInfo.showHomeAddress) {
            long jobId = jobDetailResponse.jobBaseInfo != null ? jobDetailResponse.jobBaseInfo.jobId : 0;
            List<JobIntentBean> list = JobIntentManager.getJobIntentList();
            // A null paramBean means an expected id of 0, so only an intent whose jobIntentId is 0
            // can match.
            long expectId = paramBean != null ? paramBean.expectId : 0;

            // 查找与当前期望匹配的求职意向
            JobIntentBean jobIntentBean = null;
            // The first matching intent is used; duplicates with the same id after it are ignored.
            if (!LList.isEmpty(list)) {
                for (JobIntentBean bean : list) {
                    if (bean != null && bean.jobIntentId == expectId) {
                        jobIntentBean = bean;
                        break;
                    }
                }
            }

            if (jobIntentBean != null && jobIntentBean != null) {
                LatLonPoint jobLatLon = null;
                // Job coordinates stay null when jobBaseInfo is missing, and the row is still
                // built with the home address.
                if (jobDetailResponse.jobBaseInfo != null) {
                    jobLatLon = new LatLonPoint(jobDetailResponse.jobBaseInfo.latitude, jobDetailResponse.jobBaseInfo.longitude);
                }
                return new JobBlueCollarLocationEditInfo(jobIntentBean, jobDetailResponse.geekHomeAddressInfo, jobLatLon, jobId);
            }
        }

        return null;
    }

    private static JobStatusInfo buildJobStatusInfo() {
        return new JobStatusInfo();
    }

    /**
     * Only jobType 6 on a valid job yields a row.
     */
    private static JobPartTimeCtBInfo buildPartTimeInfo(GetJobDetailResponse jobDetailResponse) {
        ServerJobBaseInfoBean serverJobBaseInfoBean = jobDetailResponse.jobBaseInfo;
        if (serverJobBaseInfoBean != null && serverJobBaseInfoBean.isJobValid() && serverJobBaseInfoBean.jobType == 6) {//兼职
            // If workdayDesc, periodDesc and settlementDesc are all empty, no row is built; any
            // single non-empty field is enough.
            if (TextUtils.isEmpty(serverJobBaseInfoBean.workdayDesc) &&
                    TextUtils.isEmpty(serverJobBaseInfoBean.periodDesc) &&
                    TextUtils.isEmpty(serverJobBaseInfoBean.settlementDesc)) {
                return null;
            }
            return new JobPartTimeCtBInfo(serverJobBaseInfoBean);
        }

        return null;
    }
}
