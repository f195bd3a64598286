/*
 * Turns a candidate's resume record into the flat, ordered list of row entities that a resume list
 * adapter renders, one entity per row, with divider entities between rows. buildResumeList picks
 * what to show from a load state: a status row, a loading or failed placeholder, or the resume
 * body. The body comes from one of two builders, a shorter one for records from the store-manager
 * source and a full one for all others. Each builder calls small factory methods, and most of
 * those return null when their source data is empty. A section header is added only when the
 * factory returned an entity. Long work, project and volunteer sections are folded to their first
 * three entries plus an expand row, unless the matching show-all flag is set.
 */
package com.mitera.bosszhpin.module_boss.component.resume.adapter.builder;

import android.app.Activity;
import android.text.TextUtils;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.login.entity.GeekBean;
import com.mitera.bradelia.module.my.entity.EduBean;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.ProjectBean;
import com.mitera.bradelia.module.my.entity.VolunteerBean;
import com.mitera.bradelia.module.my.entity.WorkBean;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeAssistTipEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeAttachmentInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeBaseEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeBasicInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeBlueAdvantageInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeCertificationInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeComplainTitleInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeDesignWorkEntryInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeDesignWorkShowInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeDividerEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeEduInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeExpSupplementInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeExpandInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeExpectInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeGetSkillInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeJobCompetitiveInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeJobQaInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeJobQaInfoGrayEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeJobQaSectionTitleInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeLoadFailedEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeLoadingEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumePositionExperienceInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumePositionExperienceTitleInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeProjectInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeQAInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeRelativeInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeRelativeTitleInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeSearchRelativeInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeSectionInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeSocialInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeStatusInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeTitleInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeVolunteerInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeWorkCheckInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeWorkInfoEntity;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.bradelia.api.bean.CodeAndNameBean;
import net.bradelia.api.bean.ServerQuestionCategoryBean;
import net.bradelia.api.bean.ServerRelatedGeekItem;
import net.bradelia.api.bean.geek.ServerGeekResumeWorkExpCheckBean;
import net.bradelia.api.bean.geek.ServerJobCompetitiveBean;
import net.bradelia.api.bean.geek.ServerRelatedExpectInfoBean;

/**
 * Stateless holder of static factory methods. No fields are kept, so every call builds a fresh
 * list from the given record alone.
 */
public class ResumeListBuilder {
    /**
     * The state value chooses the rows: 0 builds the resume body, 1 shows a title row, a divider
     * and a loading row, and any other value shows the same title and divider with a load-failed
     * row. The three show-all flags are read only in state 0. They lift the three-entry limit on
     * the work, project and volunteer sections; the store-manager builder reads only the work
     * flag.
     */
    public static List<BossViewResumeBaseEntity> buildResumeList(
            Activity activity,
            GeekBean dataGeek,
            int state,
            boolean showAllWorkList,
            boolean showAllProjectList,
            boolean showAllVolunteerList) {
        // A null record gives a null result rather than an empty list, so callers must check for
        // null before using the list.
        if (dataGeek == null) {
            return null;
        }
        List<BossViewResumeBaseEntity> data = new ArrayList<>();

        if (state == 0) {
            // A positive candidate status replaces the whole resume with a single status row, and
            // no title or other section is built.
            if (dataGeek.geekStatus > 0) {
                data.add(createStatusEntity(dataGeek.geekStatus));
            } else {
                // Records from the store-manager source get the shorter layout, which has no
                // projects, volunteer work, certifications, social links, QA or related-candidate
                // sections.
                if (dataGeek.isDianZhangZpSource()) {
                    data.addAll(buildDianZhangResume(activity, dataGeek, showAllWorkList));
                } else {
                    data.addAll(
                            buildFullResume(
                                    activity,
                                    dataGeek,
                                    showAllWorkList,
                                    showAllProjectList,
                                    showAllVolunteerList));
                }
            }
        } else if (state == 1) {
            // The title row is built from the record here too, so the name area is filled while
            // the resume body is still loading.
            data.add(createTitleEntity(dataGeek));
            data.add(createDivider());
            data.add(new BossViewResumeLoadingEntity());
        } else {
            data.add(createTitleEntity(dataGeek));
            data.add(createDivider());
            data.add(new BossViewResumeLoadFailedEntity());
        }

        return data;
    }

    /**
     * Builds the store-manager layout in this order: title, basic info, character tags, skill
     * tags, job expectation, job QA, the assist tip or a divider, work experience, then education.
     * Work and education each fall back to a list of plain names when no detailed entries exist.
     */
    private static List<BossViewResumeBaseEntity> buildDianZhangResume(Activity activity, GeekBean data, boolean showAllWorkList) {
        List<BossViewResumeBaseEntity> beans = new ArrayList<>();
        BossViewResumeTitleInfoEntity titleBean = createTitleEntity(data);
        beans.add(titleBean);
        beans.add(createDivider());

        BossViewResumeBasicInfoEntity basicInfoEntity = createBasicInfoEntity(data);
        beans.add(basicInfoEntity);
        // Unlike the full builder, this layout always puts a divider after the basic info, because
        // it has no design-work entry row that could take that place.
        beans.add(createDivider());

        BossViewResumeBlueAdvantageInfoEntity blueAdvantageInfoEntity = createBlueCharactersEntity(data);
        // The section header is added only together with its entity, so an empty character list
        // leaves no orphan header.
        if (blueAdvantageInfoEntity != null) {
            beans.add(createSectionEntity(activity.getString(R.string.string_geek_blue_characters)));
            beans.add(blueAdvantageInfoEntity);
        }

        BossViewResumeBlueAdvantageInfoEntity blueSkillsEntity = createBlueSkillsEntity(data);
        if (blueSkillsEntity != null) {
            beans.add(createSectionEntity(activity.getString(R.string.string_geek_blue_skills)));
            beans.add(blueSkillsEntity);
        }

        BossViewResumeExpectInfoEntity expectInfoBean = createExpectEntity(data);
        if (expectInfoBean != null) {
            beans.add(createSectionEntity(activity.getString(R.string.string_geek_expect_title)));
            beans.add(expectInfoBean);
        }

        // 答答看
        BossViewResumeBaseEntity answerInfoBean = createJobQaEntity(data);
        if (answerInfoBean != null) {
            // The job-QA header takes the answer-detail URL, and the content row below it may be
            // either of the two job-QA entity types returned by createJobQaEntity.
            beans.add(createJobQaSectionTitle(data.toAnswerDetailUrl));
            beans.add(answerInfoBean);
        }

        // 简历辅助
        if (data.resumeAssistGuide != null) {
            // When an assist guide exists, its tip row takes the place of the divider that would
            // otherwise close the sections above.
            beans.add(new BossViewResumeAssistTipEntity(data.resumeAssistGuide));
        } else {
            beans.add(createDivider());
        }

        // Section type code for work, passed both to the name-only supplement row and to the
        // expand row so they know which section they belong to. Education uses 2 in the same role.
        int workEntity = 1;

        List<BossViewResumeBaseEntity> dataWorkList = createWorkEntities(data);
        BossViewResumeExpSupplementInfoEntity superEntity = null;
        // Fallback source for the work section, used only when there are no detailed work entries.
        // The store-manager done-work names come first. Position names are used only for
        // blue-collar candidates.
        if (!LList.isEmpty(data.geekDzDoneWorks)) {
            superEntity = createExpSupplementEntity(workEntity, data.geekDzDoneWorks);
        } else if (data.isBlueCollarGeek() && !LList.isEmpty(data.geekDoneWorkPositionList)) {
            List<String> workNameList = new ArrayList<>();
            for (CodeAndNameBean bean : data.geekDoneWorkPositionList) {
                // Null entries and blank names are dropped. If every name is dropped,
                // createExpSupplementEntity gets an empty list and returns null, and the work
                // section is left out entirely.
                if (bean == null || TextUtils.isEmpty(bean.name)) {
                    continue;
                }
                workNameList.add(bean.name);
            }
            superEntity = createExpSupplementEntity(workEntity, workNameList);
        }

        if (dataWorkList != null && dataWorkList.size() > 0) {
            // Interns and graduates get the internship heading. Everyone else gets the work
            // heading, and the name-only fallback further down always uses the work heading.
            beans.add(createSectionEntity(activity.getString(data.isIntern() || data.isGraduate()
                    ? R.string.string_geek_internship_title
                    : R.string.string_geek_work_title)));
            // Only real work entries count toward the three-entry limit and the expand total.
            // Check rows mixed into the list are not counted.
            int actualWorkCount = countWorkEntities(dataWorkList);
            if (actualWorkCount > 3 && !showAllWorkList) {
                int workContent = 0;
                int i = 0;
                // The counter is checked before each pass, so the loop stops right after the third
                // work entry is added. Any check rows that follow it stay hidden until the list is
                // expanded.
                for (; i < dataWorkList.size() && workContent < 3; i++) {
                    BossViewResumeBaseEntity workBean = dataWorkList.get(i);
                    if (workBean == null) {
                        continue;
                    }
                    beans.add(workBean);
                    if (workBean instanceof BossViewResumeWorkInfoEntity) {
                        workContent++;
                    }
                    BossViewResumeBaseEntity nextEntity = LList.getElement(dataWorkList, i + 1);
                    // A divider goes only between two neighbouring work entries. A check row
                    // sitting between two work entries gets no divider on either side.
                    if (workBean instanceof BossViewResumeWorkInfoEntity
                            && nextEntity instanceof BossViewResumeWorkInfoEntity) {
                        // Example with five work entries and no check rows: the rows become w0,
                        // divider, w1, divider, w2, divider, then the expand row below showing
                        // total 5, then a closing divider. The divider after w2 comes from this
                        // check, because w3 follows it in the source list.
                        beans.add(createDivider());
                    }
                }
                // The expand row carries the total count of work entries, not the number hidden;
                // in the example above that is 5, not 2.
                beans.add(createExpandEntity(workEntity, actualWorkCount));
                beans.add(createDivider());
            } else {
                // Unfolded path, used when there are three or fewer work entries or the caller
                // asked for all of them.
                for (int i = 0; i < dataWorkList.size(); i++) {
                    BossViewResumeBaseEntity workBean = dataWorkList.get(i);
                    if (workBean == null) {
                        continue;
                    }
                    beans.add(workBean);
                    // A closing divider is added only when the last element is a work entry. If a
                    // check row ends the list, the section closes without one.
                    if (workBean instanceof BossViewResumeWorkInfoEntity && i == dataWorkList.size() - 1) {
                        beans.add(createDivider());
                    }
                    BossViewResumeBaseEntity nextEntity = LList.getElement(dataWorkList, i + 1);
                    if (workBean instanceof BossViewResumeWorkInfoEntity
                            && nextEntity instanceof BossViewResumeWorkInfoEntity) {
                        beans.add(createDivider());
                    }
                }
            }
        } else if (superEntity != null) {
            beans.add(createSectionEntity(activity.getString(R.string.string_geek_work_title)));
            beans.add(superEntity);
            beans.add(createDivider());
        }

        List<BossViewResumeBaseEntity> dataEduList = createEduEntities(data);
        List<String> degreeNameList = new ArrayList<>();
        if (!TextUtils.isEmpty(data.degreeName)) {
            degreeNameList.add(data.degreeName);
        }
        // Built ahead of time with type 2 even though it is used only when there are no education
        // entries. It is null when the record has no degree name.
        BossViewResumeExpSupplementInfoEntity degreeEntity = createExpSupplementEntity(2, degreeNameList);

        if (dataEduList != null && dataEduList.size() > 0) {
            beans.add(createSectionEntity(activity.getString(R.string.string_geek_education_title)));

            // Education rows follow the same divider rule as work rows: a divider only between two
            // neighbouring education entries. Here, though, there is no folding, and one closing
            // divider is always added after the loop.
            for (int i = 0; i < dataEduList.size(); i++) {
                BossViewResumeBaseEntity eduBean = dataEduList.get(i);
                if (eduBean == null) {
                    continue;
                }
                beans.add(eduBean);
                BossViewResumeBaseEntity nextEntity = LList.getElement(dataEduList, i + 1);
                if (eduBean instanceof BossViewResumeEduInfoEntity
                        && nextEntity instanceof BossViewResumeEduInfoEntity) {
                    beans.add(createDivider());
                }
            }
            beans.add(createDivider());
        } else if (degreeEntity != null) {
            beans.add(createSectionEntity(activity.getString(R.string.string_geek_education_title)));
            beans.add(degreeEntity);
            beans.add(createDivider());
        }
        return beans;
    }

    /**
     * Builds the full layout. After the title and basic info come the blocks up to the assist tip,
     * then position experience, work, projects, the attachment prompt, volunteer work,
     * certifications, education, social links, design works, QA, the competitiveness tips and the
     * two related-candidate blocks. Each block is skipped when its factory returns null or an
     * empty list.
     */
    private static List<BossViewResumeBaseEntity> buildFullResume(
            Activity activity,
            GeekBean data,
            boolean showAllWorkList,
            boolean showAllProjectList,
            boolean showAllVolunteerList) {
        List<BossViewResumeBaseEntity> beans = new ArrayList<>();
        // The complaint banner, when present, is the only row placed above the title.
        BossViewResumeComplainTitleInfoEntity complainEntity = createComplainTitle(data);
        if (complainEntity != null) {
            beans.add(complainEntity);
        }

        BossViewResumeTitleInfoEntity titleBean = createTitleEntity(data);
        beans.add(titleBean);
        beans.add(createDivider());

        BossViewResumeBasicInfoEntity basicInfoEntity = createBasicInfoEntity(data);
        beans.add(basicInfoEntity);

        BossViewResumeDesignWorkEntryInfoEntity designWorkEntryEntity = createDesignWorkEntry(data);
        if (designWorkEntryEntity != null) {
            // The design-work entry row takes the place of the divider after the basic info, so
            // exactly one of the two follows it.
            beans.add(designWorkEntryEntity);
        } else {
            beans.add(createDivider());
        }

        BossViewResumeGetSkillInfoEntity skillInfoEntity = createGetSkillEntity(data);
        // The skill list is checked again here even though createGetSkillEntity already returns
        // null for an empty list, so the header never appears without skills.
        if (skillInfoEntity != null && skillInfoEntity.learnSkillInfo != null && !LList.isEmpty(skillInfoEntity.learnSkillInfo.skillList)) {
            beans.add(createSectionEntity(activity.getString(R.string.string_geek_get_skill_map)));
            beans.add(skillInfoEntity);
        }

        BossViewResumeBlueAdvantageInfoEntity blueAdvantageInfoEntity = createBlueCharactersEntity(data);
        if (blueAdvantageInfoEntity != null) {
            beans.add(createSectionEntity(activity.getString(R.string.string_geek_blue_characters)));
            beans.add(blueAdvantageInfoEntity);
        }

        BossViewResumeBlueAdvantageInfoEntity blueSkillsEntity = createBlueSkillsEntity(data);
        if (blueSkillsEntity != null) {
            beans.add(createSectionEntity(activity.getString(R.string.string_geek_blue_skills)));
            beans.add(blueSkillsEntity);
        }

        BossViewResumeExpectInfoEntity expectInfoBean = createExpectEntity(data);
        if (expectInfoBean != null) {
            beans.add(createSectionEntity(activity.getString(R.string.string_geek_expect_title)));
            beans.add(expectInfoBean);
        }
        BossViewResumeBaseEntity answerInfoBean = createJobQaEntity(data);
        if (answerInfoBean != null) {
            beans.add(createJobQaSectionTitle(data.toAnswerDetailUrl));
            beans.add(answerInfoBean);
        }
        // 简历辅助
        if (data.resumeAssistGuide != null) {
            beans.add(new BossViewResumeAssistTipEntity(data.resumeAssistGuide));
        } else {
            beans.add(createDivider());
        }

        // The title row carries the overlap flag, while the description lines go into the entity
        // below it. Nothing in this block is added when the description list is empty.
        BossViewResumePositionExperienceInfoEntity positionExperienceInfoEntity = createPositionExperienceEntity(data.geekWorkPositionExpDescList);
        if (positionExperienceInfoEntity != null) {
            beans.add(createPositionExperienceTitle(data.hasOverLapWorkExp));
            beans.add(positionExperienceInfoEntity);
            beans.add(createDivider());
        }


        // The work section below follows the same fallback, folding and divider rules as in the
        // store-manager builder.
        int workEntity = 1;
        List<BossViewResumeBaseEntity> dataWorkList = createWorkEntities(data);
        BossViewResumeExpSupplementInfoEntity superEntity = null;
        if (!LList.isEmpty(data.geekDzDoneWorks)) {
            superEntity = createExpSupplementEntity(workEntity, data.geekDzDoneWorks);
        } else if (data.isBlueCollarGeek() && !LList.isEmpty(data.geekDoneWorkPositionList)) {
            List<String> workNameList = new ArrayList<>();
            for (CodeAndNameBean bean : data.geekDoneWorkPositionList) {
                if (bean == null || TextUtils.isEmpty(bean.name)) {
                    continue;
                }
                workNameList.add(bean.name);
            }
            superEntity = createExpSupplementEntity(workEntity, workNameList);
        }

        if (dataWorkList != null && dataWorkList.size() > 0) {
            beans.add(createSectionEntity(activity.getString(data.isIntern() || data.isGraduate()
                    ? R.string.string_geek_internship_title
                    : R.string.string_geek_work_title)));
            int actualWorkCount = countWorkEntities(dataWorkList);
            if (actualWorkCount > 3 && !showAllWorkList) {
                int workContent = 0;
                int i = 0;
                for (; i < dataWorkList.size() && workContent < 3; i++) {
                    BossViewResumeBaseEntity workBean = dataWorkList.get(i);
                    if (workBean == null) {
                        continue;
                    }
                    beans.add(workBean);
                    if (workBean instanceof BossViewResumeWorkInfoEntity) {
                        workContent++;
                    }
                    BossViewResumeBaseEntity nextEntity = LList.getElement(dataWorkList, i + 1);
                    if (workBean instanceof BossViewResumeWorkInfoEntity
                            && nextEntity instanceof BossViewResumeWorkInfoEntity) {
                        beans.add(createDivider());
                    }
                }
                beans.add(createExpandEntity(workEntity, actualWorkCount));
                beans.add(createDivider());
            } else {
                for (int i = 0; i < dataWorkList.size(); i++) {
                    BossViewResumeBaseEntity workBean = dataWorkList.get(i);
                    if (workBean == null) {
                        continue;
                    }
                    beans.add(workBean);
                    if (workBean instanceof BossViewResumeWorkInfoEntity && i == dataWorkList.size() - 1) {
                        beans.add(createDivider());
                    }
                    BossViewResumeBaseEntity nextEntity = LList.getElement(dataWorkList, i + 1);
                    if (workBean instanceof BossViewResumeWorkInfoEntity
                            && nextEntity instanceof BossViewResumeWorkInfoEntity) {
                        beans.add(createDivider());
                    }
                }
            }
        } else if (superEntity != null) {
            beans.add(createSectionEntity(activity.getString(R.string.string_geek_work_title)));
            beans.add(superEntity);
            beans.add(createDivider());
        }

        // Null project beans were already dropped by the factory, so the size used for folding and
        // for the expand total counts only real projects.
        List<BossViewResumeProjectInfoEntity> dataProjectList = createProjectEntities(data);
        if (dataProjectList != null && dataProjectList.size() > 0) {
            beans.add(createSectionEntity(activity.getString(R.string.string_geek_project_title)));
            int projectSize = dataProjectList.size();
            if (projectSize > 3 && !showAllProjectList) {
                // subList is a view of the first three entries and is only read here. Dividers go
                // between the shown entries only, because the expand row and its closing divider
                // follow the third one.
                List<BossViewResumeProjectInfoEntity> shownProjectList = dataProjectList.subList(0, 3);
                int shownProjectSize = shownProjectList.size();
                for (int i = 0; i < shownProjectSize; i++) {
                    BossViewResumeProjectInfoEntity projectBean = shownProjectList.get(i);
                    if (projectBean == null) {
                        continue;
                    }
                    beans.add(projectBean);
                    if (i < shownProjectSize - 1) {
                        beans.add(createDivider());
                    }
                }
                // Type 2 marks the project section on the expand row. The total is the full
                // project count, for example 5 when three of five are shown.
                beans.add(createExpandEntity(2, projectSize));
                beans.add(createDivider());
            } else {
                // Unfolded projects each get their own following divider, so the section always
                // ends with one.
                for (int i = 0; i < projectSize; i++) {
                    BossViewResumeProjectInfoEntity projectBean = dataProjectList.get(i);
                    if (projectBean == null) {
                        continue;
                    }
                    beans.add(projectBean);
                    beans.add(createDivider());
                }
            }
        }

        // The attachment prompt is shown only when both its text and its guide text are non-empty.
        if (data.attachmentResumeChatInfo != null &&
                !TextUtils.isEmpty(data.attachmentResumeChatInfo.attachmentResumeChatText) &&
                !TextUtils.isEmpty(data.attachmentResumeChatInfo.attachmentResumeChatGuide)) {
            // The list always holds at least the title row and a divider here, so reading the last
            // element cannot go out of range.
            BossViewResumeBaseEntity lastEntity = beans.get(beans.size() - 1);
            if (lastEntity instanceof BossViewResumeDividerEntity) {
                // A trailing divider is swapped out so the prompt row sits directly after the
                // previous section, and the prompt then adds its own divider.
                beans.remove(beans.size() - 1);
            }
            beans.add(createAttachmentEntity(data));
            beans.add(createDivider());
        }


        List<BossViewResumeVolunteerInfoEntity> dataAttachedList = createVolunteerEntities(data);
        if (dataAttachedList != null && dataAttachedList.size() > 0) {
            beans.add(createSectionEntity(activity.getString(R.string.string_geek_volunteer_title)));
            int volunteerSize = dataAttachedList.size();
            if (volunteerSize > 3 && !showAllVolunteerList) {
                List<BossViewResumeVolunteerInfoEntity> shownVolunteerList = dataAttachedList.subList(0, 3);
                int shownVolunteerSize = shownVolunteerList.size();
                for (int i = 0; i < shownVolunteerSize; i++) {
                    BossViewResumeVolunteerInfoEntity volunteerBean = shownVolunteerList.get(i);
                    if (volunteerBean == null) {
                        continue;
                    }
                    beans.add(volunteerBean);
                    if (i < shownVolunteerSize - 1) {
                        beans.add(createDivider());
                    }
                }
                // Type 4 marks the volunteer section on the expand row. The folding and divider
                // rules match the project section.
                beans.add(createExpandEntity(4, volunteerSize));
                beans.add(createDivider());
            } else {
                for (int i = 0; i < volunteerSize; i++) {
                    BossViewResumeVolunteerInfoEntity attachedBean = dataAttachedList.get(i);
                    if (attachedBean == null) {
                        continue;
                    }
                    beans.add(attachedBean);
                    beans.add(createDivider());
                }
            }
        }

        List<BossViewResumeCertificationInfoEntity> dataCertificationList = createCertificationEntities(data);
        if (dataCertificationList != null && dataCertificationList.size() > 0) {
            beans.add(createSectionEntity(activity.getString(R.string.string_geek_certification_title)));
            int certificationSize = dataCertificationList.size();
            // createCertificationEntities always returns at most one entity that wraps the whole
            // certificate list, so this loop adds one row and one divider.
            for (int i = 0; i < certificationSize; i++) {
                BossViewResumeCertificationInfoEntity certificationBean = dataCertificationList.get(i);
                if (certificationBean == null) {
                    continue;
                }
                beans.add(certificationBean);
                beans.add(createDivider());
            }
        }

        List<BossViewResumeBaseEntity> dataEduList = createEduEntities(data);
        List<String> degreeNameList = new ArrayList<>();
        if (!TextUtils.isEmpty(data.degreeName)) {
            degreeNameList.add(data.degreeName);
        }
        // As in the store-manager builder, this name-only degree row is used only when the record
        // has no education entries.
        BossViewResumeExpSupplementInfoEntity degreeEntity = createExpSupplementEntity(2, degreeNameList);
        if (dataEduList != null && dataEduList.size() > 0) {
            beans.add(createSectionEntity(activity.getString(R.string.string_geek_education_title)));

            for (int i = 0; i < dataEduList.size(); i++) {
                BossViewResumeBaseEntity eduBean = dataEduList.get(i);
                if (eduBean == null) {
                    continue;
                }
                beans.add(eduBean);
                BossViewResumeBaseEntity nextEntity = LList.getElement(dataEduList, i + 1);
                if (eduBean instanceof BossViewResumeEduInfoEntity
                        && nextEntity instanceof BossViewResumeEduInfoEntity) {
                    beans.add(createDivider());
                }
            }
            beans.add(createDivider());
        } else if (degreeEntity != null) {
            beans.add(createSectionEntity(activity.getString(R.string.string_geek_education_title)));
            beans.add(degreeEntity);
            beans.add(createDivider());
        }

        // The social row gets no header or divider of its own in this builder.
        BossViewResumeSocialInfoEntity socialInfoEntity = createSocialEntity(data);
        if (socialInfoEntity != null) {
            beans.add(socialInfoEntity);
        }

        BossViewResumeDesignWorkShowInfoEntity designWorkShowEntity = createDesignWorkShowEntity(data);
        if (designWorkShowEntity != null) {
            // A plain divider is placed before the design-work header because the social row, or
            // the education section, ends without one in some cases.
            beans.add(createDivider());
            beans.add(createSectionEntity(activity.getString(R.string.string_geek_work_design_show)));
            beans.add(designWorkShowEntity);
        }

        BossViewResumeQAInfoEntity qaBean = createQAEntity(data);

        if (qaBean != null) {
            // A colored divider separates the QA block from the resume body above. When there is
            // no QA, the same colored divider is added further down, so it appears exactly once
            // either way.
            BossViewResumeDividerEntity qaDivider = createDividerEntity(true);
            beans.add(qaDivider);
            beans.add(createSectionEntity(activity.getString(R.string.string_geek_qa_title)));
            beans.add(qaBean);
            // The expand row depends on the server's answer count, not on the size of the question
            // list. Only the first question is rendered, and a count of 2 or more adds a type-3
            // expand row with that count.
            int qaBeanSize = qaBean.answerCount;
            if (qaBeanSize > 1) {
                beans.add(createDivider());
                beans.add(createExpandEntity(3, qaBeanSize));
            }
            beans.add(createDivider());
        }

        BossViewResumeJobCompetitiveInfoEntity jobCompetitiveBean = createJobCompetitiveEntity(data.jobCompetitiveBean);

        // Added after the competitiveness entity is built but before it is inserted, so the
        // colored separator comes before the tips whether or not QA was shown.
        if (qaBean == null) {
            beans.add(createDividerEntity(true));
        }

        if (jobCompetitiveBean != null) {
            beans.add(jobCompetitiveBean);
        }

        List<BossViewResumeRelativeInfoEntity> relativeList = createRelativeEntities(data.relatedExpectInfoBean);
        if (relativeList != null && relativeList.size() > 0) {
            // Each related-candidate block opens with its own colored divider and a title row.
            // Type 1 is used for related expectations and type 2 for the similar-candidate search.
            beans.add(createDividerEntity(true));
            beans.add(createRelativeTitleEntity(1));
            int relativeSize = relativeList.size();
            for (int i = 0; i < relativeSize; i++) {
                BossViewResumeRelativeInfoEntity relativeBean = relativeList.get(i);
                // No null check is needed because createRelativeEntities already skips null items.
                // Each related candidate is followed by a plain divider.
                beans.add(relativeBean);
                beans.add(createDivider());
            }
        }

        // The search block is shown only when the server's guide flag equals 1. The search words
        // are passed through as given, even if null.
        if (data.searchSimilarGeek != null && data.searchSimilarGeek.guideSearch == 1) {
            beans.add(createDividerEntity(true));
            beans.add(createRelativeTitleEntity(2));
            beans.add(createSearchRelativeEntity(data.searchSimilarGeek.searchWords));
        }

        return beans;
    }

    private static BossViewResumeTitleInfoEntity createTitleEntity(GeekBean data) {
        return new BossViewResumeTitleInfoEntity(data);
    }

    private static BossViewResumeBasicInfoEntity createBasicInfoEntity(GeekBean data) {

        return new BossViewResumeBasicInfoEntity(data);
    }

    /**
     * Returns null when there is no design greeting or its guide text is empty. In that case
     * buildFullResume adds a plain divider after the basic info instead of this row.
     */
    private static BossViewResumeDesignWorkEntryInfoEntity createDesignWorkEntry(GeekBean data) {
        if (data.designGreeting == null || TextUtils.isEmpty(data.designGreeting.greetingGuide))
            return null;
        return new BossViewResumeDesignWorkEntryInfoEntity(data.designGreeting);
    }


    /**
     * The complaint banner is built only when the relation info marks a broken appointment with
     * the value 1. The entity itself carries no data.
     */
    private static BossViewResumeComplainTitleInfoEntity createComplainTitle(GeekBean data) {
        if (data.relationInfoBean == null || data.relationInfoBean.breakAppointment != 1)
            return null;
        return new BossViewResumeComplainTitleInfoEntity();
    }

    /**
     * Only the first entry of the expectation list is shown, and the store-manager flag is passed
     * on so the row can change its own display.
     */
    private static BossViewResumeExpectInfoEntity createExpectEntity(GeekBean data) {
        JobIntentBean expectBean = LList.getElement(data.expectList, 0);
        if (expectBean == null)
            return null;

        return new BossViewResumeExpectInfoEntity(expectBean, data.isDianZhangZpSource());
    }

    /**
     * Skills and characters share one entity type. The second argument tells them apart, with 1
     * for skills here and 0 for characters below.
     */
    private static BossViewResumeBlueAdvantageInfoEntity createBlueSkillsEntity(GeekBean data) {
        if (LList.isEmpty(data.blueGeekSkills)) {
            return null;
        }
        return new BossViewResumeBlueAdvantageInfoEntity(data.blueGeekSkills, 1);
    }

    private static BossViewResumeBlueAdvantageInfoEntity createBlueCharactersEntity(GeekBean data) {
        if (LList.isEmpty(data.blueGeekCharacters)) {
            return null;
        }
        return new BossViewResumeBlueAdvantageInfoEntity(data.blueGeekCharacters, 0);
    }

    /**
     * Public, unlike the other factories, so code outside this builder can make the same skill
     * row. It returns null when the skill info or its skill list is missing or empty.
     */
    public static BossViewResumeGetSkillInfoEntity createGetSkillEntity(GeekBean data) {
        if (data.serverLearnSkillInfo == null || LList.isEmpty(data.serverLearnSkillInfo.skillList)) {
            return null;
        }
        return new BossViewResumeGetSkillInfoEntity(data.serverLearnSkillInfo, data.userName, data.userId);
    }

    /**
     * Returns the work entries in record order, with any check rows mixed in at server-given
     * positions. The result is null only when the record's work list is null or empty, and empty
     * when every bean in it is null.
     */
    private static List<BossViewResumeBaseEntity> createWorkEntities(GeekBean data) {
        if (LList.isEmpty(data.workList))
            return null;
        int workCount = data.workList.size();
        List<BossViewResumeBaseEntity> workEntities = new ArrayList<>(workCount);
        for (WorkBean bean : data.workList) {
            if (bean == null)
                continue;
            // Every work row gets the record's security id and highlight setting, so those values
            // must be set on the record before building.
            workEntities.add(new BossViewResumeWorkInfoEntity(bean)
                    .setSecurityJid(data.securityJid)
                    .setHightLightManual(data.hightLightManual));
        }
        /**
         * 还有可能会有意见反馈的插入
         */
        List<BossViewResumeWorkCheckInfoEntity> checkList = createWorkCheckEntities(data);
        if (!LList.isEmpty(checkList)) {
            // Sorting by index ascending lets each insertion below shift the later positions by a
            // known amount.
            Collections.sort(checkList, new Comparator<BossViewResumeWorkCheckInfoEntity>() {
                @Override
                public int compare(BossViewResumeWorkCheckInfoEntity bean1, BossViewResumeWorkCheckInfoEntity bean2) {
                    return bean1.serverGeekResumeWorkExpCheckBean.index - bean2.serverGeekResumeWorkExpCheckBean.index;
                }
            });

            // i counts the check rows inserted so far. Adding it turns a server index, which
            // refers to the list of work entries alone, into a position in the mixed list.
            int i = 0;
            for (BossViewResumeWorkCheckInfoEntity entity : checkList) {
                if (entity == null || entity.serverGeekResumeWorkExpCheckBean == null)
                    continue;
                // Example with work rows w0, w1, w2 and checks at index 1 and 2: the first goes to
                // position 1, giving w0, c1, w1, w2, and the second to 2 + 1 = 3, giving w0, c1,
                // w1, c2, w2. So each check lands just before the work entry at its index. Indexes
                // must lie between 0 and the number of non-null work entries, or ArrayList.add
                // throws IndexOutOfBoundsException.
                workEntities.add(entity.serverGeekResumeWorkExpCheckBean.index + i, entity);
                i++;
            }
        }

        return workEntities;

    }

    /**
     * Wraps each non-null check result together with the record's business info and user id.
     * Returns null when there are no results, and createWorkEntities treats that the same as an
     * empty list.
     */
    private static List<BossViewResumeWorkCheckInfoEntity> createWorkCheckEntities(GeekBean data) {
        if (LList.isEmpty(data.workExpCheckRes))
            return null;
        int checkCount = LList.getCount(data.workExpCheckRes);
        List<BossViewResumeWorkCheckInfoEntity> workEntities = new ArrayList<>(checkCount);
        for (ServerGeekResumeWorkExpCheckBean bean : data.workExpCheckRes) {
            if (bean == null)
                continue;
            workEntities.add(new BossViewResumeWorkCheckInfoEntity(bean, data.bizInfoBean, data.userId));
        }
        return workEntities;
    }

    /**
     * Same as the work version but reads the education check results. It reuses the work check
     * entity type, so both kinds render the same way.
     */
    private static List<BossViewResumeWorkCheckInfoEntity> createEduCheckEntities(GeekBean data) {
        if (LList.isEmpty(data.eduExpCheckRes))
            return null;
        int checkCount = LList.getCount(data.eduExpCheckRes);
        List<BossViewResumeWorkCheckInfoEntity> workEntities = new ArrayList<>(checkCount);
        for (ServerGeekResumeWorkExpCheckBean bean : data.eduExpCheckRes) {
            if (bean == null)
                continue;
            workEntities.add(new BossViewResumeWorkCheckInfoEntity(bean, data.bizInfoBean, data.userId));
        }
        return workEntities;
    }

    /**
     * Each project row gets the record's security id and highlight setting, just as work rows do.
     */
    private static List<BossViewResumeProjectInfoEntity> createProjectEntities(GeekBean data) {
        if (LList.isEmpty(data.projectList))
            return null;
        int projectCount = data.projectList.size();

        List<BossViewResumeProjectInfoEntity> projectEntities = new ArrayList<>(projectCount);
        for (ProjectBean bean : data.projectList) {
            if (bean == null)
                continue;
            projectEntities.add(new BossViewResumeProjectInfoEntity(bean)
                    .setSecurityJid(data.securityJid)
                    .setHightLightManual(data.hightLightManual));
        }
        return projectEntities;
    }

    private static List<BossViewResumeVolunteerInfoEntity> createVolunteerEntities(GeekBean data) {
        if (LList.isEmpty(data.volunteerList))
            return null;
        int volunteerCount = data.volunteerList.size();
        List<BossViewResumeVolunteerInfoEntity> volunteerEntities = new ArrayList<>(volunteerCount);
        for (VolunteerBean bean : data.volunteerList) {
            if (bean == null)
                continue;
            volunteerEntities.add(new BossViewResumeVolunteerInfoEntity(bean));
        }
        return volunteerEntities;
    }

    /**
     * Check rows are inserted the same way as in createWorkEntities, so an education check index
     * refers to a position among the non-null education entries.
     */
    private static List<BossViewResumeBaseEntity> createEduEntities(GeekBean data) {
        if (LList.isEmpty(data.eduList))
            return null;
        List<BossViewResumeBaseEntity> eduEntities = new ArrayList<>();
        for (EduBean bean : data.eduList) {
            if (bean == null)
                continue;
            eduEntities.add(new BossViewResumeEduInfoEntity(bean));
        }
        /**
         * 还有可能会有意见反馈的插入
         */
        List<BossViewResumeWorkCheckInfoEntity> checkList = createEduCheckEntities(data);
        if (!LList.isEmpty(checkList)) {
            Collections.sort(checkList, new Comparator<BossViewResumeWorkCheckInfoEntity>() {
                @Override
                public int compare(BossViewResumeWorkCheckInfoEntity bean1, BossViewResumeWorkCheckInfoEntity bean2) {
                    return bean1.serverGeekResumeWorkExpCheckBean.index - bean2.serverGeekResumeWorkExpCheckBean.index;
                }
            });

            int i = 0;
            for (BossViewResumeWorkCheckInfoEntity entity : checkList) {
                if (entity == null || entity.serverGeekResumeWorkExpCheckBean == null)
                    continue;
                // Example with education rows e0 and e1 and one check at index 0: the check goes
                // to position 0, giving c0, e0, e1.
                eduEntities.add(entity.serverGeekResumeWorkExpCheckBean.index + i, entity);
                i++;
            }
        }
        return eduEntities;
    }

    /**
     * The whole social list goes into one row. The row is left out when the list is null or empty.
     */
    private static BossViewResumeSocialInfoEntity createSocialEntity(GeekBean data) {
        if (LList.isEmpty(data.socialList))
            return null;
        return new BossViewResumeSocialInfoEntity(data.socialList);
    }

    private static BossViewResumeQAInfoEntity createQAEntity(GeekBean data) {
        if (data.questionBean == null || LList.isEmpty(data.questionBean.questList))
            return null;
        // Only the first question category is passed to the row, together with the total answer
        // count from the server.
        ServerQuestionCategoryBean firstBean = LList.getElement(data.questionBean.questList, 0);
        return new BossViewResumeQAInfoEntity(firstBean, data.questionBean.answerCount);
    }

    /**
     * Takes the related-expectation bean instead of the whole record. Null items are skipped, so
     * the result may be empty but never holds null.
     */
    private static List<BossViewResumeRelativeInfoEntity> createRelativeEntities(ServerRelatedExpectInfoBean data) {
        if (data == null || LList.isEmpty(data.relatedExpList))
            return null;
        List<ServerRelatedGeekItem> relativeList = data.relatedExpList;
        int relativeCount = relativeList.size();
        List<BossViewResumeRelativeInfoEntity> relativeInfoList = new ArrayList<>(relativeCount);
        for (ServerRelatedGeekItem bean : relativeList) {
            if (bean == null)
                continue;
            relativeInfoList.add(new BossViewResumeRelativeInfoEntity(bean));
        }
        return relativeInfoList;
    }

    /**
     * Returns null unless the competitiveness bean has at least one tip, and in that case
     * buildFullResume adds only the colored divider.
     */
    private static BossViewResumeJobCompetitiveInfoEntity createJobCompetitiveEntity(ServerJobCompetitiveBean competitiveBean) {
        if (competitiveBean == null || LList.isEmpty(competitiveBean.tips))
            return null;
        return new BossViewResumeJobCompetitiveInfoEntity(competitiveBean);
    }

    /**
     * The type is 1 for work names and 2 for the degree name. An empty or null name list gives
     * null, which tells the callers to leave out the fallback section.
     */
    private static BossViewResumeExpSupplementInfoEntity createExpSupplementEntity(int workEntity, List<String> job) {
        if (LList.isEmpty(job))
            return null;
        return new BossViewResumeExpSupplementInfoEntity(workEntity, job);
    }

    /**
     * Returns a one-element list holding a single row for all certificates. The capacity taken
     * from the certificate count has no effect on the result.
     */
    private static List<BossViewResumeCertificationInfoEntity> createCertificationEntities(GeekBean data) {
        if (LList.isEmpty(data.certificationList))
            return null;
        int certificationCount = data.certificationList.size();
        List<BossViewResumeCertificationInfoEntity> certificationInfoList = new ArrayList<>(certificationCount);
        certificationInfoList.add(new BossViewResumeCertificationInfoEntity(data.certificationList));
        return certificationInfoList;
    }

    /**
     * All design works go into one row shown under its own header. Null is returned when there are
     * none.
     */
    private static BossViewResumeDesignWorkShowInfoEntity createDesignWorkShowEntity(GeekBean data) {
        if (LList.isEmpty(data.geekDesignWorksList)) {
            return null;
        }

        return new BossViewResumeDesignWorkShowInfoEntity(data.geekDesignWorksList);
    }

    /**
     * The status value is passed through unchanged. buildResumeList calls this only for values
     * above zero.
     */
    private static BossViewResumeStatusInfoEntity createStatusEntity(int status) {
        return new BossViewResumeStatusInfoEntity(status);
    }

    private static BossViewResumeSectionInfoEntity createSectionEntity(String title) {
        return new BossViewResumeSectionInfoEntity(title);
    }

    /**
     * Type 1 heads the related-expectation list and type 2 heads the similar-candidate search row.
     */
    private static BossViewResumeRelativeTitleInfoEntity createRelativeTitleEntity(int type) {
        return new BossViewResumeRelativeTitleInfoEntity(type);
    }

    private static BossViewResumeSearchRelativeInfoEntity createSearchRelativeEntity(List<String> words) {
        return new BossViewResumeSearchRelativeInfoEntity(words);
    }

    /**
     * The type is the section code (1 work, 2 projects, 3 QA, 4 volunteer), and the total is the
     * full item count shown on the row.
     */
    private static BossViewResumeExpandInfoEntity createExpandEntity(int type, int total) {
        return new BossViewResumeExpandInfoEntity(type, total);
    }

    /**
     * Receives the whole record. The caller has already checked that the attachment text and guide
     * are non-empty.
     */
    private static BossViewResumeAttachmentInfoEntity createAttachmentEntity(GeekBean data) {
        return new BossViewResumeAttachmentInfoEntity(data);
    }

    /**
     * The setter's return value is returned, so the flag is set before the row is handed back.
     */
    private static BossViewResumePositionExperienceTitleInfoEntity createPositionExperienceTitle(boolean hasOverLapWorkExp) {
        return new BossViewResumePositionExperienceTitleInfoEntity().setHasOverLapWorkExp(hasOverLapWorkExp);
    }

    /**
     * Returns null for an empty description list, so buildFullResume then leaves out the
     * position-experience title as well.
     */
    private static BossViewResumePositionExperienceInfoEntity createPositionExperienceEntity(List<String> desc) {
        if (LList.isEmpty(desc)) return null;
        return new BossViewResumePositionExperienceInfoEntity(desc);
    }

    /**
     * Non-empty answer text takes priority and gives the gray entity, even when a question-answer
     * list is also present. Otherwise a non-empty answer list gives the regular entity, and null
     * is returned when neither exists.
     */
    private static BossViewResumeBaseEntity createJobQaEntity(GeekBean data) {
        if (!LText.empty(data.trickGeekQuestionAnswers)) {
            return new BossViewResumeJobQaInfoGrayEntity(data.toAnswerDetailUrl, data.trickGeekQuestionAnswers);
        } else if (!LList.isEmpty(data.geekQuestionAnswerList)) {
            return new BossViewResumeJobQaInfoEntity(data.geekQuestionAnswerList, data.toAnswerDetailUrl, data.trickGeekQuestionAnswers);
        }
        return null;
    }

    /**
     * The URL is passed unchanged to the header, whatever its value.
     */
    private static BossViewResumeJobQaSectionTitleInfoEntity createJobQaSectionTitle(String moreUrl) {
        return new BossViewResumeJobQaSectionTitleInfoEntity(moreUrl);
    }

    /**
     * Counts only work info rows and ignores check rows and nulls. A null list counts as 0, and
     * the folding rule compares this count with 3.
     */
    private static int countWorkEntities(List<BossViewResumeBaseEntity> items) {
        int count = 0;
        if (items == null) {
            return count;
        }
        for (BossViewResumeBaseEntity item : items) {
            if (item instanceof BossViewResumeWorkInfoEntity) {
                count++;
            }
        }
        return count;
    }

    /**
     * Colored dividers separate major blocks, such as before QA and before the related-candidate
     * sections. Plain dividers separate rows inside a block.
     */
    protected static BossViewResumeDividerEntity createDividerEntity(boolean isColor) {
        return new BossViewResumeDividerEntity(isColor);
    }

    /**
     * Shorthand for the plain, uncolored divider used between most rows.
     */
    protected static BossViewResumeDividerEntity createDivider() {
        return createDividerEntity(false);
    }
}
