/*
 * Holds job-seeker counters and a password flag; three older counters remain only as deprecated
 * fields.
 */
package net.bradelia.api.bean.user;

import net.bradelia.api.bean.BaseServerBean;

/**
 * 牛人关联数据
 */
public class ServerGeekAffiliationBean extends BaseServerBean {

    /**
     * @deprecated 求职意向
     */
    @Deprecated
    public int tag;
    /**
     * @deprecated 查看我的次数
     */
    @Deprecated
    public int ViewMeCount;
    /**
     * @deprecated 比较牛此览
     */
    @Deprecated
    public int resumeBrowseCount;

    public int resumeDirectCount; // 简历直投数量（被简历直投数量）

    public int contactBossCount;             //联系boss 无用
    public int favourJobCount;               //收藏职位
    public int interviewCount;               //面试机会
    /**
     * Defaults to false when absent, so a missing value reads as no password set.
     */
    public boolean hasPassword;               //是否已经设置过密码，注册用户的时候设置为false，设置过后为true

    /**
     * Empty public no-argument constructor; all fields keep Java defaults of 0 and false.
     */
    public ServerGeekAffiliationBean() {
    }
}
