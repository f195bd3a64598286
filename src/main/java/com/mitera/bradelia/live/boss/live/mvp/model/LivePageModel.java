package com.mitera.bradelia.live.boss.live.mvp.model;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.net.response.BossRecruitDetailResponse;

public class LivePageModel extends BaseModel {
    public BossRecruitDetailResponse detail;
    public boolean active;
    public long startTime;
    public String shareUrl;
    public boolean preview;
    public boolean hasLoaded;

    /**
     * shareUrl and hasLoaded start unset; active always starts true.
     */
    public LivePageModel(BossRecruitDetailResponse detail, boolean preview, long startTime) {
        this.preview = preview;
        this.startTime = startTime;
        this.detail = detail;
        this.active = true;
    }
}
