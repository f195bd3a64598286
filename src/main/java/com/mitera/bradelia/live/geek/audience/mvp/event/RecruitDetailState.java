/*
 * Holds a recruit detail response along with a loaded flag and a tip flag.
 */
package com.mitera.bradelia.live.geek.audience.mvp.event;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.net.response.GeekRecruitDetailResponse;

public class RecruitDetailState extends BaseModel {
    public GeekRecruitDetailResponse detail;
    public boolean hasLoaded;
    public boolean showTip;

    public RecruitDetailState(GeekRecruitDetailResponse geekRecruitDetailResponse) {
        // A new state starts with hasLoaded false and showTip true, and callers change these
        // public flags later.
        this.hasLoaded = false;
        this.showTip = true;
        this.detail = geekRecruitDetailResponse;
    }
}
