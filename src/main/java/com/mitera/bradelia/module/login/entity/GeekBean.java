/*
 * Holds one job seeker's resume as a boss sees it; parseFromServer fills it from a resume-detail
 * response, and callers then read the public fields and the is* helpers. Top-level response data
 * such as dialogs, notices and relation info is copied first, then the profile fields from
 * geekDetailInfo. Lists that start as empty ArrayLists are either replaced only by non-null server
 * lists or, for expectList, appended to, so they stay non-null after parsing. The other list and
 * object fields can be null. The four relation helpers all read relationInfoBean and return a
 * fixed answer when it is null.
 */
package com.mitera.bradelia.module.login.entity;

import com.mitera.bradelia.module.commend.entity.SocialBean;
import com.mitera.bradelia.module.my.entity.EduBean;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.ProjectBean;
import com.mitera.bradelia.module.my.entity.VolunteerBean;
import com.mitera.bradelia.module.my.entity.WorkBean;

import net.bradelia.api.GetResumeDetailResponse;
import net.bradelia.api.bean.CodeAndNameBean;
import net.bradelia.api.bean.ServerAdvanceSearchBean;
import net.bradelia.api.bean.ServerBlockDialog;
import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerDesignGreetingBean;
import net.bradelia.api.bean.ServerEliteGeekInfo;
import net.bradelia.api.bean.ServerGeekQaItemBean;
import net.bradelia.api.bean.ServerHighlightListBean;
import net.bradelia.api.bean.ServerOpenJobDialogBean;
import net.bradelia.api.bean.ServerQuestionBean;
import net.bradelia.api.bean.ServerResumeVideoInfo;
import net.bradelia.api.bean.ServerSearchSimilarGeekBean;
import net.bradelia.api.bean.ServerSimilarJobDialogBean;
import net.bradelia.api.bean.geek.ServerAttachmentResumeChatInfo;
import net.bradelia.api.bean.geek.ServerBlueLiveExtraInfoBean;
import net.bradelia.api.bean.geek.ServerBubbleInfoVO;
import net.bradelia.api.bean.geek.ServerCertificationBean;
import net.bradelia.api.bean.geek.ServerDesignWorkBean;
import net.bradelia.api.bean.geek.ServerGeekCommonBizInfoBean;
import net.bradelia.api.bean.geek.ServerGeekDetailInfoBean;
import net.bradelia.api.bean.geek.ServerGeekRelationInfoBean;
import net.bradelia.api.bean.geek.ServerGeekResumeWorkExpCheckBean;
import net.bradelia.api.bean.geek.ServerJobCompetitiveBean;
import net.bradelia.api.bean.geek.ServerLearnSkillInfo;
import net.bradelia.api.bean.geek.ServerMetaChatInfoBean;
import net.bradelia.api.bean.geek.ServerNoticeBean;
import net.bradelia.api.bean.geek.ServerRelatedExpectInfoBean;
import net.bradelia.api.bean.geek.ServerResumeAssistGuideBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Boss 查看的牛人简历（牛人详情接口的数据）
 */
public class GeekBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long userId;
    public String suid;
    public String securityJid;
    public String userName;
    public String userAvatar;
    public String userAvatarLarge;
    /** 系统默认头像序号（1-16） */
    public int userHeadImg;
    public int gender;
    public String ageDesc;
    public List<ServerHighlightListBean> ageDescHighLightList;
    public String degreeName;
    public String workYearsDesc;
    public String workEduDesc;
    public String applyStatusContent;
    public String activeTimeDesc;
    public String userDescription;
    public List<ServerHighlightListBean> userDescHighlightList;
    /** 0 社招；1 应届；2 实习 */
    public int freshGraduate;
    public boolean blueCollar;
    /** 1 店长直聘来源 */
    public int geekSource;
    /** 0 正常；大于0 为求职状态有变（已离线等） */
    public int geekStatus;
    public boolean isBlur;
    public boolean studyAbroadCert;
    public boolean isOpenMoment;
    public boolean hasOverLapWorkExp;
    /**
     * canUseDirectCall, hightLightManual, securityJid, rightsUseTip and dzIntroductionUrl come
     * from the response itself, not from geekDetailInfo, so they are filled even when there is no
     * profile data.
     */
    public boolean canUseDirectCall;
    public int hightLightManual;
    public String haveChattedText;
    public String toAnswerDetailUrl;
    public String rightsUseTip;
    public String dzIntroductionUrl;
    public String trickGeekQuestionAnswers;

    /**
     * parseFromServer appends to expectList and never replaces it, so parsing into a bean that
     * already holds entries adds to them.
     */
    public List<JobIntentBean> expectList = new ArrayList<>();
    public List<WorkBean> workList = new ArrayList<>();
    public List<ProjectBean> projectList = new ArrayList<>();
    public List<EduBean> eduList = new ArrayList<>();
    public List<VolunteerBean> volunteerList = new ArrayList<>();
    public List<SocialBean> socialList = new ArrayList<>();
    public List<ServerCertificationBean> certificationList = new ArrayList<>();
    /**
     * These lists have no default and take the server value as it is, so they may be null after
     * parsing.
     */
    public List<ServerDesignWorkBean> geekDesignWorksList;
    public List<ServerGeekQaItemBean> geekQuestionAnswerList;
    public List<ServerGeekResumeWorkExpCheckBean> workExpCheckRes;
    public List<ServerGeekResumeWorkExpCheckBean> eduExpCheckRes;
    public List<CodeAndNameBean> geekDoneWorkPositionList = new ArrayList<>();
    public List<String> geekDzDoneWorks;
    public List<String> geekWorkPositionExpDescList;
    public List<String> advantages;
    public List<String> certList;
    public List<String> blueGeekSkills;
    public List<String> blueGeekCharacters;

    public ServerLearnSkillInfo serverLearnSkillInfo;
    public ServerResumeAssistGuideBean resumeAssistGuide;
    public ServerAttachmentResumeChatInfo attachmentResumeChatInfo;
    public ServerDesignGreetingBean designGreeting;
    public ServerResumeVideoInfo resumeVideoInfo;
    public ServerEliteGeekInfo eliteGeekInfo;

    /**
     * relatedExpectInfoBean and searchSimilarGeek are not set by parseFromServer and stay null
     * unless a caller assigns them.
     */
    public ServerQuestionBean questionBean;
    public ServerBlockDialog blockInfo;
    public ServerBlockPage blockPage;
    public ServerOpenJobDialogBean openJobDialog;
    public ServerAdvanceSearchBean advanceSearchInfoBean;
    public ServerNoticeBean notice;
    public ServerJobCompetitiveBean jobCompetitiveBean;
    public ServerSimilarJobDialogBean similarJobDialog;
    public ServerBubbleInfoVO bubbleInfoVO;
    public ServerBlueLiveExtraInfoBean blueLiveExtraInfoBean;
    public ServerGeekCommonBizInfoBean bizInfoBean;
    public ServerMetaChatInfoBean mateChatInfo;
    public ServerGeekRelationInfoBean relationInfoBean;
    public ServerRelatedExpectInfoBean relatedExpectInfoBean;
    public ServerSearchSimilarGeekBean searchSimilarGeek;

    /**
     * Copies response data into this bean. A null response returns at once and leaves every field
     * as it was.
     */
    public void parseFromServer(GetResumeDetailResponse response) {
        if (response == null) return;
        // Response-level fields are assigned before the detail check, so they are set even when
        // geekDetailInfo is null.
        questionBean = response.geekQuestInfoV2;
        blockInfo = response.blockDialog;
        blockPage = response.page;
        openJobDialog = response.openJobDialog;
        advanceSearchInfoBean = response.advanceSearchInfo;
        notice = response.notice;
        jobCompetitiveBean = response.jobCompetitive;
        rightsUseTip = response.rightsUseTip;
        similarJobDialog = response.similarJobDialog;
        dzIntroductionUrl = response.dzIntroductionUrl;
        bubbleInfoVO = response.bubbleInfoVO;
        securityJid = response.securityJid;
        canUseDirectCall = response.canUseDirectCall;
        hightLightManual = response.hightLightManual;
        blueLiveExtraInfoBean = response.blueLiveExtraInfo;
        bizInfoBean = response.geekCommonBizInfo;
        mateChatInfo = response.mateChatInfo;
        relationInfoBean = response.relationInfo;
        ServerGeekDetailInfoBean detail = response.geekDetailInfo;
        // Without geekDetailInfo, the profile fields, lists and nested info keep their previous
        // values; for a new bean that means defaults and empty lists.
        if (detail == null) return;
        userId = detail.userId;
        suid = detail.suid;
        // Several server names differ from the field names: name goes to userName, tiny and large
        // go to the two avatar fields, headImg to userHeadImg, and degreeCategory to degreeName.
        userName = detail.name;
        userAvatar = detail.tiny;
        userAvatarLarge = detail.large;
        userHeadImg = detail.headImg;
        gender = detail.gender;
        ageDesc = detail.ageDesc;
        ageDescHighLightList = detail.ageDescHighLightList;
        degreeName = detail.degreeCategory;
        workYearsDesc = detail.workYearDesc;
        workEduDesc = detail.workEduDesc;
        applyStatusContent = detail.applyStatusContent;
        activeTimeDesc = detail.activeTimeDesc;
        userDescription = detail.userDescription;
        userDescHighlightList = detail.userDescHighlightList;
        freshGraduate = detail.freshGraduate;
        blueCollar = detail.blueCollar;
        geekSource = detail.geekSource;
        geekStatus = detail.geekStatus;
        isBlur = detail.isBlur;
        studyAbroadCert = detail.studyAbroadCert;
        isOpenMoment = detail.isOpenMoment;
        hasOverLapWorkExp = detail.hasOverLapWorkExp;
        haveChattedText = detail.haveChattedText;
        toAnswerDetailUrl = detail.toAnswerDetailUrl;
        trickGeekQuestionAnswers = detail.trickGeekQuestionAnswers;
        // Each server expectation becomes a JobIntentBean through its own parseFromServer and is
        // added after any existing entries; a null expectList adds nothing.
        if (detail.expectList != null) {
            for (net.bradelia.api.bean.geek.ServerExpectBean expect : detail.expectList) {
                JobIntentBean bean = new JobIntentBean();
                bean.parseFromServer(expect);
                expectList.add(bean);
            }
        }
        // These lists are replaced only when the server sends a non-null list, so the initial
        // empty lists survive a missing value. The bean then holds the same list objects as the
        // response detail, so changes made through either show in both.
        if (detail.workList != null) workList = detail.workList;
        if (detail.projectList != null) projectList = detail.projectList;
        if (detail.eduList != null) eduList = detail.eduList;
        if (detail.volunteerList != null) volunteerList = detail.volunteerList;
        if (detail.socialList != null) socialList = detail.socialList;
        if (detail.certificationList != null) certificationList = detail.certificationList;
        if (detail.geekDoneWorkPositionList != null) geekDoneWorkPositionList = detail.geekDoneWorkPositionList;
        // From here on, fields are assigned without a null check, so a null server value
        // overwrites the old value.
        geekDesignWorksList = detail.geekDesignWorksList;
        geekQuestionAnswerList = detail.geekQuestionAnswerList;
        workExpCheckRes = detail.workExpCheckRes;
        eduExpCheckRes = detail.eduExpCheckRes;
        geekDzDoneWorks = detail.geekDzDoneWorks;
        geekWorkPositionExpDescList = detail.geekWorkPositionExpDescList;
        advantages = detail.advantages;
        certList = detail.certList;
        blueGeekSkills = detail.blueGeekSkills;
        blueGeekCharacters = detail.blueGeekCharacters;
        serverLearnSkillInfo = detail.learnSkillInfo;
        resumeAssistGuide = detail.resumeAssistGuide;
        attachmentResumeChatInfo = detail.attachmentResumeChatInfo;
        designGreeting = detail.designGreeting;
        resumeVideoInfo = detail.resumeVideoInfo;
        eliteGeekInfo = detail.eliteGeekInfo;
    }

    /**
     * freshGraduate 1 means graduate and 2 means intern; 0 (social hire) or any other value makes
     * both helpers false.
     */
    public boolean isGraduate() {
        return freshGraduate == 1;
    }

    public boolean isIntern() {
        return freshGraduate == 2;
    }

    public boolean isBlueCollarGeek() {
        return blueCollar;
    }

    /**
     * Reads the raw flag: only geekSource 1 gives true, and 0 or any other value gives false.
     */
    public boolean isDianZhangZpSource() {
        return geekSource == 1;
    }

    /**
     * Missing relation info counts as not interested; isFriend and isFriendEver use the same false
     * default.
     */
    public boolean isInterested() {
        return relationInfoBean != null && relationInfoBean.interested;
    }

    public boolean isFriend() {
        return relationInfoBean != null && relationInfoBean.isFriend;
    }

    public boolean isFriendEver() {
        return relationInfoBean != null && relationInfoBean.isFriendEver;
    }

    /** 标记不合适(1)时不能开聊 */
    public boolean isFitForChat() {
        // Defaults the other way from the helpers above: with no relation info the answer is true.
        // Example: markType 1 gives false, while markType 0 or 2 gives true.
        return relationInfoBean == null || relationInfoBean.markType != 1;
    }
}
