/*
 * Holds basic user profile fields: id, name, the tiny and large image strings, gender, profile
 * switches, style flags and weixin details.
 */
package net.bradelia.api.bean.user;

import net.bradelia.api.bean.BaseServerBean;

public class ServerUserInfoBean extends BaseServerBean {
    /**
     * A long here, while GetUserBean stores userId as a String.
     */
    public long userId;

    public String name;
    public String tiny;
    public String large;
    public int gender;
    public int headImg;

    public boolean isOpenGeekProfile;//是否开启牛人端主页
    public boolean isOpenBossProfile;    //是否开启boss端主页

    public boolean newCompleteStyle;
    public boolean newExpectManagerStyle;
    public String rewardHat; //送的帽子
    public boolean newF4BrandStyle;    //F4个人中心品牌样式改版实验  新版样式为true, 旧版样式为false
    public String weixin;
    public String weiXinSecurityUid;
}
