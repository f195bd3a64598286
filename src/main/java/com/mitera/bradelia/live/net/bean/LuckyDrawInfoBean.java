/*
 * Serializable lucky draw state: remaining and total times for the ready and draw phases, the
 * status code, eligibility, and notice content with its jump link.
 */
package com.mitera.bradelia.live.net.bean;

import java.io.Serializable;

public class LuckyDrawInfoBean implements Serializable {
    /** 本地计算的开奖时刻（elapsedRealtime 毫秒） */
    public long endTime;
    public long drawReadySurplusTime;
    public long drawSurplusTime;
    public boolean canLuckyDraw;
    /** 0 未开始 1 准备中 2 开奖中 3 已开奖 */
    public int luckyDrawStatus;
    public long drawReadyTotalTime;
    public long drawTotalTime;
    public boolean showNoticeContent;
    public String noticeContentJumpH5;
}
