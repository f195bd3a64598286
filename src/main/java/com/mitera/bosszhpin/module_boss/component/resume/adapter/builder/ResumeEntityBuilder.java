/*
 * Turns a GeekBean into the flat, ordered list of row entities that the boss-side resume adapter
 * renders. buildResumeItems chooses the layout from the load status and the bean: a single status
 * row, a short loading or failed layout, the DianZhangZp-source layout, or the full layout. Each
 * layout builder appends sections in a fixed order, usually as a section heading, the entries, and
 * divider rows, and leaves out any section whose data is empty. Work, project and volunteer lists
 * longer than three are cut to three plus an expand row unless the matching showAll flag is true.
 * Showing every entry therefore takes another call with that flag set.
 */
package com.mitera.bosszhpin.module_boss.component.resume.adapter.builder;

import android.app.Activity;
import android.text.TextUtils;

import com.mitera.bradelia.module.login.entity.GeekBean;
import com.mitera.bradelia.module.my.entity.EduBean;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.ProjectBean;
import com.mitera.bradelia.module.my.entity.VolunteerBean;
import com.mitera.bradelia.module.my.entity.WorkBean;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeBaseEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeBasicInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeDesignWorkEntryInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeDividerEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeEduInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeExpSupplementInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeExpandInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeExpectInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeJobQaInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeJobQaSectionTitleInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeLoadFailedEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeLoadingEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumePositionExperienceInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumePositionExperienceTitleInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeProjectInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeQAInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeSectionInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeSocialInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeStatusInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeTitleInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeVolunteerInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeWorkInfoEntity;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.CodeAndNameBean;
import net.bradelia.api.bean.ServerDesignGreetingBean;
import net.bradelia.api.bean.ServerQuestionCategoryBean;

/**
 * Stateless holder of static factory methods. No state is kept between calls, so each call builds
 * new entity objects from the bean as it currently stands.
 */
public class ResumeEntityBuilder {

    /**
     * 构建完整的简历内容
     * status: 0 已加载，1 加载中，其他为加载失败
     */
    public static List<BossViewResumeBaseEntity> buildResumeItems(
            Activity activity,
            GeekBean geek,
            int status,
            boolean showAllWork,
            boolean showAllProject,
            boolean showAllVolunteer) {
        // A null bean yields null rather than an empty list, so callers must check for null before
        // they hand the result to an adapter.
        if (geek == null) {
            return null;
        }

        // Every non-null bean produces a non-null list. The loading and failed layouts always hold
        // exactly three rows.
        List<BossViewResumeBaseEntity> contentList = new ArrayList<>();
        // Only status 0 reads the resume content. Any value other than 0 or 1, such as -1 or 2,
        // falls through to the failed layout.
        if (status == 0) {
            // A positive geekStatus takes precedence over everything else. The list then holds
            // only that one status row, with no title, and neither content builder runs even if
            // the bean carries work or education data.
            if (geek.geekStatus > 0) {
                contentList.add(createStatusEntity(geek.geekStatus));
            } else if (geek.isDianZhangZpSource()){
                // DianZhangZp-source candidates get the shorter layout. In that layout
                // showAllProject and showAllVolunteer have no effect.
                contentList.addAll(buildDianZhangItems(activity, geek, showAllWork));
            } else {
                contentList.addAll(buildFullResumeItems(activity, geek, showAllWork, showAllProject, showAllVolunteer));
            }
        } else if (status == 1) {
            // While loading, the title is still built from the bean, followed by a divider and a
            // loading placeholder row.
            contentList.add(createTitleEntity(geek));
            contentList.add(createDivider());
            contentList.add(new BossViewResumeLoadingEntity());
        } else {
            // The failed layout mirrors the loading one, with a failure row in place of the
            // placeholder, so the title stays visible in both cases.
            contentList.add(createTitleEntity(geek));
            contentList.add(createDivider());
            contentList.add(new BossViewResumeLoadFailedEntity());
        }
        return contentList;
    }

    /**
     * 构建 DianZhangZp 来源的简历内容
     */
    private static List<BossViewResumeBaseEntity> buildDianZhangItems(
            Activity activity,
            GeekBean geek,
            boolean showAllWork) {
        // Follows the same order as the full layout. It leaves out the design-work entry, position
        // experience, projects, volunteer work, social and Q&A sections.
        List<BossViewResumeBaseEntity> items = new ArrayList<>();

        // 1. 标题信息
        items.add(createTitleEntity(geek));
        // A divider always follows the title in this layout. In the full layout the divider after
        // basic info can be replaced by the design-work entry instead.
        items.add(createDivider());

        // 2. 基础信息
        items.add(createBasicInfoEntity(geek));
        items.add(createDivider());

        // 3. 求职期望
        BossViewResumeExpectInfoEntity expectEntity = createExpectEntity(geek);
        // The expectation section appears only when expectList has a first element. Its heading,
        // entry and divider are added together or not at all.
        if (expectEntity != null) {
            items.add(createSectionEntity(activity.getString(ResourceIds.BossStringRes.string_geek_expect_title)));
            items.add(expectEntity);
            items.add(createDivider());
        }

        // 4. 职位问答
        BossViewResumeJobQaInfoEntity jobQaEntity = createJobQaEntity(geek);
        // Job Q&A gets its own title row, which carries toAnswerDetailUrl, in place of a plain
        // section heading. No divider is added after the entry here.
        if (jobQaEntity != null) {
            items.add(createJobQaSectionTitleEntity(geek.toAnswerDetailUrl));
            items.add(jobQaEntity);
        }

        // 5. 工作经历
        List<BossViewResumeWorkInfoEntity> workEntities = createWorkEntities(geek);
        // The supplement is a fallback that is shown only when the work list yields no entries. A
        // non-empty geekDzDoneWorks is used first. Otherwise blue-collar candidates fall back to
        // the names in geekDoneWorkPositionList.
        BossViewResumeExpSupplementInfoEntity expSupplementEntity = null;
        if (!LList.isEmpty(geek.geekDzDoneWorks)) {
            expSupplementEntity = createExpSupplementEntity(1, geek.geekDzDoneWorks);
        } else if (geek.isBlueCollarGeek() && !LList.isEmpty(geek.geekDoneWorkPositionList)) {
            List<String> customerVoices = new ArrayList<>();
            for (CodeAndNameBean codeAndNameBean: geek.geekDoneWorkPositionList) {
                // Null beans and names that are null or zero-length are skipped. If every item is
                // skipped, the list is empty, createExpSupplementEntity returns null, and no work
                // section appears at all.
                if (codeAndNameBean != null && !TextUtils.isEmpty(codeAndNameBean.name)) {
                    customerVoices.add(codeAndNameBean.name);
                }
            }
            expSupplementEntity = createExpSupplementEntity(1, customerVoices);
        }
        if (workEntities != null && workEntities.size() > 0) {
            // Interns and graduates get the internship heading. Every other candidate gets the
            // plain work heading.
            items.add(createSectionEntity(activity.getString(geek.isIntern() || geek.isGraduate() ?
                    ResourceIds.BossStringRes.string_geek_internship_title :
                    ResourceIds.BossStringRes.string_geek_work_title)));
            int workSize = workEntities.size();
            // With more than three entries and showAllWork false, only the first three are shown.
            // For example, 5 entries give heading, w1, divider, w2, divider, w3, expand(1, 5),
            // divider. The last shown entry has no divider before the expand row, and the expand
            // row carries the full count of 5.
            if (workEntities.size() > 3 && !showAllWork) {
                List<BossViewResumeWorkInfoEntity> subList = workEntities.subList(0, 3);
                int subSize = subList.size();
                for (int i = 0; i < subSize; i++) {
                    BossViewResumeWorkInfoEntity entity = subList.get(i);
                    if (entity != null) {
                        items.add(entity);
                        if (i < subSize - 1) {
                            items.add(createDivider());
                        }
                    }
                }
                items.add(createExpandEntity(1, workSize));
                items.add(createDivider());
            } else {
                // Otherwise every entry gets its own trailing divider. For example, 2 entries give
                // heading, w1, divider, w2, divider.
                for (int i = 0; i < workSize; i++) {
                    BossViewResumeWorkInfoEntity entity = workEntities.get(i);
                    if (entity != null) {
                        items.add(entity);
                        items.add(createDivider());
                    }
                }
            }
        } else if (expSupplementEntity != null){
            // The fallback section always uses the plain work heading, even for interns and
            // graduates.
            items.add(createSectionEntity(activity.getString(ResourceIds.BossStringRes.string_geek_work_title)));
            items.add(expSupplementEntity);
            items.add(createDivider());
        }

        // 6. 教育经历
        List<BossViewResumeEduInfoEntity> eduEntities = createEduEntities(geek);
        // A non-empty degreeName becomes a one-item list. That list is used only when there are no
        // education entries. With an empty degreeName, the supplement is null and the education
        // section is omitted entirely.
        List<String> degreeList = new ArrayList<>();
        if (!TextUtils.isEmpty(geek.degreeName)) {
            degreeList.add(geek.degreeName);
        }
        BossViewResumeExpSupplementInfoEntity expSupplementEntity1 = createExpSupplementEntity(2, degreeList);
        // Education entries are never truncated. There is no expand row, and each entry is
        // followed by a divider.
        if (eduEntities != null && eduEntities.size() > 0) {
            items.add(createSectionEntity(activity.getString(ResourceIds.BossStringRes.string_geek_education_title)));
            int size = eduEntities.size();
            for (int i = 0; i < size; i++) {
                BossViewResumeEduInfoEntity entity = eduEntities.get(i);
                if (entity != null) {
                    items.add(entity);
                    items.add(createDivider());
                }
            }
        } else if (expSupplementEntity1 != null) {
            items.add(createSectionEntity(activity.getString(ResourceIds.BossStringRes.string_geek_education_title)));
            items.add(expSupplementEntity1);
            items.add(createDivider());
        }

        return items;
    }

    /**
     * 构建完整的简历内容
     */
    private static List<BossViewResumeBaseEntity> buildFullResumeItems(
            Activity activity,
            GeekBean geek,
            boolean showAllWork,
            boolean showAllProject,
            boolean showAllVolunteer) {
        // Sections are appended in this order: title, basic info, expectation, job Q&A, position
        // experience, work, projects, volunteer work, education, social, Q&A. Each one after basic
        // info is skipped when its data is empty.
        List<BossViewResumeBaseEntity> items = new ArrayList<>();

        // 1. 标题信息
        items.add(createTitleEntity(geek));
        items.add(createDivider());

        // 2. 基础信息
        items.add(createBasicInfoEntity(geek));
        // When a design greeting with guide text exists, its entry takes the place of the divider
        // below basic info. Exactly one of the two rows is added.
        BossViewResumeDesignWorkEntryInfoEntity designWorkEntryInfoEntity = createDesignWorkEntry(geek);
        if(designWorkEntryInfoEntity != null) {
            items.add(designWorkEntryInfoEntity);
        } else {
            items.add(createDivider());
        }

        // 3. 求职期望
        BossViewResumeExpectInfoEntity expectEntity = createExpectEntity(geek);
        if (expectEntity != null) {
            items.add(createSectionEntity(activity.getString(ResourceIds.BossStringRes.string_geek_expect_title)));
            items.add(expectEntity);
            items.add(createDivider());
        }

        // 4. 职位问答
        BossViewResumeJobQaInfoEntity jobQaEntity = createJobQaEntity(geek);
        if (jobQaEntity != null) {
            items.add(createJobQaSectionTitleEntity(geek.toAnswerDetailUrl));
            items.add(jobQaEntity);
        }

        // 5. 工作行业，创建BossViewResumePositionExperienceInfoEntity
        BossViewResumePositionExperienceInfoEntity positionExperienceInfoEntity = createPositionExperienceEntity(geek.geekWorkPositionExpDescList);
        // Shown only when geekWorkPositionExpDescList is non-empty. It uses its own title row in
        // place of a generic section heading.
        if (positionExperienceInfoEntity != null) {
            items.add(createPositionExperienceTitleEntity());
            items.add(positionExperienceInfoEntity);
            items.add(createDivider());
        }

        // 6. 工作经历
        List<BossViewResumeWorkInfoEntity> workEntities = createWorkEntities(geek);
        // The same fallback rules as the DianZhangZp layout apply. geekDzDoneWorks comes first,
        // then blue-collar position names, and the supplement is used only when there are no work
        // entries.
        BossViewResumeExpSupplementInfoEntity expSupplementEntity = null;
        if (!LList.isEmpty(geek.geekDzDoneWorks)) {
            expSupplementEntity = createExpSupplementEntity(1, geek.geekDzDoneWorks);
        } else if (geek.isBlueCollarGeek() && !LList.isEmpty(geek.geekDoneWorkPositionList)) {
            List<String> customerVoices = new ArrayList<>();
            for (CodeAndNameBean codeAndNameBean: geek.geekDoneWorkPositionList) {
                if (codeAndNameBean != null && !TextUtils.isEmpty(codeAndNameBean.name)) {
                    customerVoices.add(codeAndNameBean.name);
                }
            }
            expSupplementEntity = createExpSupplementEntity(1, customerVoices);
        }
        if (workEntities != null && workEntities.size() > 0) {
            items.add(createSectionEntity(activity.getString(geek.isGraduate() || geek.isIntern() ?
                    ResourceIds.BossStringRes.string_geek_internship_title :
                    ResourceIds.BossStringRes.string_geek_work_title)));
            int workSize = workEntities.size();
            // The same cut-at-three rule applies. For example, 4 entries with showAllWork false
            // give three entries, two dividers between them, then expand(1, 4) and a divider.
            if (workEntities.size() > 3 && !showAllWork) {
                List<BossViewResumeWorkInfoEntity> subList = workEntities.subList(0, 3);
                int subSize = subList.size();
                for (int i = 0; i < subSize; i++) {
                    BossViewResumeWorkInfoEntity entity = subList.get(i);
                    if (entity != null) {
                        items.add(entity);
                        if (i < subSize - 1) {
                            items.add(createDivider());
                        }
                    }
                }
                items.add(createExpandEntity(1, workSize));
                items.add(createDivider());
            } else {
                for (int i = 0; i < workSize; i++) {
                    BossViewResumeWorkInfoEntity entity = workEntities.get(i);
                    if (entity != null) {
                        items.add(entity);
                        items.add(createDivider());
                    }
                }
            }
        } else if (expSupplementEntity != null){
            items.add(createSectionEntity(activity.getString(ResourceIds.BossStringRes.string_geek_work_title)));
            items.add(expSupplementEntity);
            items.add(createDivider());
        }

        // 7. 项目经历
        List<BossViewResumeProjectInfoEntity> projectEntities = createProjectEntities(geek);
        if (projectEntities != null && projectEntities.size() > 0) {
            items.add(createSectionEntity(activity.getString(ResourceIds.BossStringRes.string_geek_project_title)));
            int projectSize = projectEntities.size();
            // Projects follow the same rule, driven by showAllProject, and use expand type 2. For
            // example, 6 projects show three rows and then expand(2, 6).
            if (projectSize > 3 && !showAllProject) {
                List<BossViewResumeProjectInfoEntity> subList = projectEntities.subList(0, 3);
                int subSize = subList.size();
                for (int i = 0; i < subSize; i++) {
                    BossViewResumeProjectInfoEntity entity = subList.get(i);
                    if (entity != null) {
                        items.add(entity);
                        if (i < subSize - 1) {
                            items.add(createDivider());
                        }
                    }
                }
                items.add(createExpandEntity(2, projectSize));
                items.add(createDivider());
            } else {
                for (int i = 0; i < projectSize; i++) {
                    BossViewResumeProjectInfoEntity entity = projectEntities.get(i);
                    if (entity != null) {
                        items.add(entity);
                        items.add(createDivider());
                    }
                }
            }
        }

        // 8. 志愿经历
        List<BossViewResumeVolunteerInfoEntity> volunteerEntities = createVolunteerEntities(geek);
        if (volunteerEntities != null && volunteerEntities.size() > 0) {
            items.add(createSectionEntity(activity.getString(ResourceIds.BossStringRes.string_geek_volunteer_title)));
            int volunteerSize = volunteerEntities.size();
            // Volunteer entries follow the same rule, driven by showAllVolunteer, and use expand
            // type 4.
            if (volunteerSize > 3 && !showAllVolunteer) {
                List<BossViewResumeVolunteerInfoEntity> subList = volunteerEntities.subList(0, 3);
                int subSize = subList.size();
                for (int i = 0; i < subSize; i++) {
                    BossViewResumeVolunteerInfoEntity entity = subList.get(i);
                    if (entity != null) {
                        items.add(entity);
                        if (i < subSize - 1) {
                            items.add(createDivider());
                        }
                    }
                }
                items.add(createExpandEntity(4, volunteerSize));
                items.add(createDivider());
            } else {
                for (int i = 0; i < volunteerSize; i++) {
                    BossViewResumeVolunteerInfoEntity entity = volunteerEntities.get(i);
                    if (entity != null) {
                        items.add(entity);
                        items.add(createDivider());
                    }
                }
            }
        }

        // 9. 教育经历
        List<BossViewResumeEduInfoEntity> eduEntities = createEduEntities(geek);
        List<String> degreeList = new ArrayList<>();
        if (!TextUtils.isEmpty(geek.degreeName)) {
            degreeList.add(geek.degreeName);
        }
        BossViewResumeExpSupplementInfoEntity expSupplementEntity1 = createExpSupplementEntity(2, degreeList);
        // As in the shorter layout, education is never truncated. The degree-name supplement
        // appears only when eduList yields no entries.
        if (eduEntities != null && eduEntities.size() > 0) {
            items.add(createSectionEntity(activity.getString(ResourceIds.BossStringRes.string_geek_education_title)));
            int eduSize = eduEntities.size();
            for (int i = 0; i < eduSize; i++) {
                BossViewResumeEduInfoEntity entity = eduEntities.get(i);
                if (entity != null) {
                    items.add(entity);
                    items.add(createDivider());
                }
            }
        } else if (expSupplementEntity1 != null) {
            items.add(createSectionEntity(activity.getString(ResourceIds.BossStringRes.string_geek_education_title)));
            items.add(expSupplementEntity1);
            items.add(createDivider());
        }

        // 10. 社交经历
        BossViewResumeSocialInfoEntity socialEntity = createSocialEntity(geek);
        // The social row is added without a heading or a divider of its own. The Q&A block below
        // starts with its own large divider.
        if (socialEntity != null) {
            items.add(socialEntity);
        }

        // 11. Q&A
        BossViewResumeQAInfoEntity qaEntity = createQAEntity(geek);
        if (qaEntity != null) {
            // This is the only place a large divider is requested. It separates the Q&A block from
            // the sections above it.
            items.add(createDividerEntity(true));
            items.add(createSectionEntity(activity.getString(ResourceIds.BossStringRes.string_geek_qa_title)));
            items.add(qaEntity);
            // The count comes from questionBean.answerCount, not from the single category shown.
            // With a count of 1 nothing follows the entry. With a count of 4, a divider and then
            // expand(3, 4) are appended.
            int qaCount = qaEntity.answerCount;
            if (qaCount > 1) {
                items.add(createDivider());
                items.add(createExpandEntity(3, qaCount));
            }
        }

        return items;
    }


    /**
     * 创建标题信息 Entity
     *
     * @param geekBean 求职者信息
     * @return BossViewResumeTitleInfoEntity 对象
     */
    private static BossViewResumeTitleInfoEntity createTitleEntity(GeekBean geekBean) {
        return new BossViewResumeTitleInfoEntity(geekBean);
    }

    /**
     * 创建基础信息 Entity
     *
     * @param geekBean 求职者信息
     * @return BossViewResumeBasicInfoEntity 对象
     */
    private static BossViewResumeBasicInfoEntity createBasicInfoEntity(GeekBean geekBean) {
        return new BossViewResumeBasicInfoEntity(geekBean);
    }

    /**
     * Returns null when the bean has no designGreeting or its greetingGuide is null or
     * zero-length. geekBean itself is dereferenced directly, so it must not be null.
     */
    private static BossViewResumeDesignWorkEntryInfoEntity createDesignWorkEntry(GeekBean geekBean) {
        ServerDesignGreetingBean greetingBean = geekBean.designGreeting;
        if(greetingBean == null || TextUtils.isEmpty(greetingBean.greetingGuide)) {
            return null;
        }
        return new BossViewResumeDesignWorkEntryInfoEntity(greetingBean);
    }

    /**
     * 创建求职期望 Entity
     *
     * @param geekBean 求职者信息
     * @return BossViewResumeExpectInfoEntity 对象，没有求职期望则返回 null
     */
    private static BossViewResumeExpectInfoEntity createExpectEntity(GeekBean geekBean) {
        // Only the element at index 0 of expectList is used. Any further expectations do not
        // appear. A null element, or no element, means no expectation section.
        JobIntentBean jobIntentBean = LList.getElement(geekBean.expectList, 0);
        if (jobIntentBean == null) {
            return null;
        }

        // The DianZhangZp flag is passed through, so the same entity type serves both layouts.
        return new BossViewResumeExpectInfoEntity(jobIntentBean, geekBean.isDianZhangZpSource());
    }


    /**
     * 创建工作经历 Entity 列表
     *
     * @param geekBean 求职者信息
     * @return List<BossViewResumeWorkInfoEntity> 对象，列表为空则返回 null
     */
    private static List<BossViewResumeWorkInfoEntity> createWorkEntities(GeekBean geekBean) {
        List<WorkBean> beans = geekBean.workList;
        // An empty workList returns null. Callers check for both null and size, because the list
        // built below can also be empty.
        if (LList.isEmpty(beans)) {
            return null;
        }

        int size = beans.size();
        List<BossViewResumeWorkInfoEntity> lst = new ArrayList<>(size);
        // Null beans are skipped. If every bean is null, an empty list comes back rather than
        // null, and the caller then falls back to the supplement.
        for (WorkBean bean : beans) {
            if (bean == null) {
                continue;
            }

            // Each work entity receives the candidate's securityJid and hightLightManual from the
            // bean, so every entry carries the same two values.
            BossViewResumeWorkInfoEntity entity =
                    new BossViewResumeWorkInfoEntity(bean)
                            .setSecurityJid(geekBean.securityJid)
                            .setHightLightManual(geekBean.hightLightManual);
            lst.add(entity);
        }

        return lst;
    }


    /**
     * 创建项目经历 Entity 列表
     *
     * @param geekBean 求职者信息
     * @return List<BossViewResumeProjectInfoEntity> 对象，列表为空则返回 null
     */
    private static List<BossViewResumeProjectInfoEntity> createProjectEntities(GeekBean geekBean) {
        List<ProjectBean> beans = geekBean.projectList;
        if (LList.isEmpty(beans)) {
            return null;
        }

        int size = beans.size();
        List<BossViewResumeProjectInfoEntity> lst = new ArrayList<>(size);
        // Same pattern as the work list: null beans are skipped, and each project entity gets the
        // same securityJid and hightLightManual.
        for (ProjectBean bean : beans) {
            if (bean == null) {
                continue;
            }

            BossViewResumeProjectInfoEntity entity =
                    new BossViewResumeProjectInfoEntity(bean)
                            .setSecurityJid(geekBean.securityJid)
                            .setHightLightManual(geekBean.hightLightManual);
            lst.add(entity);
        }

        return lst;
    }

    /**
     * 创建志愿经历 Entity 列表
     *
     * @param geekBean 求职者信息
     * @return List<BossViewResumeVolunteerInfoEntity> 对象，列表为空则返回 null
     */
    private static List<BossViewResumeVolunteerInfoEntity> createVolunteerEntities(GeekBean geekBean) {
        List<VolunteerBean> beans = geekBean.volunteerList;
        if (LList.isEmpty(beans)) {
            return null;
        }

        int size = beans.size();
        List<BossViewResumeVolunteerInfoEntity> lst = new ArrayList<>(size);
        for (VolunteerBean bean : beans) {
            if (bean == null) {
                continue;
            }

            // Unlike work and project entities, volunteer entities are built from the bean alone,
            // with neither securityJid nor hightLightManual.
            BossViewResumeVolunteerInfoEntity entity =
                    new BossViewResumeVolunteerInfoEntity(bean);
            lst.add(entity);
        }

        return lst;
    }

    /**
     * 创建教育经历 Entity 列表
     *
     * @param geekBean 求职者信息
     * @return List<BossViewResumeEduInfoEntity> 对象，列表为空则返回 null
     */
    private static List<BossViewResumeEduInfoEntity> createEduEntities(GeekBean geekBean) {
        List<EduBean> beans = geekBean.eduList;
        if (LList.isEmpty(beans)) {
            return null;
        }

        int size = beans.size();
        List<BossViewResumeEduInfoEntity> lst = new ArrayList<>(size);
        for (EduBean bean : beans) {
            if (bean == null) {
                continue;
            }

            // Education entities are also built from the bean alone. Null beans are skipped, as in
            // the other list builders.
            BossViewResumeEduInfoEntity entity =
                    new BossViewResumeEduInfoEntity(bean);
            lst.add(entity);
        }

        return lst;
    }

    /**
     * 创建社交经历 Entity
     *
     * @param geekBean 求职者信息
     * @return BossViewResumeSocialInfoEntity 对象，列表为空则返回 null
     */
    private static BossViewResumeSocialInfoEntity createSocialEntity(GeekBean geekBean) {
        // The whole socialList goes into a single entity, so it becomes one row, not one row per
        // item.
        if (LList.isEmpty(geekBean.socialList)) {
            return null;
        }
        return new BossViewResumeSocialInfoEntity(geekBean.socialList);
    }

    /**
     * 创建第一条QA Entity
     *
     * @param geekBean 求职者信息
     * @return BossViewResumeQAInfoEntity 对象，没有问答则返回 null
     */
    private static BossViewResumeQAInfoEntity createQAEntity(GeekBean geekBean) {
        // A missing questionBean or an empty questList means no Q&A section. This check also keeps
        // the lines below from dereferencing null.
        if (geekBean.questionBean == null || LList.isEmpty(geekBean.questionBean.questList)) {
            return null;
        }

        ServerQuestionCategoryBean first = LList.getElement(geekBean.questionBean.questList, 0);
        // Pairs the first question category with the total answerCount. buildFullResumeItems reads
        // that count to decide whether an expand row follows.
        BossViewResumeQAInfoEntity entity = new BossViewResumeQAInfoEntity(first, geekBean.questionBean.answerCount);
        return entity;
    }

    /**
     * Type 1 is passed for the work supplement and type 2 for the education supplement. An empty
     * item list returns null, which callers take as "no supplement".
     */
    private static BossViewResumeExpSupplementInfoEntity createExpSupplementEntity(int type, List<String> expItems) {
        if (LList.isEmpty(expItems)) {
            return null;
        }
        return new BossViewResumeExpSupplementInfoEntity(type, expItems);
    }


    /**
     * 创建状态信息 Entity
     *
     * @param statusCode 状态码
     * @return BossViewResumeStatusInfoEntity 对象
     */
    private static BossViewResumeStatusInfoEntity createStatusEntity(int statusCode) {
        // The status code is passed through unchanged. buildResumeItems calls this only for
        // positive geekStatus values.
        return new BossViewResumeStatusInfoEntity(statusCode);
    }

    /**
     * 创建Section Entity
     * @param sectionTitle Section标题
     * @return BossViewResumeSectionInfoEntity 对象
     */
    private static BossViewResumeSectionInfoEntity createSectionEntity(String sectionTitle) {
        return new BossViewResumeSectionInfoEntity(sectionTitle);
    }

    /**
     * 创建展开的Entity
     * @param type 展开的类型
     * @param size 条目总数
     * @return BossViewResumeExpandInfoEntity 对象
     */
    private static BossViewResumeExpandInfoEntity createExpandEntity(int type, int size) {
        // size is the total number of entries before truncation, such as 5, not the three shown.
        // Callers pass type 1 for work, 2 for projects, 3 for Q&A and 4 for volunteer work.
        return new BossViewResumeExpandInfoEntity(type, size);
    }

    // 创建 BossViewResumePositionExperienceTitleInfoEntity
    private static BossViewResumePositionExperienceTitleInfoEntity createPositionExperienceTitleEntity() {
        return new BossViewResumePositionExperienceTitleInfoEntity();
    }

    // 创建 BossViewResumePositionExperienceInfoEntity
    private static BossViewResumePositionExperienceInfoEntity createPositionExperienceEntity(List<String> geekWorkPositionExpDescList) {
        // An empty description list returns null, and the caller then skips both the title row and
        // the divider.
        if (LList.isEmpty(geekWorkPositionExpDescList)) {
            return null;
        }

        return new BossViewResumePositionExperienceInfoEntity(geekWorkPositionExpDescList);
    }
    /**
     * 创建职位问答Entity
     */
    private static BossViewResumeJobQaInfoEntity createJobQaEntity(GeekBean geekBean) {
        // Returns null only when both the answer list and the trick-answer string are empty.
        // Either one alone yields an entity, which receives both values plus the detail URL.
        if(LList.isEmpty(geekBean.geekQuestionAnswerList) && LText.empty(geekBean.trickGeekQuestionAnswers)) {
            return null;
        }
        return new BossViewResumeJobQaInfoEntity(geekBean.geekQuestionAnswerList, geekBean.toAnswerDetailUrl, geekBean.trickGeekQuestionAnswers);
    }

    /**
     * Both layout builders pass toAnswerDetailUrl here, the same URL that is given to the job Q&A
     * entry.
     */
    private static BossViewResumeJobQaSectionTitleInfoEntity createJobQaSectionTitleEntity(String pageUrl) {
        return new BossViewResumeJobQaSectionTitleInfoEntity(pageUrl);
    }

    /**
     * 创建分割线 Entity
     *
     * @return BossViewResumeDividerEntity 对象
     */
    private static BossViewResumeDividerEntity createDividerEntity(boolean large) {
        // The large flag is true only for the divider above the Q&A block. Every other divider
        // passes false through createDivider.
        return new BossViewResumeDividerEntity(large);
    }

    /**
     * 创建普通分割线 Entity
     *
     * @return BossViewResumeDividerEntity 对象
     */
    private static BossViewResumeDividerEntity createDivider() {
        // This regular divider is used between all other rows.
        return createDividerEntity(false);
    }
}
