package com.mitera.bradelia.live.geek.audience.mvp.event;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.net.response.GeekRecruitDetailResponse;

public class RecruitDetailEvent extends BaseModel {
    public GeekRecruitDetailResponse detail;
    public boolean expanded;
    public String message;
    public boolean fromCache;
    public boolean visible;

    /**
     * A new detail event always starts expanded and visible; the flag only records whether it came
     * from cache.
     */
    public RecruitDetailEvent(GeekRecruitDetailResponse geekRecruitDetailResponse, boolean z) {
        this.fromCache = z;
        this.detail = geekRecruitDetailResponse;
        this.expanded = true;
        this.visible = true;
    }
}
