/*
 * Turns a VIP resume response and its job into the ordered list of display entities that a resume
 * list adapter renders, with the layout chosen by load state. On success the list is either a
 * single status entity or a run of sections. Those sections are an optional open-job panel, title,
 * basic info, first expectation, first work experience, projects, education, the first Q&A item
 * and an optional open-job button, each added only when its data is present. The loading and
 * failed states share the panel-plus-title header and end with one loading or failure placeholder.
 * The helpers are static factories, and most return null when their input is missing, which
 * buildEntities uses to skip a section.
 */
package com.mitera.bosszhpin.module_boss.component.resume.adapter.builder;

import android.app.Activity;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeBaseEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeDividerEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeLoadFailedEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeLoadingEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeSectionInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeStatusInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.vip.VipResumeBasicInfo;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.vip.VipResumeBlurInfo;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.vip.VipResumeExpectInfo;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.vip.VipResumeOpenJobAction;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.vip.VipResumeOpenJobPanelInfo;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.vip.VipResumeProjectInfo;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.vip.VipResumeQAInfo;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.vip.VipResumeTitleInfo;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.vip.VipResumeWorkInfo;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetGeekResumeVipResponse;
import net.bradelia.api.bean.geek.ServerVipEduBean;
import net.bradelia.api.bean.geek.ServerVipExpectBean;
import net.bradelia.api.bean.geek.ServerVipGeekBaseInfoBean;
import net.bradelia.api.bean.geek.ServerVipGeekQAItemBean;
import net.bradelia.api.bean.geek.ServerVipGeekQuestionBean;
import net.bradelia.api.bean.geek.ServerVipProjectBean;
import net.bradelia.api.bean.geek.ServerVipWorkBean;

/**
 * VIP简历实体构建器
 * 将VIP简历数据转换为各种InfoEntity
 */
public class VipResumeEntityBuilder {
    
    /**
     * 构建VIP简历展示实体列表
     *
     * @param activity 上下文
     * @param data     简历数据
     * @param jobBean  职位数据
     * @param state    0：加载成功，1：加载中，其他：加载失败
     */
    public static List<BossViewResumeBaseEntity> buildEntities(
            Activity activity,
            GetGeekResumeVipResponse data, JobBean jobBean, int state) {
        // A null response yields null rather than an empty list, so callers must handle null;
        // every other path returns a non-null list, which may be empty.
        if (data == null) {
            return null;
        }
        List<BossViewResumeBaseEntity> baseEntityList = new ArrayList<>();
        // Only state 0 builds the full resume; 1 and every other value, negatives included, fall
        // to the loading and failure branches below.
        if (state == 0) {
            //构建展示基本信息 和顶部的职位信息
            if (data.geekStatus > 0) {
                // A positive geekStatus replaces the whole resume body: the list then holds just
                // this one status entity, with no job panel, sections or open-job button.
                baseEntityList.add(createStatusInfo(data.geekStatus));
            } else {
                // The panel is added first so it sits above the title; createOpenJobPanelInfo
                // reads jobBean.jobWaitOpenTag directly, so jobBean must be non-null in every
                // state.
                VipResumeOpenJobPanelInfo resumeOpenJobInfo = createOpenJobPanelInfo(jobBean);
                if (resumeOpenJobInfo != null) {
                    baseEntityList.add(resumeOpenJobInfo);
                }
                ServerVipGeekBaseInfoBean geekBaseInfo4Vip = data.geekBase4Vip;
                VipResumeTitleInfo vipResumeTitleInfo = createTitleInfo(geekBaseInfo4Vip);
                if (vipResumeTitleInfo != null) {
                    baseEntityList.add(vipResumeTitleInfo);
                    // A thin divider follows the title only when the title was added, so a missing
                    // base info leaves no stray divider; the later sections follow the same
                    // pattern.
                    baseEntityList.add(createDefaultDivider());
                }
                //构建基本信息
                int freshGraduate = 0;
                // freshGraduate stays 0 when base info is missing and is handed to the work entity
                // below.
                if (geekBaseInfo4Vip != null) {
                    freshGraduate = geekBaseInfo4Vip.freshGraduate;
                }
                VipResumeBasicInfo basicInfo = createBasicInfo(geekBaseInfo4Vip);
                if (basicInfo != null) {
                    baseEntityList.add(basicInfo);
                    baseEntityList.add(createDefaultDivider());
                }
                //构建求职意向
                VipResumeExpectInfo resumeExpectInfo = createExpectInfo(
                        LList.getElement(data.geekExpPos4VipList, 0));
                // Only the first expectation in geekExpPos4VipList is shown; the section title,
                // entity and divider are added together, so a missing expectation leaves no empty
                // header.
                if (resumeExpectInfo != null) {
                    baseEntityList.add(createSectionTitle(activity.getString(R.string.string_geek_expect_title)));
                    baseEntityList.add(resumeExpectInfo);
                    baseEntityList.add(createDefaultDivider());
                }
                //构建工作经历
                VipResumeWorkInfo workInfo = createWorkInfo(
                        LList.getElement(data.geekWorkExp4VipList, 0),
                        data.unreadWorkExpCount,
                        freshGraduate);
                // As with expectations, only the first work entry is used, along with the
                // response's unread work count; section titles come from activity.getString, so
                // activity must be non-null whenever a section is added.
                if (workInfo != null) {
                    baseEntityList.add(createSectionTitle(activity.getString(R.string.string_geek_work_title)));
                    baseEntityList.add(workInfo);
                    baseEntityList.add(createDefaultDivider());
                }
                //构建项目经历
                if (!LList.isEmpty(data.geekProjExp4VipList)) {
                    // The project title is added once before the loop, followed by one row per
                    // non-null project.
                    baseEntityList.add(createSectionTitle(activity.getString(R.string.string_geek_project_title)));
                    int projectSize = LList.getCount(data.geekProjExp4VipList);
                    for (int i = 0; i < projectSize; i++) {
                        ServerVipProjectBean serverVipProjectBean = LList.getElement(data.geekProjExp4VipList, i);
                        if (serverVipProjectBean != null) {
                            // Index 0 gets the full project entity; later indices become type-1
                            // blur rows carrying only dates, always with position 0, and with
                            // isLast true only for the final index. For example, three projects
                            // give one full row, then blur rows for indices 1 and 2 with isLast
                            // false and true.
                            if (i == 0) {
                                VipResumeProjectInfo vipResumeSensitiveProjectInfo = new VipResumeProjectInfo(
                                        serverVipProjectBean);
                                baseEntityList.add(vipResumeSensitiveProjectInfo);
                            } else {
                                baseEntityList.add(createBlurInfo(
                                        1, serverVipProjectBean.startDate, serverVipProjectBean.endDate, 0, i == projectSize - 1));
                            }
                        }
                    }
                    // One thin divider closes the whole project section rather than one per row.
                    baseEntityList.add(createDefaultDivider());
                }
                //构建教育经历
                List<VipResumeBlurInfo> educationBlurInfoList = createEduInfos(data.geekEduExp4VipList);
                if (!LList.isEmpty(educationBlurInfoList)) {
                    baseEntityList.add(createSectionTitle(activity.getString(R.string.string_geek_education_title)));
                    baseEntityList.addAll(educationBlurInfoList);
                }
                //构建qa
                VipResumeQAInfo resumeGeekQuestionInfo =
                        createQaInfo(data.geekQuestInfo4Vip, data.unreadQuestCount);
                if (resumeGeekQuestionInfo != null) {
                    // The QA section is the only one preceded by a thick divider; all other
                    // separators come from createDefaultDivider and are thin.
                    baseEntityList.add(createDivider(true));
                    baseEntityList.add(createSectionTitle(activity.getString(R.string.string_geek_qa_title)));
                    baseEntityList.add(resumeGeekQuestionInfo);
                }
                // The open-job action goes at the bottom under the same jobWaitOpenTag condition
                // as the top panel, so both appear or neither does.
                VipResumeOpenJobAction resumeOpenJobButtonInfo = createOpenJobAction(jobBean);
                if (resumeOpenJobButtonInfo != null) {
                    baseEntityList.add(resumeOpenJobButtonInfo);
                }
            }
        } else if (state == 1) {
            // While loading, only the panel, the title and its divider are shown, followed by a
            // single loading entity.
            VipResumeOpenJobPanelInfo resumeOpenJobInfo = createOpenJobPanelInfo(jobBean);
            if (resumeOpenJobInfo != null) {
                baseEntityList.add(resumeOpenJobInfo);
            }
            VipResumeTitleInfo vipResumeTitleInfo = createTitleInfo(data.geekBase4Vip);
            if (vipResumeTitleInfo != null) {
                baseEntityList.add(vipResumeTitleInfo);
                baseEntityList.add(createDefaultDivider());
            }
            //添加Loading
            baseEntityList.add(new BossViewResumeLoadingEntity());
        } else {
            // Any state other than 0 or 1 builds the same header as loading but ends with a single
            // load-failed entity.
            VipResumeOpenJobPanelInfo resumeOpenJobInfo = createOpenJobPanelInfo(jobBean);
            if (resumeOpenJobInfo != null) {
                baseEntityList.add(resumeOpenJobInfo);
            }
            VipResumeTitleInfo vipResumeTitleInfo = createTitleInfo(data.geekBase4Vip);
            if (vipResumeTitleInfo != null) {
                baseEntityList.add(vipResumeTitleInfo);
                baseEntityList.add(createDefaultDivider());
            }
            //添加Error
            baseEntityList.add(new BossViewResumeLoadFailedEntity());
        }
        return baseEntityList;
    }

    /**
     * 创建职位开放面板信息
     */
    private static VipResumeOpenJobPanelInfo createOpenJobPanelInfo(JobBean jobBean) {
        // Returns a panel only while the job carries jobWaitOpenTag; otherwise it returns null,
        // which tells buildEntities to skip the panel.
        if (jobBean.jobWaitOpenTag) {
            return new VipResumeOpenJobPanelInfo(jobBean);
        }
        return null;
    }

    /**
     * 创建职位开放按钮信息
     */
    private static VipResumeOpenJobAction createOpenJobAction(JobBean jobBean) {
        if (jobBean.jobWaitOpenTag) {
            return new VipResumeOpenJobAction();
        }
        return null;
    }

    /**
     * 创建标题信息
     */
    private static VipResumeTitleInfo createTitleInfo(ServerVipGeekBaseInfoBean geekBaseInfo4Vip) {
        if (geekBaseInfo4Vip != null) {
            return new VipResumeTitleInfo(geekBaseInfo4Vip);
        }
        return null;
    }

    /**
     * 创建基本信息
     */
    private static VipResumeBasicInfo createBasicInfo(ServerVipGeekBaseInfoBean geekBaseInfo4Vip) {
        if (geekBaseInfo4Vip != null) {
            return new VipResumeBasicInfo(geekBaseInfo4Vip);
        }
        return null;
    }

    /**
     * 创建期望信息
     */
    private static VipResumeExpectInfo createExpectInfo(ServerVipExpectBean serverVipExpectBean) {
        if (serverVipExpectBean != null) {
            return new VipResumeExpectInfo(serverVipExpectBean);
        }
        return null;
    }

    /**
     * 创建板块标题
     */
    private static BossViewResumeSectionInfoEntity createSectionTitle(String title) {
        return new BossViewResumeSectionInfoEntity(title);
    }

    /**
     * 创建工作经历信息
     */
    private static VipResumeWorkInfo createWorkInfo(ServerVipWorkBean serverVipWorkBean, int unreadWorkExpCount, int freshGraduate) {
        if (serverVipWorkBean != null) {
            return new VipResumeWorkInfo(serverVipWorkBean, unreadWorkExpCount, freshGraduate);
        }
        return null;
    }

    /**
     * 创建教育经历
     */
    private static List<VipResumeBlurInfo> createEduInfos(List<ServerVipEduBean> serverVipEduBeans) {
        // When LList.isEmpty reports the input empty, null is returned instead of an empty list.
        if (!LList.isEmpty(serverVipEduBeans)) {
            int size = serverVipEduBeans.size();
            List<VipResumeBlurInfo> vipResumeEduInfos = new ArrayList<>(size);
            // position starts at -1 and is incremented only for non-null beans, so positions stay
            // consecutive (0, 1, 2, ...) even when nulls are skipped.
            int position = -1;
            for (ServerVipEduBean serverVipEduBean : serverVipEduBeans) {
                if (serverVipEduBean == null) {
                    continue;
                }
                position++;
                String startDate = serverVipEduBean.startDate;
                String endDate = serverVipEduBean.endDate;
                // Type 2 marks education blur rows, while projects use 1. isLast compares against
                // size, which counts every element of the input list; for example, three non-null
                // beans give positions 0, 1 and 2, with isLast true only at 2.
                VipResumeBlurInfo eduInfo = createBlurInfo(2, startDate, endDate, position,
                                                           position == size - 1);
                vipResumeEduInfos.add(eduInfo);
            }
            return vipResumeEduInfos;
        }
        return null;
    }

    /**
     * 创建模糊信息
     */
    private static VipResumeBlurInfo createBlurInfo(int type, String startDate, String endDate, int position, boolean isLast) {
        return new VipResumeBlurInfo(type, startDate, endDate, position, isLast);
    }

    /**
     * 创建QA信息
     */
    private static VipResumeQAInfo createQaInfo(ServerVipGeekQuestionBean geekQuestInfo4Vip, int unreadCount) {
        if (geekQuestInfo4Vip != null) {
            // Only the first question in questList is turned into an entity; when that element
            // comes back null, null is returned and buildEntities adds no QA section.
            ServerVipGeekQAItemBean qaItemBean = LList.getElement(geekQuestInfo4Vip.questList, 0);
            if (qaItemBean != null) {
                return new VipResumeQAInfo(qaItemBean, unreadCount);
            }
        }
        return null;
    }

    /**
     * 创建分割线
     */
    private static BossViewResumeDividerEntity createDivider(boolean isThick) {
        return new BossViewResumeDividerEntity(isThick);
    }

    /**
     * 创建状态信息
     */
    private static BossViewResumeStatusInfoEntity createStatusInfo(int status){
        return new BossViewResumeStatusInfoEntity(status);
    }

    /**
     * 创建默认分割线
     */
    private static BossViewResumeDividerEntity createDefaultDivider() {
        // Default separators are thin; only the QA section asks for a thick one.
        return createDivider(false);
    }
}
