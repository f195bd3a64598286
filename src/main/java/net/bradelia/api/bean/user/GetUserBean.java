/*
 * Holds a user's public profile fields: anonymity flag, ids, role and status codes, medal info,
 * names and avatar.
 */
package net.bradelia.api.bean.user;

import net.bradelia.api.bean.BaseServerBean;

public class GetUserBean extends BaseServerBean {
    public int anonymous;        //0:非匿名，1:匿名
    /**
     * A String here, unlike the numeric userId in ServerUserInfoBean and AnonymousUserInfo.
     */
    public String userId;        //用户id
    private static final long serialVersionUID = 5952445843524896018L;
    public String courseId;
    public int identity;
    public int isRecruit;
    public MedalInfoBean medalInfo;
    public int isTeaching;
    public int isCertificated;
    public String securityId;
    public String nickname;
    public String subTitle;
    public String title;
    public String avatar;
}
