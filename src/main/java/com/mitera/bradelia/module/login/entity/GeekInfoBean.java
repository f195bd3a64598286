/*
 * Holds the signed-in job seeker's own profile, filled from a ServerMyGeekDetailBean by
 * parseFromServer. Scalar fields are copied across, often under a different name. The expectation,
 * intern expectation, education and work lists are rebuilt by three static converters that always
 * return a new list and skip null entries. isStudent derives student status from graduate. Fields
 * that parseFromServer does not assign, such as projectList, volunteerList, quickReplyList and
 * interviewCount, keep whatever value they had.
 */
package com.mitera.bradelia.module.login.entity;

import com.mitera.bradelia.module.contacts.entity.NewQuickReplyBean;
import com.mitera.bradelia.module.main.entity.BarItem;
import com.mitera.bradelia.module.my.entity.EduBean;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.my.entity.ProjectBean;
import com.mitera.bradelia.module.my.entity.VolunteerBean;
import com.mitera.bradelia.module.my.entity.WorkBean;

import net.bradelia.api.GeekPanelQueryResponse;
import net.bradelia.api.GeekVipInfoReponse;
import net.bradelia.api.GetItemMallF4Response;
import net.bradelia.api.bean.GarbageResumeBean;
import net.bradelia.api.bean.LackWorkExpBean;
import net.bradelia.api.bean.ServerListTipCardBean;
import net.bradelia.api.bean.geek.ServerEduBean;
import net.bradelia.api.bean.geek.ServerExpectBean;
import net.bradelia.api.bean.geek.ServerWorkBean;
import net.bradelia.api.bean.user.GeekFeature;
import net.bradelia.api.bean.user.QuestionAnswer;
import net.bradelia.api.bean.user.ServerMyGeekDetailBean;
import net.bradelia.api.bean.user.ServerUserInfoBean;

import com.zalsara.lbase.util.LText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 牛人身份详情
 */
public class GeekInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 0 在职；1、2、-1 在校/应届 */
    public int graduate;
    public int currentWorkStatus;
    public int completeType;
    public long workDate8;
    public int resumeStatus;
    public int degreeIndex;
    public String degreeName;
    public String birthday;
    public String advantageTitle;
    public String workEduDesc;
    public int headDefaultImageIndex;
    public String wapShareUrl;
    public ShareTextBean shareText;
    public boolean bindWeiXin;
    public String wxNickname;
    public String thirdUserId;
    public String weixin;
    public boolean showExpectSuggestIcon;
    public boolean showUserDescLabel;
    public boolean showGarbageSuggest;
    public boolean supportAnnexType;
    public int interviewCount;
    public int waitHandleInterviewCount;
    public int genderStatus;
    public int birthdayEditStatus;
    public String securityUrl;
    public String resumeRefreshGuideUrl;
    public String introUrl;
    public List<String> couponListUrl;
    public WxNotifySetting wxNotifySetting;
    public GarbageResumeBean garbageResume;
    public LackWorkExpBean lackWorkExp;
    public QuestionAnswer questionAnswer;
    public GeekFeature geekFeature;
    public List<ServerListTipCardBean> tipCards;
    /**
     * Assigned straight from the server, so it may be null.
     */
    public List<LevelBean> doneWorkPositionList;
    /**
     * eduList, workList, jobIntentList and internJobIntentList start empty, and parseFromServer
     * replaces them with new non-null lists; projectList, volunteerList and quickReplyList are not
     * reassigned in this class.
     */
    public List<EduBean> eduList = new ArrayList<>();
    public List<WorkBean> workList = new ArrayList<>();
    public List<ProjectBean> projectList = new ArrayList<>();
    public List<VolunteerBean> volunteerList = new ArrayList<>();
    public List<JobIntentBean> jobIntentList = new ArrayList<>();
    public List<JobIntentBean> internJobIntentList = new ArrayList<>();
    public List<net.bradelia.api.bean.CodeNameFlagBean> f1TabsConfig;
    public List<net.bradelia.api.bean.geek.ServerCertificationBean> certificationList;
    public List<NewQuickReplyBean> quickReplyList = new ArrayList<>();
    public Map<Integer, List<BarItem>> dynamicBarsList;
    public List<GeekPanelQueryResponse.Card> cardList;
    public List<GetItemMallF4Response.MallItem> mallItemList;
    public GeekVipInfoReponse.GeekVipInfo geekVipInfo;

    /**
     * True for graduate 1, 2 or -1; 0 and any other value give false. Example: graduate 2 gives
     * true and 3 gives false.
     */
    public boolean isStudent() {
        return graduate == 1 || graduate == 2 || graduate == -1;
    }

    /**
     * detail must be non-null because its fields are read directly. userInfo may be null, and then
     * headDefaultImageIndex and weixin keep their previous values.
     */
    void parseFromServer(ServerMyGeekDetailBean detail) {
        ServerUserInfoBean info = detail.userInfo;
        if (info != null) {
            headDefaultImageIndex = info.headImg;
            weixin = info.weixin;
        }
        // graduate takes freshGraduate, so isStudent follows the server's freshGraduate value.
        graduate = detail.freshGraduate;
        // Renamed mappings: applyStatus goes to currentWorkStatus, userDescription to
        // advantageTitle, shareUrl to wapShareUrl, openId to thirdUserId and garbage to
        // garbageResume.
        currentWorkStatus = detail.applyStatus;
        completeType = detail.completeType;
        workDate8 = detail.workDate8;
        resumeStatus = detail.resumeStatus;
        birthday = detail.birthday;
        advantageTitle = detail.userDescription;
        workEduDesc = detail.workEduDesc;
        wapShareUrl = detail.shareUrl;
        bindWeiXin = detail.bindWeiXin;
        wxNickname = detail.wxNickname;
        thirdUserId = detail.openId;
        showExpectSuggestIcon = detail.showExpectSuggestIcon;
        showUserDescLabel = detail.showUserDescLabel;
        showGarbageSuggest = detail.showGarbageSuggest;
        supportAnnexType = detail.supportAnnexType;
        couponListUrl = detail.couponListUrl;
        garbageResume = detail.garbage;
        lackWorkExp = detail.lackWorkExp;
        questionAnswer = detail.questionAnswer;
        geekFeature = detail.geekFeature;
        tipCards = detail.tipCards;
        doneWorkPositionList = detail.doneWorkPositionList;
        // These four lists are replaced, not appended to. Each call builds fresh lists, so a null
        // server list becomes an empty list, not null.
        jobIntentList = toJobIntents(detail.expectPositionList);
        internJobIntentList = toJobIntents(detail.expectInternList);
        eduList = toEdus(detail.eduExperienceList);
        workList = toWorks(detail.workExperienceList);
        // f1TabsConfig and certificationList are taken as they are and can be null after parsing.
        f1TabsConfig = detail.f1TabsConfig;
        certificationList = detail.certificationList;
    }

    /**
     * Converts server expectations one by one through JobIntentBean.parseFromServer. A null list
     * gives an empty list and null elements are dropped, so a list of two entries with one null
     * gives a list of one.
     */
    private static List<JobIntentBean> toJobIntents(List<ServerExpectBean> list) {
        List<JobIntentBean> result = new ArrayList<>();
        if (list != null) {
            for (ServerExpectBean server : list) {
                if (server == null) {
                    continue;
                }
                JobIntentBean bean = new JobIntentBean();
                bean.parseFromServer(server);
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * Maps each education entry field by field: eduId becomes updateId, degree becomes degreeIndex
     * and eduDescription becomes schoolExperience; dates pass through LText.getInt and null
     * elements are skipped.
     */
    private static List<EduBean> toEdus(List<ServerEduBean> list) {
        List<EduBean> result = new ArrayList<>();
        if (list != null) {
            for (ServerEduBean server : list) {
                if (server == null) {
                    continue;
                }
                EduBean bean = new EduBean();
                bean.updateId = server.eduId;
                bean.schoolId = server.schoolId;
                bean.school = server.school;
                bean.major = server.major;
                bean.degreeIndex = server.degree;
                bean.degreeName = server.degreeName;
                bean.eduType = server.eduType;
                bean.startDate = LText.getInt(server.startDate);
                bean.endDate = LText.getInt(server.endDate);
                bean.schoolExperience = server.eduDescription;
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * Works the same way for work entries: workId becomes updateId and positon becomes
     * positionClassIndex, with dates converted through LText.getInt.
     */
    private static List<WorkBean> toWorks(List<ServerWorkBean> list) {
        List<WorkBean> result = new ArrayList<>();
        if (list != null) {
            for (ServerWorkBean server : list) {
                if (server == null) {
                    continue;
                }
                WorkBean bean = new WorkBean();
                bean.updateId = server.workId;
                bean.company = server.company;
                bean.positionName = server.positionName;
                bean.positionClassIndex = server.positon;
                bean.responsibility = server.responsibility;
                bean.workEmphasis = server.workEmphasis;
                bean.startDate = LText.getInt(server.startDate);
                bean.endDate = LText.getInt(server.endDate);
                result.add(bean);
            }
        }
        return result;
    }
}
