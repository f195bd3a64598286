/*
 * Flattens a ServerInterviewDetailBean into one interview-list row and exposes its day through
 * DayProvider as date8. from copies ids and status directly, and fills name, avatar, time and date
 * only when the detail has an affiliation.
 */
package com.mitera.bradelia.module.interview.entity;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.interview.invite.DayProvider;
import com.mitera.bradelia.utils.DateUtil;
import com.zalsara.lbase.util.LText;

import net.bradelia.api.bean.ServerInterviewDetailBean;

import java.io.Serializable;

/**
 * 面试列表的一场面试
 */
public class InterViewItemBean implements DayProvider, Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String avatar;
    public String interviewInfo;
    public String interviewTime;
    public String interviewDate;
    public int status;
    public String statusDesc;
    public int type;
    public int isVideo;
    public int mediaType;
    public int proxyType;
    public boolean isHunter;
    public long jobId;
    public long expectId;
    public long geekId;
    public long interviewId;
    public String securityId;
    /**
     * The day as an eight-digit yyyyMMdd int, so larger values are later days; it stays 0 when
     * there is no affiliation.
     */
    public int date8;

    /**
     * 列表的一行：Boss 看面试者，牛人看公司；约面的日期与时间
     */
    public static InterViewItemBean from(ServerInterviewDetailBean detail) {
        // The detail must be non-null; mediaType and proxyType are not filled here.
        InterViewItemBean item = new InterViewItemBean();
        item.status = detail.status;
        item.statusDesc = detail.statusDesc;
        item.type = detail.type;
        item.isVideo = detail.isVideo;
        item.isHunter = detail.isHunter;
        item.jobId = detail.jobId;
        item.expectId = detail.expectId;
        item.geekId = detail.geekId;
        item.securityId = detail.securityId;
        item.interviewId = detail.interviewId;
        if (detail.affiliation != null) {
            item.name = UserManager.isBoss() ? detail.affiliation.interviewerName : detail.affiliation.jobBrandName;
            item.avatar = detail.affiliation.avatar;
            item.interviewInfo = detail.affiliation.position;
            // One epoch-millisecond value drives the hour-minute text, date8 and the weekday
            // label, so all three describe the same day.
            long time = detail.affiliation.appointmentTimeLong;
            item.interviewTime = DateUtil.formatHourMinute(time);
            String day = DateUtil.formatTime(time, "yyyyMMdd");
            item.date8 = LText.getInt(day);
            // The date label appends 周 and the Chinese weekday to the formatted date.
            item.interviewDate = DateUtil.formatChineseDate(day) + " 周" + DateUtil.getChineseWeekday(day);
        }
        return item;
    }

    @Override
    public int date8() {
        return date8;
    }
}
