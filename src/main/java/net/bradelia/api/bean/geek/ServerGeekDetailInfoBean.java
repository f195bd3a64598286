/*
 * Aggregates a candidate's full profile in one flat bean with no logic. It holds identity and
 * avatar fields, display strings with highlight lists, and status flags and ints. It also holds
 * lists of expectations, work, projects, education, volunteering, social entries, certifications,
 * design works and question answers. Finally it includes work and education check results, plain
 * string lists for skills and advantages, and nested guide, video and elite beans.
 */
package net.bradelia.api.bean.geek;

import com.mitera.bradelia.module.commend.entity.SocialBean;
import com.mitera.bradelia.module.my.entity.EduBean;
import com.mitera.bradelia.module.my.entity.ProjectBean;
import com.mitera.bradelia.module.my.entity.VolunteerBean;
import com.mitera.bradelia.module.my.entity.WorkBean;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.CodeAndNameBean;
import net.bradelia.api.bean.ServerDesignGreetingBean;
import net.bradelia.api.bean.ServerEliteGeekInfo;
import net.bradelia.api.bean.ServerGeekQaItemBean;
import net.bradelia.api.bean.ServerHighlightListBean;
import net.bradelia.api.bean.ServerResumeVideoInfo;

import java.util.List;

public class ServerGeekDetailInfoBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public long userId;
    public String suid;
    public String name;
    public String tiny;
    public String large;
    public int headImg;
    public int gender;
    public String ageDesc;
    public List<ServerHighlightListBean> ageDescHighLightList;
    public String degreeCategory;
    public String workYearDesc;
    public String workEduDesc;
    public String applyStatusContent;
    public String activeTimeDesc;
    public String userDescription;
    public List<ServerHighlightListBean> userDescHighlightList;
    /**
     * freshGraduate is an int while blueCollar is a boolean, so the two are tested differently.
     */
    public int freshGraduate;
    public boolean blueCollar;
    public int geekSource;
    public int geekStatus;
    /**
     * This is a boolean here, unlike ServerRelatedGeekItem.blur, which is an int checked against
     * 1.
     */
    public boolean isBlur;
    public boolean studyAbroadCert;
    public boolean isOpenMoment;
    public boolean hasOverLapWorkExp;
    public String haveChattedText;
    public String toAnswerDetailUrl;
    /**
     * This is a single String, separate from the geekQuestionAnswerList list of item beans.
     */
    public String trickGeekQuestionAnswers;

    /**
     * Each element is a ServerExpectBean, whose getIndustryCodes joins its industry codes with
     * commas.
     */
    public List<ServerExpectBean> expectList;
    public List<WorkBean> workList;
    public List<ProjectBean> projectList;
    public List<EduBean> eduList;
    public List<VolunteerBean> volunteerList;
    public List<SocialBean> socialList;
    /**
     * On each element, isCertified treats only certStatus 1 as certified.
     */
    public List<ServerCertificationBean> certificationList;
    /**
     * Each design work is an Image subclass that also carries a designId.
     */
    public List<ServerDesignWorkBean> geekDesignWorksList;
    public List<ServerGeekQaItemBean> geekQuestionAnswerList;
    /**
     * Work and education checks share one element type; eduExpCheckRes also uses
     * ServerGeekResumeWorkExpCheckBean.
     */
    public List<ServerGeekResumeWorkExpCheckBean> workExpCheckRes;
    public List<ServerGeekResumeWorkExpCheckBean> eduExpCheckRes;
    public List<CodeAndNameBean> geekDoneWorkPositionList;
    public List<String> geekDzDoneWorks;
    public List<String> geekWorkPositionExpDescList;
    public List<String> advantages;
    public List<String> certList;
    public List<String> blueGeekSkills;
    public List<String> blueGeekCharacters;

    public ServerLearnSkillInfo learnSkillInfo;
    public ServerResumeAssistGuideBean resumeAssistGuide;
    public ServerAttachmentResumeChatInfo attachmentResumeChatInfo;
    public ServerDesignGreetingBean designGreeting;
    public ServerResumeVideoInfo resumeVideoInfo;
    public ServerEliteGeekInfo eliteGeekInfo;
}
