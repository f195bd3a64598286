/*
 * Holds a recruit detail response and a status int given at construction; ready and countdown stay
 * false and 0 until assigned.
 */
package com.mitera.bradelia.live.boss.live.mvp.model;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.net.response.BossRecruitDetailResponse;

public class AnchorStatusInfo extends BaseModel {
    public BossRecruitDetailResponse detail;
    public int status;
    /** 推流已就绪；开播前的倒计时（秒） */
    public boolean ready;
    public int countdown;

    public AnchorStatusInfo(BossRecruitDetailResponse detail, int status) {
        this.detail = detail;
        this.status = status;
    }
}
