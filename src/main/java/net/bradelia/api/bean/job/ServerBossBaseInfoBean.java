/*
 * Carries a recruiter's profile fields and turns two integer codes into boolean checks.
 */
package net.bradelia.api.bean.job;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

public class ServerBossBaseInfoBean extends BaseServerBean {
    public String name;
    public String title;// "厨倌",
    public String tinyAvatar;
    public String largeAvatar;

    public String avatarStickerUrl;   //大头贴url
    public String avatarStickerJobName;   //大头贴名称 如：推荐关注

    public long comId;
    public long bossId;
    public int certStatus;// 3
    public int bossSource;
    public String activeTimeDesc;// 刚刚活跃
    public String teamDesc;    //C端团队描述", "未填写
    public List<String> teamLureList;    //团队盈利", "团队简介","规模"
    public boolean isOpenMoment;
    public boolean jobPageInvalid;

    /**
     * True only when certStatus equals 3; the default 0 and every other code give false.
     */
    public boolean isCertificated() {
        return certStatus == 3;
    }

    /**
     * True only when bossSource equals 1; any other value, including an unset 0, gives false.
     */
    public boolean isDianZhangZpSource() {
        return bossSource == 1;
    }

}
