/*
 * Pairs a recruit group response with a refresh flag; both fields are final, so the pairing is
 * fixed once the event is built.
 */
package com.mitera.bradelia.live.geek.audience.mvp.event;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.net.response.GeekRecruitGroupResponse;

public class RecruitGroupEvent extends BaseModel {
    public final GeekRecruitGroupResponse group;
    public final boolean isRefresh;

    public RecruitGroupEvent(GeekRecruitGroupResponse group, boolean isRefresh) {
        this.group = group;
        this.isRefresh = isRefresh;
    }
}
