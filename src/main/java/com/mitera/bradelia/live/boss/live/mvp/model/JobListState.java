/*
 * Final wrapper around one job list response; the job list fragment skips states whose response is
 * null.
 */
package com.mitera.bradelia.live.boss.live.mvp.model;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.net.response.BossRecruitJobListResponse;

public class JobListState extends BaseModel {
    public final BossRecruitJobListResponse response;

    public JobListState(BossRecruitJobListResponse response) {
        this.response = response;
    }
}
