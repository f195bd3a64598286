package com.mitera.bradelia.live.net.bean;

import java.io.Serializable;

public class LuckyDrawInfoBean implements Serializable {
    /** 本地计算的开奖时刻（elapsedRealtime 毫秒） */
    public long endTime;
    public long drawReadySurplusTime;
    public long drawSurplusTime;
}
