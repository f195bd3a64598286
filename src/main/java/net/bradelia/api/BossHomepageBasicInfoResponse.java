/*
 * Holds the parsed reply of the recruiter home page request: a nested BossProfileVo with the
 * recruiter's profile, flags for the ask button and its limit, and lists of experiences,
 * colleagues, and work and education history. Fields are public and read directly by callers,
 * except isAsked, which goes through its getter and setter.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.boss.entity.EducationalBackgroundItemModel;
import com.mitera.bradelia.module.boss.entity.ProfessionalBackgroundItemModel;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.BossLableBean;
import net.bradelia.api.bean.ColleagueBean;
import net.bradelia.api.bean.Experience;
import net.bradelia.base.HttpResponse;

public class BossHomepageBasicInfoResponse extends HttpResponse {
    public BossProfileVo bossProfileVo;
    public int bossProfileStep;
    /**
     * This field is private unlike its neighbours, so outside code must use getIsAsked and
     * setIsAsked; Gson still fills it by field name through reflection.
     */
    private int isAsked;
    //经历列表
    public List<Experience> experiences;

    public boolean gray;
    /**
     * Declared as a byte, so only values from -128 to 127 fit.
     */
    public byte wantSeeType;
    /**
     * Changing this id makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = -5013151345287414478L;

    //招聘同事
    public List<ColleagueBean> bossColleagues;

    //简历列表
    public List<ProfessionalBackgroundItemModel.PBSubItemModel> bossWorkExperiences;
    public List<EducationalBackgroundItemModel.EBSubItemModel> bossEduExperiences;
    public List<ColleagueBean> recommendColleaguesVos;

    //无效标识
    public int invalidStatus;

    public int showAskBtn;//1.显示，0.隐藏
    public int isAskMaxTime;//1.达到询问次数限制，0.可以询问

    //是否拥有品牌工作体验
    public boolean hasBrandWorkTaste=true;

    //工作体验想去数量
    public int workTasteInterestedCnt;

    public int getIsAsked() {
        return isAsked;
    }
    public void setIsAsked(int isAsked) {
        this.isAsked = isAsked;
    }

    /**
     * Recruiter profile block nested in the reply; it extends BaseServerBean and keeps its own
     * serialization id.
     */
    public static class BossProfileVo extends BaseServerBean {
        private static final long serialVersionUID = -6119543670051865112L;
        public long viewNumber;
        public long bossId;
        public String nickname;
        public String avatarStickerUrl;
        public String large;
        public String tiny;
        public String backgroundImg;
        public String bossName;
        public int gender;
        public String bossTitle;
        public String addTime;
        public String updateTime;
        public String bossStory;
        public boolean perfect;
        public boolean certification;
        public List<BossLableBean> labelList;
        public String personalityLabels;
        public String signIntroduce;
        public int medalCount;
        public int receiveRewardStatus;//是否有未读勋章
        public String medalUrl;//勋章图片

        public long brandId;//品牌ID
        public String brandName;
        public String brandLogo;
        public int isProxy;//是否代理人
    }
}
