/*
 * Holds the identity shown for a user who may be anonymous: real-name flag, nickname, avatar, ids
 * and role code.
 */
package net.bradelia.api.bean.user;

import net.bradelia.api.bean.BaseServerBean;

/**
 * 匿名用户信息
 */
public class AnonymousUserInfo extends BaseServerBean {
    private static final long serialVersionUID = -1791534077626871980L;

    public int isReal;    //是否是实名，0非实名，1实名"
    public String nickName;    //"": 用户昵称
    public String securityId;
    public String avatar;    //"": 头像地址例如：system://userAvatar/no_avatar_default_boy@2x.png
    /**
     * An int here, while GetUserBean keeps userId as a String.
     */
    public int userId;    //当0的时候，代表的是游客模式
    public int identity;    //0:无法判定，1:boss，2:牛人
}
