/*
 * Holds the boss identity's details as plain serializable fields with no logic of its own; callers
 * read and write every value directly.
 */
package com.mitera.bradelia.module.login.entity;

import com.mitera.bradelia.module.main.entity.BarItem;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Boss身份详情
 */
public class BossInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * jobList and brandList start as empty lists, so they can be iterated without a null check
     * unless something assigns null.
     */
    public List<JobBean> jobList = new ArrayList<>();
    public List<BrandInfoBean> brandList = new ArrayList<>();
    /** 3 为已认证 */
    public int certification;
    /** 代招 */
    public boolean agentRecruit;
    public int vipLevel;
    /** F1 无内容时的引导 */
    public F1PageGuide f1PageGuide;
    /**
     * The other object and list fields start as null, and the numbers and flags start at zero or
     * false, until they are filled in.
     */
    public String company;
    public String companyFullName;
    public String companyActiveUrl;
    public String positionDesc;
    public String receiveResumeEmail;
    public String advantageKeywords;
    public int headDefaultImageIndex;
    public String wapShareUrl;
    public ShareTextBean shareText;
    public boolean bindWeiXin;
    public String wxNickname;
    public String thirdUserId;
    public String weixin;
    public int interviewCount;
    public boolean jobUpdateIn2Phase;
    public String introUrl;
    public List<String> couponListUrl;
    public String avatarStickerUrl;
    public String avatarStickerDesc;
    public WxNotifySetting wxNotifySetting;
    public Map<Integer, List<BarItem>> dynamicBarsList;
}
