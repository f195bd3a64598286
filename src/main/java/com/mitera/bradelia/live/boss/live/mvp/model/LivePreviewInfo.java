/*
 * Wraps a single recruit detail response passed to the constructor; the field stays public.
 */
package com.mitera.bradelia.live.boss.live.mvp.model;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.net.response.BossRecruitDetailResponse;

public class LivePreviewInfo extends BaseModel {

    public BossRecruitDetailResponse detail;

    public LivePreviewInfo(BossRecruitDetailResponse detail) {
        this.detail = detail;
    }
}
