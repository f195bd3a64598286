/*
 * Fills a reservation bean from a fetched live room detail so that an existing reservation can be
 * edited in the form.
 */
package com.mitera.bradelia.live.boss.reservation.bean;

import com.mitera.bradelia.live.boss.time.TimeUtils;
import com.mitera.bradelia.live.export.bean.ReservePreachBean;
import com.mitera.bradelia.live.net.response.BossRecruitDetailResponse;

import java.util.ArrayList;

/**
 * 预约信息与直播间详情之间的转换
 */
public class ReserveUtils {

    /** 修改已有预约：把直播间详情里的预约信息抄进表单 */
    public static void copyFromBossRecruitDetailResponse(ReservePreachBean bean, BossRecruitDetailResponse response) {
        bean.title = response.liveTitle;
        // The start time is stored twice: formatted by formatYearMonthDayTime into time and by
        // formatIsoDateTime into serverTime.
        bean.time = TimeUtils.formatYearMonthDayTime(response.startTime);
        bean.serverTime = TimeUtils.formatIsoDateTime(response.startTime);
        bean.speakerName = response.speakerName;
        bean.speakerDuty = response.speakerDuty;
        bean.livePromotionalPicture = response.livePromotionalPicture;
        // The jobs are copied into a new list so that later changes to the bean's list do not
        // touch the response's list; null stays null.
        bean.selectedJobs = response.applyJobInfos == null ? null : new ArrayList<>(response.applyJobInfos);
    }
}
