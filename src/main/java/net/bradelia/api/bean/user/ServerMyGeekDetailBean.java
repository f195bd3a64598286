/*
 * Models the full job-seeker detail response and extends HttpResponse rather than BaseServerBean.
 * It bundles the user's core info with lists for work, education, expectations, internships,
 * design works, projects, social contacts, certifications and volunteering, plus feature switches,
 * tab settings, label lists, tip cards, wallet, coupon and share values. It has no logic, and each
 * list stays null until filled, so readers must check for null as well as for empty.
 */
package net.bradelia.api.bean.user;

import com.mitera.bradelia.module.my.entity.LevelBean;

import java.util.List;

import net.bradelia.api.bean.CodeNameFlagBean;
import net.bradelia.api.bean.GarbageResumeBean;
import net.bradelia.api.bean.LackWorkExpBean;
import net.bradelia.api.bean.ServerBlueAdvantageConfigBean;
import net.bradelia.api.bean.ServerListTipCardBean;
import net.bradelia.api.bean.ServerQuestionBean;
import net.bradelia.api.bean.ServerSocialContactBean;
import net.bradelia.api.bean.geek.ServeGeekMixedExpectBean;
import net.bradelia.api.bean.geek.ServerCertificationBean;
import net.bradelia.api.bean.geek.ServerDesignWorkBean;
import net.bradelia.api.bean.geek.ServerEduBean;
import net.bradelia.api.bean.geek.ServerExpectBean;
import net.bradelia.api.bean.geek.ServerProjectBean;
import net.bradelia.api.bean.geek.ServerVolunteerBean;
import net.bradelia.api.bean.geek.ServerWorkBean;
import net.bradelia.base.HttpResponse;

public class ServerMyGeekDetailBean extends HttpResponse {
    private static final long serialVersionUID = 6382474194883535430L;
    public ServerUserInfoBean userInfo;
    /**
     * Items are ServerWorkBean entries, each carrying its own highlight lists.
     */
    public List<ServerWorkBean> workExperienceList;
    public List<ServerEduBean> eduExperienceList;
    /**
     * expectPositionList and expectInternList share one item type, so the list an item sits in is
     * the only thing that tells their items apart.
     */
    public List<ServerExpectBean> expectPositionList;
    public List<ServerExpectBean> expectInternList;
    public List<ServerDesignWorkBean> designWorksList;
    public List<ServerProjectBean> projectExperienceList;
    public List<ServerSocialContactBean> socialContactList;
    public List<ServerCertificationBean> certificationList;
    public List<ServerVolunteerBean> volunteerList;

    public GeekFeature geekFeature;
    public ServeGeekMixedExpectBean geekMixedExpect;    //求职意向
    public int completeType;
    public int gender;
    public LackWorkExpBean lackWorkExp;


    public GarbageResumeBean garbage;
    public boolean showGarbageSuggest;
    public boolean showDesignWorks;
    public boolean supportAnnexType;
    public boolean showExpectSuggestIcon;
    /**
     * QuestionAnswer has no import, so it resolves from this same package.
     */
    public QuestionAnswer questionAnswer;
    public boolean showResumeParserIcon;

    public String unFreezeEmail;
    /**
     * walletAmount, beanCount and couponCount are ints holding whole numbers only; answerCount
     * alone is a long.
     */
    public int walletAmount;
    public int workDate8;
    public String bindExpect;
    public int beanCount;
    public int resumeStatus;
    public String shareText;
    public String shareUrl;
    /**
     * A single tab setting, while f1TabsConfig holds a list of the same CodeNameFlagBean type.
     */
    public CodeNameFlagBean f1RcdTabConfig;    //推荐职位(1)  | 简历中心(2)
    public List<CodeNameFlagBean> f1TabsConfig;
    public ServerGeekAffiliationBean geekAffiliation;
    public List<ServerBlueAdvantageConfigBean> geekCharacterLabelList;
    public List<ServerBlueAdvantageConfigBean> geekSkillLabelList;
    public List<ServerListTipCardBean> tipCards;

    public long answerCount;
    public int applyStatus;
    public String applyStatusContent;
    public String applyStatusDesc;
    public String avatarUrl;
    public String birthday;
    public boolean bindWeiXin;
    public int degree;
    public String degreeCategory;
    public List<LevelBean> doneWorkPositionList;

    public String ageDesc;
    public String workEduDesc;
    public int completeStatus;
    public String activeTimeDesc;

    public ServerQuestionBean geekQuestInfoV2;
    public int hasResume;
    public int freshGraduate;

    public List<String> couponListUrl;

    public int workYears;
    public String workYearsDesc;
    public int couponCount;
    public String topItemUrl;
    public String explainUrl;
    public String couponIntroduce;

    public String wxNickname;

    /**
     * The only field given an explicit initial value; false matches the Java default, so an absent
     * value leaves the label off.
     */
    public boolean showUserDescLabel = false;
    public String userDescription;

    public String openId;
    public String questAnswerUrl;
    public List<String> certList;
}
