/*
 * Header status for the anchor screen; the constructor sets five counters, while the two timer
 * fields keep their defaults, 0 for elapsedSec and -1 for videoTimeSec.
 */
package com.mitera.bradelia.live.get.anchor.mvp.event;

import com.mitera.bradelia.base.BaseModel;

public class LiveStatusState extends BaseModel {

    public int status;

    public int viewerCount;

    public int onlineCount;

    public int durationSeconds;

    public int level;

    /** 倒计时中走过的秒数；片头视频剩余秒数（未播放为 -1） */
    public int elapsedSec;

    /**
     * Because of the -1 default, a state built before any intro video plays already reads as not
     * played.
     */
    public int videoTimeSec = -1;

    public LiveStatusState(int status, int viewerCount, int onlineCount, int durationSeconds, int level) {
        this.status = status;
        this.viewerCount = viewerCount;
        this.onlineCount = onlineCount;
        this.durationSeconds = durationSeconds;
        this.level = level;

    }

}
