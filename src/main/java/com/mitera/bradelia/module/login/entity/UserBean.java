/*
 * Login user record that parseGeekFromServer fills from a geek detail response: basic profile
 * fields come from the nested user info, the wallet amount comes from the detail, and the rest
 * goes into a geek info object that is reused when one already exists.
 */
package com.mitera.bradelia.module.login.entity;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.common.pub.entity.ROLE;

import net.bradelia.api.GetUserAccountGeekDetailResponse;
import net.bradelia.api.bean.user.ServerMyGeekDetailBean;
import net.bradelia.api.bean.user.ServerUserInfoBean;

import java.io.Serializable;

/**
 * 登录用户信息。牛人/Boss 详情与底部按钮另存（@Expose 不参与 userBean 本体的序列化）
 */
public class UserBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public String phone;
    public String regionCode;
    public ROLE role;
    public boolean hasPassword;
    public String name;
    public int gender;
    public String avatar;
    public String largeAvatar;
    public String weiXinSecurityUid;
    public int zhiDouAmount;
    public int walletAmount;
    public String hotJobIds;
    public String otherJobIds;
    public String unpaidList;

    @Expose(serialize = false, deserialize = false)
    public GeekInfoBean geekInfo;

    @Expose(serialize = false, deserialize = false)
    public BossInfoBean bossInfo;

    @Expose(serialize = false, deserialize = false)
    public BottomButtons buttons;

    /**
     * 解析牛人详情；geekDetail 为空时不改动
     */
    public void parseGeekFromServer(GetUserAccountGeekDetailResponse response) {
        if (response == null || response.geekDetail == null) {
            return;
        }
        ServerMyGeekDetailBean detail = response.geekDetail;
        ServerUserInfoBean info = detail.userInfo;
        // Without user info the profile fields keep their previous values, but the wallet amount
        // below is still overwritten.
        if (info != null) {
            id = info.userId;
            name = info.name;
            gender = info.gender;
            avatar = info.tiny;
            largeAvatar = info.large;
            weiXinSecurityUid = info.weiXinSecurityUid;
        }
        walletAmount = detail.walletAmount;
        // Reusing the existing geek info keeps any fields that parseFromServer does not set; the
        // notify setting is assigned first and the object is stored back only after parsing.
        GeekInfoBean geek = geekInfo != null ? geekInfo : new GeekInfoBean();
        geek.wxNotifySetting = response.wxNotifySetting;
        geek.parseFromServer(detail);
        geekInfo = geek;
    }
}
