/*
 * Turns a user's profile into the flat, ordered list of typed items that a resume screen renders,
 * one item per header, entry, divider, expand control or placeholder. For a user with geek info,
 * buildResumeList starts with a title and divider. Then, by load state, it appends the full resume
 * sections, a loading item or a failure item. Each private factory wraps one part of the geek data
 * in its item type and returns null when that part is empty, and buildResumeList uses this to
 * leave out whole sections. Work, project and volunteer lists longer than three are cut to three
 * entries plus an expand item, unless the caller passes the matching expand flag.
 */
package com.mitera.bradelia.module.resume.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.user.JobIntentManager;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.entity.EduBean;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.my.entity.ProjectBean;
import com.mitera.bradelia.module.my.entity.VolunteerBean;
import com.mitera.bradelia.module.my.entity.WorkBean;
import com.mitera.bradelia.module.resume.entity.BaseResumeData;
import com.mitera.bradelia.module.resume.entity.ResumeBasicInfo;
import com.mitera.bradelia.module.resume.entity.ResumeBlueAdvantageInfo;
import com.mitera.bradelia.module.resume.entity.ResumeCertificationInfo;
import com.mitera.bradelia.module.resume.entity.ResumeDesignWorkShowInfo;
import com.mitera.bradelia.module.resume.entity.ResumeEduInfo;
import com.mitera.bradelia.module.resume.entity.ResumeExpSupplementInfo;
import com.mitera.bradelia.module.resume.entity.ResumeExpandInfo;
import com.mitera.bradelia.module.resume.entity.ResumeExpectInfo;
import com.mitera.bradelia.module.resume.entity.ResumeLoadFailedInfo;
import com.mitera.bradelia.module.resume.entity.ResumeLoadingInfo;
import com.mitera.bradelia.module.resume.entity.ResumeOverHeightInfo;
import com.mitera.bradelia.module.resume.entity.ResumeProjectInfo;
import com.mitera.bradelia.module.resume.entity.ResumeQAInfo;
import com.mitera.bradelia.module.resume.entity.ResumeSectionInfo;
import com.mitera.bradelia.module.resume.entity.ResumeSocialInfo;
import com.mitera.bradelia.module.resume.entity.ResumeTitleInfo;
import com.mitera.bradelia.module.resume.entity.ResumeVolunteerInfo;
import com.mitera.bradelia.module.resume.entity.ResumeWorkInfo;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerQuestionBean;
import net.bradelia.api.bean.ServerQuestionCategoryBean;

/**
 * createDivider, called unqualified from these static methods, is inherited from BaseResumeBuilder
 * and supplies every divider item in the list.
 */
public class ResumeListBuilder extends BaseResumeBuilder {

    /**
     * 构建列表数据
     */
    public static List<BaseResumeData> buildResumeList(Activity activity, UserBean userBean,
                                                       int geekInfoState, boolean isExpandWorkList, boolean isExpandProjectList, boolean isExpandVolunteersList) {
        // A missing user or geek info returns null instead of an empty list; otherwise the title
        // and its divider are added whatever the state.
        if (null != userBean && null != userBean.geekInfo) {
            GeekInfoBean geekInfo = userBean.geekInfo;
            List<BaseResumeData> list = new ArrayList<>();
            list.add(createTitleInfo(userBean));
            list.add(createDivider());
            // State 0 builds every section; 1 adds only a loading item after the title; any other
            // value adds a failure item instead.
            if (geekInfoState == 0) {
                list.add(createBasicInfo(userBean));
                list.add(createDivider());
                // The character and skill label sections appear only when webResumeLabelModule is
                // 1, and each is dropped when its label list is empty. They share one item type,
                // with 0 or 1 passed as the second argument to tell the two lists apart.
                if (geekInfo.geekFeature != null && geekInfo.geekFeature.webResumeLabelModule == 1) {//性格
                    ResumeBlueAdvantageInfo charInfo = createCharacterLabelInfo(geekInfo);
                    if (charInfo != null) {
                        list.add(createSectionInfo("性格"));
                        list.add(charInfo);
                        list.add(createDivider());//--------
                    }
                }
                if (geekInfo.geekFeature != null && geekInfo.geekFeature.webResumeLabelModule == 1) {//技能和优势
                    ResumeBlueAdvantageInfo techInfo = createSkillLabelInfo(geekInfo);
                    if (techInfo != null) {
                        list.add(createSectionInfo("技能和优势"));
                        list.add(techInfo);
                        list.add(createDivider());//--------
                    }
                }
                // The expectation section comes from the first entry held by JobIntentManager, not
                // from userBean. It can therefore appear or disappear independently of the profile
                // passed in.
                ResumeExpectInfo expectInfo = createExpectInfo();
                if (null != expectInfo) {
                    list.add(createSectionInfo(activity.getString(R.string.string_geek_expect_title)));
                    list.add(expectInfo);
                    list.add(createDivider());//--------
                }


                List<ResumeWorkInfo> workInfoList = createWorkInfos(geekInfo);
                ResumeExpSupplementInfo workSupplementInfo = null;
                // The work supplement is prepared here but used only when there are no work
                // entries. It needs completeType above 0 and at least one position with a
                // non-empty name. If every name is empty, createExpSupplementInfo returns null and
                // no fallback section appears.
                if (geekInfo.completeType > 0 && !LList.isEmpty(geekInfo.doneWorkPositionList)) {
                    List<String> workPositionList = new ArrayList<>();
                    for (LevelBean bean : geekInfo.doneWorkPositionList) {
                        if (null != bean && !TextUtils.isEmpty(bean.name)) {
                            workPositionList.add(bean.name);
                        }
                    }
                    workSupplementInfo = createExpSupplementInfo(1, workPositionList);
                }
                if (workInfoList != null && workInfoList.size() > 0) {
                    // Interns and fresh graduates get the internship title and everyone else the
                    // work title; the supplement fallback below always uses the work title.
                    boolean isWorkResume = !geekInfo.isIntern() && !geekInfo.isFreshGraduate();
                    list.add(createSectionInfo(activity.getString(!isWorkResume ? R.string.string_geek_internship_title : R.string.string_geek_work_title)));
                    int count = workInfoList.size();
                    // With more than three entries and the list not expanded, only the first three
                    // are shown, with dividers between them, then an expand item carrying the full
                    // count, then one closing divider. E.g. 5 entries collapsed give entry,
                    // divider, entry, divider, entry, expand(1, 5), divider. With three or fewer
                    // entries, or when expanded, each entry gets its own trailing divider.
                    if (workInfoList.size() > 3 && !isExpandWorkList) {
                        List<ResumeWorkInfo> workListTemp = workInfoList.subList(0, 3);
                        int size = workListTemp.size();
                        for (int i = 0; i < size; i++) {
                            ResumeWorkInfo info = workListTemp.get(i);
                            if (null != info) {
                                list.add(info);
                                if (i < (size - 1)) {
                                    list.add(createDivider());
                                }
                            }
                        }
                        // Expand type 1 marks the work list; projects use 2, QA uses 3 and
                        // volunteer entries use 4.
                        list.add(createExpandInfo(1, count));
                        list.add(createDivider());
                    } else {
                        for (int i = 0; i < count; i++) {
                            ResumeWorkInfo info = workInfoList.get(i);
                            if (null != info) {
                                list.add(info);
                                list.add(createDivider());
                            }
                        }
                    }
                } else if (null != workSupplementInfo) {
                    list.add(createSectionInfo(activity.getString(R.string.string_geek_work_title)));
                    list.add(workSupplementInfo);
                    list.add(createDivider());//--------
                }

                // Projects follow the same three-entry collapse rule, driven by
                // isExpandProjectList and using expand type 2.
                List<ResumeProjectInfo> projectInfoList = createProjectInfos(geekInfo);
                if (projectInfoList != null && projectInfoList.size() > 0) {
                    list.add(createSectionInfo(activity.getString(R.string.string_geek_project_title)));
                    int count = projectInfoList.size();
                    if (count > 3 && !isExpandProjectList) {//超过3条折叠
                        List<ResumeProjectInfo> projectTempList = projectInfoList.subList(0, 3);
                        int size = projectTempList.size();
                        for (int i = 0; i < size; i++) {
                            ResumeProjectInfo info = projectTempList.get(i);
                            if (null != info) {
                                list.add(info);
                                if (i < (size - 1)) {
                                    list.add(createDivider());
                                }
                            }
                        }
                        list.add(createExpandInfo(2, count));
                        list.add(createDivider());
                    } else {//显示后面所有条数
                        for (int i = 0; i < count; i++) {
                            ResumeProjectInfo info = projectInfoList.get(i);
                            if (null != info) {
                                list.add(info);
                                list.add(createDivider());
                            }
                        }
                    }
                }

                // Volunteer entries collapse the same way, driven by isExpandVolunteersList and
                // using expand type 4.
                List<ResumeVolunteerInfo> volunteerInfoList = createVolunteerInfos(geekInfo);
                if (volunteerInfoList != null && volunteerInfoList.size() > 0) {
                    list.add(createSectionInfo(activity.getString(R.string.string_geek_volunteer_title)));
                    int count = volunteerInfoList.size();
                    if (count > 3 && !isExpandVolunteersList) {//超过3条折叠
                        List<ResumeVolunteerInfo> projectTempList = volunteerInfoList.subList(0, 3);
                        int size = projectTempList.size();
                        for (int i = 0; i < size; i++) {
                            ResumeVolunteerInfo info = projectTempList.get(i);
                            if (null != info) {
                                list.add(info);
                                if (i < (size - 1)) {
                                    list.add(createDivider());
                                }
                            }
                        }
                        list.add(createExpandInfo(4, count));
                        list.add(createDivider());
                    } else {//显示后面所有条数
                        for (int i = 0; i < count; i++) {
                            ResumeVolunteerInfo info = volunteerInfoList.get(i);
                            if (null != info) {
                                list.add(info);
                                list.add(createDivider());
                            }
                        }
                    }
                }

                List<ResumeEduInfo> eduInfoList = createEduInfos(geekInfo);
                // The degree name feeds an education supplement of type 2, shown only when there
                // are no education entries. An empty degree name yields no supplement, and then
                // the education section is left out entirely.
                List<String> degreeList = new ArrayList<>();
                if (!TextUtils.isEmpty(geekInfo.degreeName)) {
                    degreeList.add(geekInfo.degreeName);
                }
                ResumeExpSupplementInfo eduSupplementInfo = createExpSupplementInfo(2, degreeList);
                if (eduInfoList != null && eduInfoList.size() > 0) {
                    list.add(createSectionInfo(activity.getString(R.string.string_geek_education_title)));
                    // Education entries are never collapsed; every one is listed with its own
                    // divider.
                    int count = eduInfoList.size();
                    for (int i = 0; i < count; i++) {
                        ResumeEduInfo info = eduInfoList.get(i);
                        if (null != info) {
                            list.add(info);
                            list.add(createDivider());
                        }
                    }
                } else if (null != eduSupplementInfo) {
                    list.add(createSectionInfo(activity.getString(R.string.string_geek_education_title)));
                    list.add(eduSupplementInfo);
                    list.add(createDivider());//--------
                }

                List<ResumeCertificationInfo> certificationInfos = createCertificationInfos(geekInfo);
                // createCertificationInfos returns one item that wraps the whole certification
                // list, so this loop adds a single item and one divider.
                if (certificationInfos != null && certificationInfos.size() > 0) {
                    list.add(createSectionInfo(activity.getString(R.string.string_geek_certification_title)));
                    int count = certificationInfos.size();
                    for (int i = 0; i < count; i++) {
                        ResumeCertificationInfo info = certificationInfos.get(i);
                        if (null != info) {
                            list.add(info);
                            list.add(createDivider());
                        }
                    }
                }
                // Social links follow the previous section's closing divider directly, with no
                // header and no divider of their own.
                ResumeSocialInfo socialInfo = createSocialInfo(geekInfo);
                if (null != socialInfo) {
                    list.add(socialInfo);
                }
                ResumeDesignWorkShowInfo designWorkInfo = createDesignWorkInfo(geekInfo);
                if (null != designWorkInfo) {
                    // The design-work section puts its divider before its header, which separates
                    // it from the social item or from the last section's divider.
                    list.add(createDivider());//--------
                    list.add(createSectionInfo(activity.getString(R.string.string_geek_work_design_show)));
                    list.add(designWorkInfo);
                }

                ResumeQAInfo qaInfo = createQAInfo(geekInfo.geekQuestInfoV2);
                if (null != qaInfo) {
                    // QA uses the createDivider(true) variant before its header. The divider and
                    // expand item (type 3) are added only when qaInfo.size is above 1.
                    list.add(createDivider(true));//--------
                    list.add(createSectionInfo(activity.getString(R.string.string_my_qa_title)));
                    list.add(qaInfo);
                    int qaSize = qaInfo.size;
                    if (qaSize > 1) {
                        list.add(createDivider());
                        list.add(createExpandInfo(3, qaSize));
                    }
                }

                // The over-height item always ends a fully built resume, whichever section came
                // last.
                list.add(new ResumeOverHeightInfo());
            } else if (geekInfoState == 1) {
                list.add(new ResumeLoadingInfo());
            } else {
                list.add(new ResumeLoadFailedInfo());
            }
            return list;
        }
        return null;
    }

    private static ResumeTitleInfo createTitleInfo(UserBean userBean) {
        return new ResumeTitleInfo(userBean);
    }

    private static ResumeBasicInfo createBasicInfo(UserBean userBean) {
        return new ResumeBasicInfo(userBean);
    }

    /**
     * Only the first job intent is used; when LList.getElement yields null, no expectation item is
     * built.
     */
    private static ResumeExpectInfo createExpectInfo() {
        List<JobIntentBean> list = JobIntentManager.getJobIntentList();
        JobIntentBean jobIntentBean = LList.getElement(list, 0);
        if (null != jobIntentBean) {
            return new ResumeExpectInfo(jobIntentBean);
        }
        return null;
    }

    /**
     * Returns null, not an empty list, when LList.isEmpty reports workList empty, and skips null
     * beans. The project, volunteer and education factories below follow the same pattern.
     */
    private static List<ResumeWorkInfo> createWorkInfos(GeekInfoBean geekInfo) {
        if (!LList.isEmpty(geekInfo.workList)) {
            int count = geekInfo.workList.size();
            List<ResumeWorkInfo> list = new ArrayList<>(count);
            for (WorkBean workBean : geekInfo.workList) {
                if (null == workBean) continue;
                list.add(new ResumeWorkInfo(workBean));
            }
            return list;
        }
        return null;
    }

    private static List<ResumeProjectInfo> createProjectInfos(GeekInfoBean geekInfo) {
        if (!LList.isEmpty(geekInfo.projectList)) {
            int count = geekInfo.projectList.size();
            List<ResumeProjectInfo> list = new ArrayList<>(count);
            for (ProjectBean projectBean : geekInfo.projectList) {
                if (null == projectBean) continue;
                list.add(new ResumeProjectInfo(projectBean));
            }
            return list;
        }
        return null;
    }

    private static List<ResumeVolunteerInfo> createVolunteerInfos(GeekInfoBean geekInfo) {
        if (!LList.isEmpty(geekInfo.volunteerList)) {
            int count = geekInfo.volunteerList.size();
            List<ResumeVolunteerInfo> list = new ArrayList<>(count);
            for (VolunteerBean volunteerBean : geekInfo.volunteerList) {
                if (null == volunteerBean) continue;
                list.add(new ResumeVolunteerInfo(volunteerBean));
            }
            return list;
        }
        return null;
    }

    private static List<ResumeEduInfo> createEduInfos(GeekInfoBean geekInfo) {
        if (!LList.isEmpty(geekInfo.eduList)) {
            int count = geekInfo.eduList.size();
            List<ResumeEduInfo> list = new ArrayList<>(count);
            for (EduBean eduBean : geekInfo.eduList) {
                if (null == eduBean) continue;
                list.add(new ResumeEduInfo(eduBean));
            }
            return list;
        }
        return null;
    }

    private static List<ResumeCertificationInfo> createCertificationInfos(GeekInfoBean geekInfo) {
        // Capacity is sized to the source list, but only one item is added, and it holds the
        // entire certification list.
        if (!LList.isEmpty(geekInfo.certificationList)) {
            int count = geekInfo.certificationList.size();
            List<ResumeCertificationInfo> list = new ArrayList<>(count);
            list.add(new ResumeCertificationInfo(geekInfo.certificationList));
            return list;
        }
        return null;
    }

    /**
     * Wraps the character labels with kind 0; createSkillLabelInfo below uses kind 1 for skill
     * labels.
     */
    private static ResumeBlueAdvantageInfo createCharacterLabelInfo(GeekInfoBean geekInfo) {
        if (!LList.isEmpty(geekInfo.geekCharacterLabelList)) {
            return new ResumeBlueAdvantageInfo(geekInfo.geekCharacterLabelList, 0);
        }
        return null;
    }

    private static ResumeBlueAdvantageInfo createSkillLabelInfo(GeekInfoBean geekInfo) {
        if (!LList.isEmpty(geekInfo.geekSkillLabelList)) {
            return new ResumeBlueAdvantageInfo(geekInfo.geekSkillLabelList, 1);
        }
        return null;
    }

    /**
     * Returns null for an empty link list, so buildResumeList then adds no social item.
     */
    private static ResumeSocialInfo createSocialInfo(GeekInfoBean geekInfo) {
        if (!LList.isEmpty(geekInfo.socialURLs)) {
            return new ResumeSocialInfo(geekInfo.socialURLs);
        }
        return null;
    }

    private static ResumeDesignWorkShowInfo createDesignWorkInfo(GeekInfoBean geekInfo) {
        if (!LList.isEmpty(geekInfo.designWorksList)) {
            return new ResumeDesignWorkShowInfo(geekInfo.designWorksList);
        }
        return null;
    }

    /**
     * Type 1 is used for past work positions and 2 for the degree. An empty name list returns null
     * so that the caller drops the fallback section.
     */
    private static ResumeExpSupplementInfo createExpSupplementInfo(int type, List<String> skillNames) {
        if (!LList.isEmpty(skillNames)) {
            return new ResumeExpSupplementInfo(type, skillNames);
        }
        return null;
    }

    /**
     * Only the first question category is wrapped, paired with the overall answerCount of the
     * question bean.
     */
    private static ResumeQAInfo createQAInfo(ServerQuestionBean question) {
        if (null != question && !LList.isEmpty(question.questList)) {
            ServerQuestionCategoryBean element = LList.getElement(question.questList, 0);
            return new ResumeQAInfo(element, question.answerCount);
        }
        return null;
    }

    private static ResumeSectionInfo createSectionInfo(String title) {
        return new ResumeSectionInfo(title);
    }

    /**
     * count is the full size of the list, not the number of entries hidden, so 5 collapsed work
     * entries give expand(1, 5).
     */
    private static ResumeExpandInfo createExpandInfo(int type, int count) {
        return new ResumeExpandInfo(type, count);
    }
}
