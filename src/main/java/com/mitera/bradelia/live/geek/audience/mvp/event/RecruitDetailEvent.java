/*
 * Carries a recruit detail response and records whether it came from cache.
 */
package com.mitera.bradelia.live.geek.audience.mvp.event;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.net.response.GeekRecruitDetailResponse;

public class RecruitDetailEvent extends BaseModel {
    public GeekRecruitDetailResponse detail;
    public boolean expanded;
    public String message;
    public boolean fromCache;
    public boolean visible;

    public RecruitDetailEvent(GeekRecruitDetailResponse detail, boolean fromCache) {
        this.fromCache = fromCache;
        this.detail = detail;
        // expanded and visible always start true, while message stays null until a caller sets it.
        this.expanded = true;
        this.visible = true;
    }
}
